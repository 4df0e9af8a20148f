/*
 * Gson target for one task record, mapped key by key from JSON and reached through AllTaskResponse
 * lists and TaskPostReponse replies. It holds flat ids next to the nested employee, service,
 * customer and status objects they refer to. The two are set independently, so this class never
 * keeps an id and its nested object in step. Being Serializable lets a whole task, nested objects
 * included, pass through Java serialization, which then requires those nested types to be
 * Serializable as well. As an adapter model it reports a fixed view type.
 */
package com.welterex.tripleplay.models.tptask;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Lead.CreatedByEmployee;
import com.welterex.tripleplay.models.Lead.FollowUpHistory;
import com.welterex.tripleplay.models.Services.ServicesData;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class TaskModel extends BaseAdapterModel implements Serializable {

    /**
     * Boxed Integer ids stay null when the key is missing or JSON null, so callers must check
     * before unboxing.
     */
    @SerializedName("assignedToEmpId")
    @Expose
    private Integer assignedToEmpId;
    @SerializedName("assignedByEmpId")
    @Expose
    private Integer assignedByEmpId;
    /**
     * Double, unlike the Integer amount in TpTaskModel, so a fractional amount such as 149.5
     * survives parsing.
     */
    @SerializedName("amountToBeCollect")
    @Expose
    private Double amountToBeCollect;
    @SerializedName("serviceId")
    @Expose
    private Integer serviceId;
    /**
     * Primitive boolean, so a missing key leaves false and "not received" looks the same as "not
     * sent".
     */
    @SerializedName("isAmountAlreadyReceived")
    @Expose
    private boolean isAmountAlreadyReceived;
    @SerializedName("taskType")
    @Expose
    private String taskType;
    @SerializedName("taskTimestamp")
    @Expose
    private String taskTimestamp;
    @SerializedName("crmCustomerUserName")
    @Expose
    private String crmCustomerUserName;

    /**
     * "taskRemark" and "taskRemarks" are separate JSON keys with separate fields, and reading one
     * never returns the other's value.
     */
    @SerializedName("taskRemark")
    @Expose
    private String taskRemark;
    @SerializedName("taskRemarks")
    @Expose
    private String taskRemarks;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON has (a String, Double,
     * Boolean, List or map), and callers must check the type before casting.
     */
    @SerializedName("taskResponseRemarks")
    @Expose
    private Object taskResponseRemarks;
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
     * Both employee links share the CreatedByEmployee type, so which one is the assignee and which
     * the assigner depends only on the JSON key.
     */
    @SerializedName("assignedToEmployee")
    @Expose
    private CreatedByEmployee assignedToEmployee;
    @SerializedName("assignedByEmployee")
    @Expose
    private CreatedByEmployee assignedByEmployee;
    @SerializedName("service")
    @Expose
    private ServicesData service;
    @SerializedName("crmCustomer")
    @Expose
    private CustomerAccountData crmCustomer;
    /**
     * currentStatus and each entry of statusHistories use the same CurrentStatus type, so a status
     * can be moved between the single field and the list without conversion.
     */
    @SerializedName("currentStatus")
    @Expose
    private CurrentStatus currentStatus;
    /**
     * The explicit null matches the default: a reply without the key gives a null list, not an
     * empty one, so iterate only after a null check.
     */
    @SerializedName("statusHistories")
    @Expose
    private List<CurrentStatus> statusHistories = null;
    /**
     * Object for the same reason as taskResponseRemarks, while followUps below is typed as
     * FollowUpHistory entries.
     */
    @SerializedName("currentFollowUp")
    @Expose
    private Object currentFollowUp;
    @SerializedName("followUps")
    @Expose
    private List<FollowUpHistory> followUps = null;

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

    public Object getTaskResponseRemarks() {
        return taskResponseRemarks;
    }

    public void setTaskResponseRemarks(Object taskResponseRemarks) {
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

    public Double getAmountToBeCollect() {
        return amountToBeCollect;
    }

    public void setAmountToBeCollect(Double amountToBeCollect) {
        this.amountToBeCollect = amountToBeCollect;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public boolean isAmountAlreadyReceived() {
        return isAmountAlreadyReceived;
    }

    /**
     * The setter name and its parameter drop the "is" prefix of the field, so the assignment needs
     * no this qualifier, and the JSON key stays "isAmountAlreadyReceived".
     */
    public void setAmountAlreadyReceived(boolean amountAlreadyReceived) {
        isAmountAlreadyReceived = amountAlreadyReceived;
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

    public CreatedByEmployee getAssignedToEmployee() {
        return assignedToEmployee;
    }

    public void setAssignedToEmployee(CreatedByEmployee assignedToEmployee) {
        this.assignedToEmployee = assignedToEmployee;
    }

    public CreatedByEmployee getAssignedByEmployee() {
        return assignedByEmployee;
    }

    public void setAssignedByEmployee(CreatedByEmployee assignedByEmployee) {
        this.assignedByEmployee = assignedByEmployee;
    }

    public ServicesData getService() {
        return service;
    }

    public void setService(ServicesData service) {
        this.service = service;
    }

    public CustomerAccountData getCrmCustomer() {
        return crmCustomer;
    }

    public void setCrmCustomer(CustomerAccountData crmCustomer) {
        this.crmCustomer = crmCustomer;
    }

    public CurrentStatus getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(CurrentStatus currentStatus) {
        this.currentStatus = currentStatus;
    }

    public List<CurrentStatus> getStatusHistories() {
        return statusHistories;
    }

    public void setStatusHistories(List<CurrentStatus> statusHistories) {
        this.statusHistories = statusHistories;
    }

    public Object getCurrentFollowUp() {
        return currentFollowUp;
    }

    public void setCurrentFollowUp(Object currentFollowUp) {
        this.currentFollowUp = currentFollowUp;
    }

    public List<FollowUpHistory> getFollowUps() {
        return followUps;
    }

    public void setFollowUps(List<FollowUpHistory> followUps) {
        this.followUps = followUps;
    }

    public String getTaskRemark() {
        return taskRemark;
    }

    public void setTaskRemark(String taskRemark) {
        this.taskRemark = taskRemark;
    }

    /**
     * Returns the TASK_DATA view code for this class, whereas TpTaskModel returns TP_TASK_DATA.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.TASK_DATA;
    }
}
