/*
 * Gson-mapped record of a ticket as delivered by the API. It carries the reason, type, city,
 * address, employee and customer coordinates, a distance, assignment, service type, missed-call
 * details, status and follow-up histories, and inventory-collection assignment. It extends
 * BaseAdapterModel and reports the DIS_TICKET_MODEL view code, so it can sit in the same adapter
 * lists as the other models here that each return their own code. Apart from getViewType, every
 * method is a plain accessor. Nothing is validated or derived, so values reach callers exactly as
 * Gson parsed them.
 */
package com.welterex.tripleplay.models;

import com.welterex.tripleplay.models.Lead.CreatedByEmployee;
import com.welterex.tripleplay.models.Lead.FollowUpHistory;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.tptask.CurrentStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import galbeza.framework.utility.AppConstants;

public class DisconnectionTicketModel extends BaseAdapterModel {

    @SerializedName("reason")
    @Expose
    private String reason;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("currentLocationAddress")
    @Expose
    private String currentLocationAddress;

    /**
     * The numeric fields use boxed Double and Integer, so a key missing from the JSON leaves them
     * null rather than 0. Unboxing them into double or int in callers throws NullPointerException
     * in that case.
     */
    @SerializedName("empLat")
    @Expose
    private Double empLat;

    @SerializedName("empLng")
    @Expose
    private Double empLng;

    @SerializedName("customerLat")
    @Expose
    private Double customerLat;

    @SerializedName("customerLng")
    @Expose
    private Double customerLng;

    /**
     * Stored as received from the server; this class does not compute it from the employee and
     * customer coordinate pairs.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;

    /**
     * Unlike assignedToEmployeeId and createdByEmpId, crmUserId and inventoryCollectedAssignEmpId
     * are Strings. Comparing IDs across these fields needs a conversion.
     */
    @SerializedName("assignedToEmployeeId")
    @Expose
    private Integer assignedToEmployeeId;

    @SerializedName("serviceType")
    @Expose
    private String serviceType;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCurrentLocationAddress() {
        return currentLocationAddress;
    }

    public void setCurrentLocationAddress(String currentLocationAddress) {
        this.currentLocationAddress = currentLocationAddress;
    }

    public Double getEmpLat() {
        return empLat;
    }

    public void setEmpLat(Double empLat) {
        this.empLat = empLat;
    }

    public Double getEmpLng() {
        return empLng;
    }

    public void setEmpLng(Double empLng) {
        this.empLng = empLng;
    }

    public Double getCustomerLat() {
        return customerLat;
    }

    public void setCustomerLat(Double customerLat) {
        this.customerLat = customerLat;
    }

    public Double getCustomerLng() {
        return customerLng;
    }

    public void setCustomerLng(Double customerLng) {
        this.customerLng = customerLng;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Integer getAssignedToEmployeeId() {
        return assignedToEmployeeId;
    }

    public void setAssignedToEmployeeId(Integer assignedToEmployeeId) {
        this.assignedToEmployeeId = assignedToEmployeeId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * These fields are declared after the first accessors; Gson maps by name, so their position in
     * the class has no effect on parsing.
     */
    @SerializedName("missedCallDatetime")
    @Expose
    private String missedCallDatetime;

    @SerializedName("requestCount")
    @Expose
    private Integer requestCount;

    @SerializedName("missedCallPhoneNo")
    @Expose
    private String missedCallPhoneNo;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("created")
    @Expose
    private String created;

    @SerializedName("updated")
    @Expose
    private String updated;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("crmUser")
    @Expose
    private CustomerAccountData crmUser;

    @SerializedName("createdByEmployee")
    @Expose
    private CreatedByEmployee createdByEmployee;

    @SerializedName("assignedToEmployee")
    @Expose
    private CreatedByEmployee assignedToEmployee;

    /**
     * Initialised to null, so an absent key leaves the list null rather than empty. Callers
     * iterating it must check first.
     */
    @SerializedName("statusHistory")
    @Expose
    private List<CurrentStatus> statusHistory = null;

    @SerializedName("followUpHistory")
    @Expose
    private List<FollowUpHistory> followUpHistory = null;

    /**
     * Declared as Object, so Gson fills it with generic structures (a map for a JSON object, a
     * Double for a number, a String, or null) rather than a typed follow-up. Use lastFollowUpId or
     * followUpHistory for typed access.
     */
    @SerializedName("lastFollowUp")
    @Expose
    private Object lastFollowUp;

    @SerializedName("assignedDatetime")
    @Expose
    private String assignedDatetime;

    @SerializedName("ticketNo")
    @Expose
    private String ticketNo;

    @SerializedName("crmType")
    @Expose
    private String crmType;

    /**
     * Holds the latest status as its own object; it is not taken from statusHistory. The two can
     * disagree if the server sends them out of step.
     */
    @SerializedName("lastStatus")
    @Expose
    private CurrentStatus lastStatus;

    @SerializedName("lastStatusId")
    @Expose
    private Integer lastStatusId;

    @SerializedName("crmUserId")
    @Expose
    private String crmUserId;

    @SerializedName("createdByEmpId")
    @Expose
    private Integer createdByEmpId;

    @SerializedName("lastFollowUpId")
    @Expose
    private Integer lastFollowUpId;

    @SerializedName("inventoryCollectedStatus")
    @Expose
    private String inventoryCollectedStatus;

    @SerializedName("inventoryCollectedAssignEmpId")
    @Expose
    private String inventoryCollectedAssignEmpId;

    /**
     * The same CreatedByEmployee type is reused for creator, assignee and inventory-collection
     * assignee, so each role is told apart only by which field holds it.
     */
    @SerializedName("inventoryCollectedAssignEmp")
    @Expose
    private CreatedByEmployee inventoryCollectedAssignEmp;

    /**
     * The returned constant tells an adapter which row layout to use for this model. Changing it
     * moves every ticket to another view type.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.DIS_TICKET_MODEL;
    }

    public Object getLastFollowUp() {
        return lastFollowUp;
    }

    public void setLastFollowUp(Object lastFollowUp) {
        this.lastFollowUp = lastFollowUp;
    }

    public String getAssignedDatetime() {
        return assignedDatetime;
    }

    public void setAssignedDatetime(String assignedDatetime) {
        this.assignedDatetime = assignedDatetime;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getCrmType() {
        return crmType;
    }

    public void setCrmType(String crmType) {
        this.crmType = crmType;
    }

    public CreatedByEmployee getAssignedToEmployee() {
        return assignedToEmployee;
    }

    public void setAssignedToEmployee(CreatedByEmployee assignedToEmployee) {
        this.assignedToEmployee = assignedToEmployee;
    }

    public CurrentStatus getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(CurrentStatus lastStatus) {
        this.lastStatus = lastStatus;
    }

    public String getMissedCallDatetime() {
        return missedCallDatetime;
    }

    public void setMissedCallDatetime(String missedCallDatetime) {
        this.missedCallDatetime = missedCallDatetime;
    }

    public String getMissedCallPhoneNo() {
        return missedCallPhoneNo;
    }

    public void setMissedCallPhoneNo(String missedCallPhoneNo) {
        this.missedCallPhoneNo = missedCallPhoneNo;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CustomerAccountData getCrmUser() {
        return crmUser;
    }

    public void setCrmUser(CustomerAccountData crmUser) {
        this.crmUser = crmUser;
    }

    public CreatedByEmployee getCreatedByEmployee() {
        return createdByEmployee;
    }

    public void setCreatedByEmployee(CreatedByEmployee createdByEmployee) {
        this.createdByEmployee = createdByEmployee;
    }

    public List<CurrentStatus> getStatusHistory() {
        return statusHistory;
    }

    public void setStatusHistory(List<CurrentStatus> statusHistory) {
        this.statusHistory = statusHistory;
    }

    public List<FollowUpHistory> getFollowUpHistory() {
        return followUpHistory;
    }

    public void setFollowUpHistory(List<FollowUpHistory> followUpHistory) {
        this.followUpHistory = followUpHistory;
    }

    public Integer getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(Integer requestCount) {
        this.requestCount = requestCount;
    }

    public Integer getLastFollowUpId() {
        return lastFollowUpId;
    }

    public void setLastFollowUpId(Integer lastFollowUpId) {
        this.lastFollowUpId = lastFollowUpId;
    }

    public Integer getLastStatusId() {
        return lastStatusId;
    }

    public void setLastStatusId(Integer lastStatusId) {
        this.lastStatusId = lastStatusId;
    }

    public String getCrmUserId() {
        return crmUserId;
    }

    public void setCrmUserId(String crmUserId) {
        this.crmUserId = crmUserId;
    }

    public Integer getCreatedByEmpId() {
        return createdByEmpId;
    }

    public void setCreatedByEmpId(Integer createdByEmpId) {
        this.createdByEmpId = createdByEmpId;
    }

    public String getInventoryCollectedStatus() {
        return inventoryCollectedStatus;
    }

    public void setInventoryCollectedStatus(String inventoryCollectedStatus) {
        this.inventoryCollectedStatus = inventoryCollectedStatus;
    }

    public String getInventoryCollectedAssignEmpId() {
        return inventoryCollectedAssignEmpId;
    }

    public void setInventoryCollectedAssignEmpId(String inventoryCollectedAssignEmpId) {
        this.inventoryCollectedAssignEmpId = inventoryCollectedAssignEmpId;
    }

    public CreatedByEmployee getInventoryCollectedAssignEmp() {
        return inventoryCollectedAssignEmp;
    }

    public void setInventoryCollectedAssignEmp(CreatedByEmployee inventoryCollectedAssignEmp) {
        this.inventoryCollectedAssignEmp = inventoryCollectedAssignEmp;
    }
}
