/*
 * Holds one CRM record as Gson maps it to and from JSON. It carries ids, contact and address text,
 * nested department, reason, team, service, customer and employee objects, follow-up and
 * status-history lists, OTP data and invoice counts. Each field binds to the key named in its
 * @SerializedName, and the getters and setters store and return values with no checks or
 * conversion. Boxed fields read null when their key is absent, while the int and long fields read
 * 0. getViewType gives the GENERIC_CRM code.
 */
package com.welterex.tripleplay.models;

import com.welterex.tripleplay.models.CrmCustomer.CrmCustomerAccountData;
import com.welterex.tripleplay.models.CrmUserDetails.CrmCustomerDetails;
import com.welterex.tripleplay.models.Department.GenericReasonData;
import com.welterex.tripleplay.models.Lead.CreatedByEmployee;
import com.welterex.tripleplay.models.Login.DepartmentData;
import com.welterex.tripleplay.models.Services.ServicesData;
import com.welterex.tripleplay.models.tptask.CurrentStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import galbeza.framework.utility.AppConstants;

public class GenericCrmData extends BaseAdapterModel {

    /**
     * This is null unless the JSON has a followUp array. The explicit null initializer means an
     * absent key gives null rather than an empty list, so check for null before iterating. Each
     * element is a GenericCrmFollowUpModel whose genericCrmId refers back to a record of this
     * kind.
     */
    @SerializedName("followUp")
    @Expose
    private List<GenericCrmFollowUpModel> followUp = null;

    /**
     * Boxed Integer, so a missing or null id reads back as null. Unboxing it into an int without a
     * check throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Kept as a String, unlike the other ids, so it is stored exactly as the JSON text gives it,
     * with no numeric conversion.
     */
    @SerializedName("crmUserId")
    @Expose
    private String crmUserId;
    /**
     * The id fields here and their nested objects below, such as departmentMaster, are separate
     * fields. Gson fills each from its own key, and nothing in this class keeps them in agreement.
     */
    @SerializedName("departmentMasterId")
    @Expose
    private Integer departmentMasterId;
    @SerializedName("reasonMasterId")
    @Expose
    private Integer reasonMasterId;
    /**
     * Boxed, so null when absent. The service field holds the ServicesData object separately.
     */
    @SerializedName("serviceId")
    @Expose
    private Integer serviceId;
    /**
     * Primitive int, unlike the Integer ids above, so an absent key leaves 0 and 0 cannot be told
     * apart from a missing value. For example, JSON without assignToEmpId gives getAssignToEmpId()
     * == 0.
     */
    @SerializedName("assignToEmpId")
    @Expose
    private int assignToEmpId;

    /**
     * Same primitive default as assignToEmpId, so 0 also stands for an absent teamId.
     */
    @SerializedName("teamId")
    @Expose
    private int teamId;

    @SerializedName("area")
    @Expose
    private String area;

    /**
     * Stored as text, so the value keeps whatever characters the JSON carries.
     */
    @SerializedName("ticketNo")
    @Expose
    private String ticketNo;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("remark")
    @Expose
    private String remark;
    /**
     * Boxed like id, so null when absent. The createdByEmp field below holds the employee object
     * separately.
     */
    @SerializedName("createdByEmpId")
    @Expose
    private Integer createdByEmpId;

    /**
     * Date and time values such as assignDatetime, created and updated stay as raw strings, so
     * comparing or sorting them needs parsing elsewhere.
     */
    @SerializedName("assignDatetime")
    @Expose
    private String assignDatetime;

    /**
     * Plain text, separate from currentStatus and statusHistory, and changing one does not update
     * the others.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;
    /**
     * Customer account object, stored apart from crmUserId, and either may be present without the
     * other.
     */
    @SerializedName("crmUser")
    @Expose
    private CrmCustomerAccountData crmUser;

    @SerializedName("departmentMaster")
    @Expose
    private DepartmentData departmentMaster;

    @SerializedName("team")
    @Expose
    private GenericTeamData team;

    @SerializedName("service")
    @Expose
    private ServicesData service;

    @SerializedName("reasonMaster")
    @Expose
    private GenericReasonData reasonMaster;

    /**
     * Like followUp, this is null rather than empty when the key is absent.
     */
    @SerializedName("statusHistory")
    @Expose
    private List<CurrentStatus> statusHistory = null;

    @SerializedName("currentStatus")
    @Expose
    private CurrentStatus currentStatus;

    @SerializedName("createdByEmp")
    @Expose
    private CreatedByEmployee createdByEmp;

    /**
     * assignToEmp and createdByEmp share the CreatedByEmployee type, and invAssignEmp below uses
     * it too.
     */
    @SerializedName("assignToEmp")
    @Expose
    private CreatedByEmployee assignToEmp;

    @SerializedName("customerName")
    @Expose
    private String customerName;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("altMobileNo")
    @Expose
    private String altMobileNo;
    /**
     * Free text from the key reason, distinct from reasonMaster and reasonMasterId.
     */
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * This address is a single string, while crmAddress holds a CrmCustomerDetails object. Both
     * may be set, and neither is derived from the other.
     */
    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("crmAddress")
    @Expose
    private CrmCustomerDetails   crmAddress;

    /**
     * A boxed Boolean gives three states: true, false, or null when the key is absent. Unboxing
     * null into a boolean throws.
     */
    @SerializedName("cableTvRequest")
    @Expose
    private Boolean cableTvRequest;


    /**
     * otpToken and otpSendTime are read from separate keys and set independently. otpSendTime is a
     * primitive long, so an absent key leaves 0.
     */
    @SerializedName("otpToken")
    @Expose
    private String  otpToken;

    @SerializedName("otpSendTime")
    @Expose
    private long otpSendTime;

    private String followUpType;

    /**
     * Text kept as given, and no set of allowed values is enforced here.
     */
    @SerializedName("createdByType")
    @Expose
    private String createdByType;

    @SerializedName("stbNo")
    @Expose
    private String stbNo;

    @SerializedName("cardNo")
    @Expose
    private String cardNo;

    /**
     * Integer, so null when absent, unlike the int invoice totals below.
     */
    @SerializedName("noOfTv")
    @Expose
    private Integer noOfTv;

    /**
     * The three invoice totals are primitive ints and default to 0 when their keys are absent.
     * Nothing here computes one total from the others.
     */
    @SerializedName("totalInvPending")
    @Expose
    private int totalInvPending;

    @SerializedName("totalInvCollected")
    @Expose
    private int totalInvCollected;

    @SerializedName("totalInvAssign")
    @Expose
    private int totalInvAssign;

    @SerializedName("invAssignEmp")
    @Expose
    private CreatedByEmployee invAssignEmp;

    /**
     * Another plain string status, kept separate from status and currentStatus.
     */
    @SerializedName("reopenStatus")
    @Expose
    private String reopenStatus;


    /**
     * Kept as a String, so using it as a number requires parsing first.
     */
    @SerializedName("chargeAmount")
    @Expose
    private  String  chargeAmount;

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getReopenStatus() {
        return reopenStatus;
    }

    public void setReopenStatus(String reopenStatus) {
        this.reopenStatus = reopenStatus;
    }

    public String getOtpToken() {
        return otpToken;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    public long getOtpSendTime() {
        return otpSendTime;
    }

    public void setOtpSendTime(long otpSendTime) {
        this.otpSendTime = otpSendTime;
    }

    public String getFollowUpType() {
        return followUpType;
    }

    public void setFollowUpType(String followUpType) {
        this.followUpType = followUpType;
    }

    public String getCreatedByType() {
        return createdByType;
    }

    public void setCreatedByType(String createdByType) {
        this.createdByType = createdByType;
    }

    public CreatedByEmployee getInvAssignEmp() {
        return invAssignEmp;
    }

    public void setInvAssignEmp(CreatedByEmployee invAssignEmp) {
        this.invAssignEmp = invAssignEmp;
    }

    public int getTotalInvPending() {
        return totalInvPending;
    }

    public void setTotalInvPending(int totalInvPending) {
        this.totalInvPending = totalInvPending;
    }

    public int getTotalInvCollected() {
        return totalInvCollected;
    }

    public void setTotalInvCollected(int totalInvCollected) {
        this.totalInvCollected = totalInvCollected;
    }

    public int getTotalInvAssign() {
        return totalInvAssign;
    }

    public void setTotalInvAssign(int totalInvAssign) {
        this.totalInvAssign = totalInvAssign;
    }

    public String getAltMobileNo() {
        return altMobileNo;
    }

    public void setAltMobileNo(String altMobileNo) {
        this.altMobileNo = altMobileNo;
    }

    public CreatedByEmployee getAssignToEmp() {
        return assignToEmp;
    }

    public void setAssignToEmp(CreatedByEmployee assignToEmp) {
        this.assignToEmp = assignToEmp;
    }

    public CrmCustomerDetails getCrmAddress() {
        return crmAddress;
    }

    public void setCrmAddress(CrmCustomerDetails crmAddress) {
        this.crmAddress = crmAddress;
    }

    public Boolean getCableTvRequest() {
        return cableTvRequest;
    }

    public void setCableTvRequest(Boolean cableTvRequest) {
        this.cableTvRequest = cableTvRequest;
    }

    public String getStbNo() {
        return stbNo;
    }

    public void setStbNo(String stbNo) {
        this.stbNo = stbNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public Integer getNoOfTv() {
        return noOfTv;
    }

    public void setNoOfTv(Integer noOfTv) {
        this.noOfTv = noOfTv;
    }

    public GenericTeamData getTeam() {
        return team;
    }

    public void setTeam(GenericTeamData team) {
        this.team = team;
    }

    public String getCrmUserId() {
        return crmUserId;
    }

    public void setCrmUserId(String crmUserId) {
        this.crmUserId = crmUserId;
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

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public int getAssignToEmpId() {
        return assignToEmpId;
    }

    public void setAssignToEmpId(int assignToEmpId) {
        this.assignToEmpId = assignToEmpId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getCreatedByEmpId() {
        return createdByEmpId;
    }

    public void setCreatedByEmpId(Integer createdByEmpId) {
        this.createdByEmpId = createdByEmpId;
    }

    /**
     * May return null; see the id field.
     */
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

    public CrmCustomerAccountData getCrmUser() {
        return crmUser;
    }

    public void setCrmUser(CrmCustomerAccountData crmUser) {
        this.crmUser = crmUser;
    }

    public DepartmentData getDepartmentMaster() {
        return departmentMaster;
    }

    public void setDepartmentMaster(DepartmentData departmentMaster) {
        this.departmentMaster = departmentMaster;
    }

    public ServicesData getService() {
        return service;
    }

    public void setService(ServicesData service) {
        this.service = service;
    }

    public GenericReasonData getReasonMaster() {
        return reasonMaster;
    }

    public void setReasonMaster(GenericReasonData reasonMaster) {
        this.reasonMaster = reasonMaster;
    }

    /**
     * Returns the stored list itself, so edits made through it change this record.
     */
    public List<CurrentStatus> getStatusHistory() {
        return statusHistory;
    }

    public void setStatusHistory(List<CurrentStatus> statusHistory) {
        this.statusHistory = statusHistory;
    }

    public CurrentStatus getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(CurrentStatus currentStatus) {
        this.currentStatus = currentStatus;
    }

    public CreatedByEmployee getCreatedByEmp() {
        return createdByEmp;
    }

    public void setCreatedByEmp(CreatedByEmployee createdByEmp) {
        this.createdByEmp = createdByEmp;
    }

    public String getAssignDatetime() {
        return assignDatetime;
    }

    public void setAssignDatetime(String assignDatetime) {
        this.assignDatetime = assignDatetime;
    }

    /**
     * Returns the list object that was set, not a copy, so adding or removing entries through it
     * changes this record's follow-ups.
     */
    public List<GenericCrmFollowUpModel> getFollowUp() {
        return followUp;
    }

    public void setFollowUp(List<GenericCrmFollowUpModel> followUp) {
        this.followUp = followUp;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns GENERIC_CRM for every record, regardless of which fields are set.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.GENERIC_CRM;
    }
}
