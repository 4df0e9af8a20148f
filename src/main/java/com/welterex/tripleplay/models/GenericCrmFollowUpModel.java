/*
 * Holds one follow-up entry for a CRM record as Gson maps it from JSON. It carries its own id, the
 * genericCrmId of the parent record, department and reason ids with their nested objects, a
 * remark, the creating employee, and created and updated text. GenericCrmData keeps a list of
 * these entries in followUp. The accessors only store and return fields, and getViewType marks
 * each entry with GEN_CRM_FOLLOW_HISTORY.
 */
package com.welterex.tripleplay.models;

import com.welterex.tripleplay.models.Department.GenericReasonData;
import com.welterex.tripleplay.models.Lead.CreatedByEmployee;
import com.welterex.tripleplay.models.Login.DepartmentData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import galbeza.framework.utility.AppConstants;

public class GenericCrmFollowUpModel extends BaseAdapterModel {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Links the entry to its parent record by id. Nothing here checks that it matches the id of
     * the GenericCrmData whose followUp list holds it.
     */
    @SerializedName("genericCrmId")
    @Expose
    private Integer genericCrmId;
    @SerializedName("departmentMasterId")
    @Expose
    private Integer departmentMasterId;
    @SerializedName("reasonMasterId")
    @Expose
    private Integer reasonMasterId;

    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("createdByEmpId")
    @Expose
    private Integer createdByEmpId;

    /**
     * These nested objects are read separately from departmentMasterId, reasonMasterId and
     * createdByEmpId. An id can be set while its object is null, and setting one side leaves the
     * other unchanged.
     */
    @SerializedName("departmentMaster")
    @Expose
    private DepartmentData departmentMaster;

    @SerializedName("reasonMaster")
    @Expose
    private GenericReasonData reasonMaster;


    @SerializedName("createdByEmp")
    @Expose
    private CreatedByEmployee createdByEmp;

    /**
     * Dates stay as the strings the JSON carries, with no parsing or format check in this class.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;

    public Integer getGenericCrmId() {
        return genericCrmId;
    }

    public void setGenericCrmId(Integer genericCrmId) {
        this.genericCrmId = genericCrmId;
    }

    public Integer getDepartmentMasterId() {
        return departmentMasterId;
    }

    public void setDepartmentMasterId(Integer departmentMasterId) {
        this.departmentMasterId = departmentMasterId;
    }

    public Integer getReasonMasterId() {
        return reasonMasterId;
    }

    public void setReasonMasterId(Integer reasonMasterId) {
        this.reasonMasterId = reasonMasterId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getCreatedByEmpId() {
        return createdByEmpId;
    }

    public void setCreatedByEmpId(Integer createdByEmpId) {
        this.createdByEmpId = createdByEmpId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public DepartmentData getDepartmentMaster() {
        return departmentMaster;
    }

    public void setDepartmentMaster(DepartmentData departmentMaster) {
        this.departmentMaster = departmentMaster;
    }

    public GenericReasonData getReasonMaster() {
        return reasonMaster;
    }

    public void setReasonMaster(GenericReasonData reasonMaster) {
        this.reasonMaster = reasonMaster;
    }

    public CreatedByEmployee getCreatedByEmp() {
        return createdByEmp;
    }

    public void setCreatedByEmp(CreatedByEmployee createdByEmp) {
        this.createdByEmp = createdByEmp;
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

    /**
     * Returns the same constant for every entry, so all follow-ups share one view type whatever
     * they contain.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.GEN_CRM_FOLLOW_HISTORY;
    }
}
