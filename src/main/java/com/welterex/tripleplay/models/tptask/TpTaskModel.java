/*
 * Gson target for a task record in a lighter shape than TaskModel. Employee and service links
 * arrive as small nested objects of the inner AssignedDetails and ServiceDetails classes, next to
 * flat name and number strings for the assignee. TpTaskApiResponse carries lists of these. The
 * flat fields and the nested objects are each filled straight from their own keys, and no getter
 * falls back from one to the other. Being Serializable lets a task pass through Java
 * serialization, nested details included.
 */
package com.welterex.tripleplay.models.tptask;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import galbeza.framework.utility.AppConstants;

public class TpTaskModel extends BaseAdapterModel implements Serializable {
    @SerializedName("assignedToEmpId")
    @Expose
    private Integer assignedToEmpId;
    @SerializedName("assignedByEmpId")
    @Expose
    private Integer assignedByEmpId;
    /**
     * Mapped from the key spelled "ammountToBeCollect", not the "amountToBeCollect" key TaskModel
     * reads. It is typed Integer, so a fractional value such as 149.5 makes Gson's parse throw
     * instead of rounding.
     */
    @SerializedName("ammountToBeCollect")
    @Expose
    private Integer amountToBeCollect;
    @SerializedName("taskType")
    @Expose
    private String taskType;
    @SerializedName("taskTimestamp")
    @Expose
    private String taskTimestamp;
    /**
     * Has no SerializedName, so the JSON key comes from the Gson field naming policy; under the
     * default policy it is "crmCustomerUserName".
     */
    @Expose
    private String crmCustomerUserName;
    @SerializedName("taskRemarks")
    @Expose
    private String taskRemarks;
    /**
     * A String here, while TaskModel maps the same key to Object, so a JSON object under this key
     * fails to parse into this class.
     */
    @SerializedName("taskResponseRemarks")
    @Expose
    private String taskResponseRemarks;
    @SerializedName("taskStatus")
    @Expose
    private String taskStatus;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;
    /**
     * Flat assignee name and number, filled only when the reply sends these keys. They are
     * separate from assignedToDetails, which has its own name and mobile.
     */
    @SerializedName("assignedToEmpName")
    @Expose
    private String assignedToEmpName;
    @SerializedName("assignedToEmpNumber")
    @Expose
    private String assignedToEmpNumber;
    /**
     * Field names differ from the keys: "assignedToEmployee" and "assignedByEmployee" fill
     * assignedToDetails and assignedByDetails, and "service" fills serviceDetails.
     */
    @SerializedName("assignedToEmployee")
    @Expose
    private AssignedDetails assignedToDetails;
    @SerializedName("assignedByEmployee")
    @Expose
    private AssignedDetails assignedByDetails;
    @SerializedName("service")
    @Expose
    private ServiceDetails serviceDetails;

    public AssignedDetails getAssignedByDetails() {
        return assignedByDetails;
    }

    public void setAssignedByDetails(AssignedDetails assignedByDetails) {
        this.assignedByDetails = assignedByDetails;
    }

    public ServiceDetails getServiceDetails() {
        return serviceDetails;
    }

    public void setServiceDetails(ServiceDetails serviceDetails) {
        this.serviceDetails = serviceDetails;
    }

    public AssignedDetails getAssignedToDetails() {
        return assignedToDetails;
    }

    public void setAssignedToDetails(AssignedDetails assignedToDetails) {
        this.assignedToDetails = assignedToDetails;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskTimestamp() {
        return taskTimestamp;
    }

    public void setTaskTimestamp(String taskTimestamp) {
        this.taskTimestamp = taskTimestamp;
    }

    public String getCrmCustomerUserName() {
        return crmCustomerUserName;
    }

    public void setCrmCustomerUserName(String crmCustomerUserName) {
        this.crmCustomerUserName = crmCustomerUserName;
    }

    public String getTaskRemarks() {
        return taskRemarks;
    }

    public void setTaskRemarks(String taskRemarks) {
        this.taskRemarks = taskRemarks;
    }

    public String getTaskResponseRemarks() {
        return taskResponseRemarks;
    }

    public void setTaskResponseRemarks(String taskResponseRemarks) {
        this.taskResponseRemarks = taskResponseRemarks;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public Integer getAssignedToEmpId() {
        return assignedToEmpId;
    }

    public void setAssignedToEmpId(Integer assignedToEmpId) {
        this.assignedToEmpId = assignedToEmpId;
    }

    public Integer getAssignedByEmpId() {
        return assignedByEmpId;
    }

    public void setAssignedByEmpId(Integer assignedByEmpId) {
        this.assignedByEmpId = assignedByEmpId;
    }

    public Integer getAmountToBeCollect() {
        return amountToBeCollect;
    }

    public void setAmountToBeCollect(Integer amountToBeCollect) {
        this.amountToBeCollect = amountToBeCollect;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getAssignedToEmpName() {
        return assignedToEmpName;
    }

    public void setAssignedToEmpName(String assignedToEmpName) {
        this.assignedToEmpName = assignedToEmpName;
    }

    public String getAssignedToEmpNumber() {
        return assignedToEmpNumber;
    }

    public void setAssignedToEmpNumber(String assignedToEmpNumber) {
        this.assignedToEmpNumber = assignedToEmpNumber;
    }

    /**
     * Returns the TP_TASK_DATA code as the view type for this class, whereas TaskModel returns
     * TASK_DATA.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.TP_TASK_DATA;
    }

    /**
     * Keeps only a service's id and name. It is non-static, so creating one outside needs an
     * enclosing task, as in task.new ServiceDetails().
     */
    public class ServiceDetails implements Serializable {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Shared by the assigner and assignee links. As with any non-static inner class, Java
     * serialization of one also carries its enclosing TpTaskModel.
     */
    public class AssignedDetails implements Serializable {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * The JSON key "mobileNumber" lands in a field and accessors named mobile.
         */
        @SerializedName("mobileNumber")
        @Expose
        private String mobile;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
