/*
 * Gson-mapped record of one task assignment. It can be used as a list item through
 * BaseAdapterModel and passed through Java serialization. It carries the ids of the assigning and
 * assigned employees alongside the full employee objects, plus the cafCustomerId, a task type, and
 * created and updated strings. Fields are set only through plain setters, so any of them may be
 * null.
 */
package com.welterex.tripleplay.models;

import com.welterex.tripleplay.models.Lead.CreatedByEmployee;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskAssignModel extends BaseAdapterModel implements Serializable {
    /**
     * The JSON keys are the exact strings assigndByEmpId and assigndToEmpId. Changing their
     * spelling in the annotations breaks the mapping to the server payload.
     */
    @SerializedName("assigndByEmpId")
    @Expose
    private Integer assigndByEmpId;
    @SerializedName("assigndToEmpId")
    @Expose
    private Integer assigndToEmpId;
    @SerializedName("cafCustomerId")
    @Expose
    private Integer cafCustomerId;
    /**
     * taskType is a free string, and no allowed values are checked here.
     */
    @SerializedName("taskType")
    @Expose
    private String taskType;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Nothing here keeps these objects in step with assigndByEmpId and assigndToEmpId. Setting one
     * does not update the other, so a changed id and a stale employee object can coexist.
     */
    @SerializedName("assigndByEmp")
    @Expose
    private CreatedByEmployee assigndByEmp;
    @SerializedName("assigndToEmp")
    @Expose
    private CreatedByEmployee assigndToEmp;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;

    public Integer getAssigndByEmpId() {
        return assigndByEmpId;
    }

    public void setAssigndByEmpId(Integer assigndByEmpId) {
        this.assigndByEmpId = assigndByEmpId;
    }

    public Integer getAssigndToEmpId() {
        return assigndToEmpId;
    }

    public void setAssigndToEmpId(Integer assigndToEmpId) {
        this.assigndToEmpId = assigndToEmpId;
    }

    public Integer getCafCustomerId() {
        return cafCustomerId;
    }

    public void setCafCustomerId(Integer cafCustomerId) {
        this.cafCustomerId = cafCustomerId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public CreatedByEmployee getAssigndByEmp() {
        return assigndByEmp;
    }

    public void setAssigndByEmp(CreatedByEmployee assigndByEmp) {
        this.assigndByEmp = assigndByEmp;
    }

    public CreatedByEmployee getAssigndToEmp() {
        return assigndToEmp;
    }

    public void setAssigndToEmp(CreatedByEmployee assigndToEmp) {
        this.assigndToEmp = assigndToEmp;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
