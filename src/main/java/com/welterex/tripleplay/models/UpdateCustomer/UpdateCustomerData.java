/*
 * Holds one customer application record as Gson decodes it from JSON, plus four unannotated fields
 * that app code fills in itself. Each annotated field is bound to the key in its @SerializedName.
 * Gson matches that key string, not the Java field name, so changing a key makes that value
 * silently stay at its default. Data comes in through Gson or the setters and goes out through
 * plain getters. The exceptions are the two date helpers, which reformat the created and updated
 * strings. No method checks values or relates them to each other, so the money totals are kept
 * exactly as received.
 */
package com.welterex.tripleplay.models.UpdateCustomer;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.CrmCustomer.CrmCustomerAccountData;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.Lead.LastStatus;
import com.welterex.tripleplay.models.Profile.MetaInfo;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.TaskAssignModel;
import com.welterex.tripleplay.models.payment.CafPaymentModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Util;

public class UpdateCustomerData extends BaseAdapterModel {

    /**
     * Boxed, so an absent or null "id" stays null instead of becoming 0. Unboxing it into an int
     * without a check throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("additionalName")
    @Expose
    private String additionalName;
    @SerializedName("jointName")
    @Expose
    private String jointName;
    @SerializedName("jointRelation")
    @Expose
    private String jointRelation;

    /**
     * Both addresses share the Address type but come from separate JSON keys. Either one can be
     * null when the reply omits it.
     */
    @SerializedName("installationAddress")
    @Expose
    private Address installationAddress;

    @SerializedName("billingAddress")
    @Expose
    private Address billingAddress;
    @SerializedName("paymentStatus")
    @Expose
    private String paymentStatus;
    @SerializedName("cafNumber")
    @Expose
    private String cafNumber;

    @SerializedName("subCafNumber")
    @Expose
    private String subCafNumber;

    /**
     * The money totals are primitive doubles, so a missing key leaves 0.0, which cannot be told
     * apart from a real zero. Being binary floating point, sums or differences of them can also
     * show rounding error.
     */
    @SerializedName("totalPendingConfirmationAmount")
    @Expose
    private double totalPendingConfirmationAmount;

    @SerializedName("totalApprovedAmount")
    @Expose
    private double totalApprovedAmount;
    /**
     * Primitive, unlike id, so a missing "leadId" reads as 0 rather than null.
     */
    @SerializedName("leadId")
    @Expose
    private int leadId;
    @SerializedName("registeredNumber")
    @Expose
    private String registeredNumber;

    @SerializedName("totalAmount")
    @Expose
    private double totalAmount;

    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;

    @SerializedName("altPhoneNumber")
    @Expose
    private String altPhoneNumber;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Typed as Object, so Gson decodes it into generic shapes: a Map for a JSON object, a String
     * for text and a Double for a number. Readers must check the runtime type before casting.
     */
    @SerializedName("salesman")
    @Expose
    private Object salesman;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("metaInfo")
    @Expose
    private MetaInfo metaInfo;

    /**
     * plan and planMetainfo share the PlanData type but are decoded from different keys. They are
     * independent objects, so either can be null or differ from the other.
     */
    @SerializedName("plan")
    @Expose
    private PlanData plan;

    @SerializedName("planMetainfo")
    @Expose
    private PlanData planMetainfo;

    /**
     * created and updated are kept as raw strings. The date helpers further down expect them in
     * dd-MM-yyyy HH:mm:ss form.
     */
    @SerializedName("created")
    @Expose
    private String created;

    @SerializedName("updated")
    @Expose
    private String updated;
    @SerializedName("signatureUrl")
    @Expose
    private String signatureUrl;
    private int editMenuID;

    public int getEditMenuID() {
        return editMenuID;
    }

    public void setEditMenuID(int editMenuID) {
        this.editMenuID = editMenuID;
    }

    @SerializedName("pdfUrl")
    @Expose
    private String pdfUrl;
    /**
     * The Java name differs from its JSON key "caf_URL". It holds a separate value from pdfUrl.
     */
    @SerializedName("caf_URL")
    @Expose
    private String cafPdfUrl;

    /**
     * Primitive boolean, so a missing key reads as false. Its accessors are isAccount and
     * setAccount.
     */
    @SerializedName("isAccount")
    @Expose
    private boolean isAccount;
    /**
     * An app-side flag with no annotation, handled by Gson the same way as editMenuID.
     */
    private boolean isReUpdate;
    @SerializedName("salesmanId")
    @Expose
    private Integer salesmanId;
    /**
     * Another unannotated app-side value. It is 0 until setFromScreen is called.
     */
    private int fromScreen;
    @SerializedName("currentStatus")
    @Expose
    private LastStatus currentStatus;

    /**
     * Stays null, not an empty list, when the reply has no "taskAssigns" key, so iterate only
     * after a null check.
     */
    @SerializedName("taskAssigns")
    @Expose
    private List<TaskAssignModel> taskAssigns;

    @SerializedName("crmUser")
    @Expose
    private CrmCustomerAccountData crmUser;

    @SerializedName("ekycPayments")
    @Expose
    private List<CafPaymentModel> ekycPayments;

    @SerializedName("cityId")
    @Expose
    private Integer cityId;

    /**
     * The key string must match the server's spelling exactly, because Gson compares it literally.
     */
    @SerializedName("totalRecievedAmount")
    @Expose
    private double totalRecievedAmount;

    @SerializedName("totalAmountLeft")
    @Expose
    private double totalAmountLeft;

    @SerializedName("totalRejectedAmount")
    @Expose
    private double totalRejectedAmount;

    @SerializedName("areaId")
    @Expose
    private Integer areaId;

    /**
     * The element type is Object, so each entry decodes into a generic Map, List, String, Double
     * or Boolean.
     */
    @SerializedName("ekycUpdateHistories")
    @Expose
    private List<Object> ekycUpdateHistories;
    @SerializedName("workStatus")
    @Expose
    private String workStatus;
    @SerializedName("workStatusRemark")
    @Expose
    private String workStatusRemark;
    /**
     * ekycErrorReason and paymentMode are Object-typed like salesman, so a cast has to follow a
     * runtime type check.
     */
    @SerializedName("ekycErrorReason")
    @Expose
    private Object ekycErrorReason;
    @SerializedName("paymentMode")
    @Expose
    private Object paymentMode;
    @SerializedName("ekycStatus")
    @Expose
    private String ekycStatus;
    /**
     * Has no annotation and is separate from paymentStatus, ekycStatus and workStatus. Only app
     * code sets it, through setCafStatus.
     */
    private String cafStatus;

    public int getFromScreen() {
        return fromScreen;
    }

    public void setFromScreen(int fromScreen) {
        this.fromScreen = fromScreen;
    }

    public String getCafStatus() {
        return cafStatus;
    }

    public void setCafStatus(String cafStatus) {
        this.cafStatus = cafStatus;
    }

    public String getSubCafNumber() {
        return subCafNumber;
    }

    public void setSubCafNumber(String subCafNumber) {
        this.subCafNumber = subCafNumber;
    }

    public CrmCustomerAccountData getCrmUser() {
        return crmUser;
    }

    public void setCrmUser(CrmCustomerAccountData crmUser) {
        this.crmUser = crmUser;
    }

    /**
     * Gson can create instances through this no-argument constructor. Every field then stays at
     * its default until a matching key is applied.
     */
    public UpdateCustomerData() {
    }

    public boolean isReUpdate() {
        return isReUpdate;
    }

    public void setReUpdate(boolean reUpdate) {
        isReUpdate = reUpdate;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show up in this object.
     */
    public List<CafPaymentModel> getEkycPayments() {
        return ekycPayments;
    }

    public void setEkycPayments(List<CafPaymentModel> ekycPayments) {
        this.ekycPayments = ekycPayments;
    }

    public double getTotalRecievedAmount() {
        return totalRecievedAmount;
    }

    public void setTotalRecievedAmount(double totalRecievedAmount) {
        this.totalRecievedAmount = totalRecievedAmount;
    }

    /**
     * Returns the stored value as received. It is not computed from totalAmount and the other
     * totals, so it can disagree with them.
     */
    public double getTotalAmountLeft() {
        return totalAmountLeft;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public void setTotalAmountLeft(double totalAmountLeft) {
        this.totalAmountLeft = totalAmountLeft;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getCafPdfUrl() {
        return cafPdfUrl;
    }

    public LastStatus getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(LastStatus currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setCafPdfUrl(String cafPdfUrl) {
        this.cafPdfUrl = cafPdfUrl;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdditionalName() {
        return additionalName;
    }

    public void setAdditionalName(String additionalName) {
        this.additionalName = additionalName;
    }

    public String getJointName() {
        return jointName;
    }

    public String getRegisteredNumber() {
        return registeredNumber;
    }

    public void setRegisteredNumber(String registeredNumber) {
        this.registeredNumber = registeredNumber;
    }

    public String getWorkStatusRemark() {
        return workStatusRemark;
    }

    public void setWorkStatusRemark(String workStatusRemark) {
        this.workStatusRemark = workStatusRemark;
    }

    public String getEkycStatus() {
        return ekycStatus;
    }

    public void setEkycStatus(String ekycStatus) {
        this.ekycStatus = ekycStatus;
    }

    public double getTotalRejectedAmount() {
        return totalRejectedAmount;
    }

    public void setTotalRejectedAmount(double totalRejectedAmount) {
        this.totalRejectedAmount = totalRejectedAmount;
    }

    public double getTotalPendingConfirmationAmount() {
        return totalPendingConfirmationAmount;
    }

    public void setTotalPendingConfirmationAmount(double totalPendingConfirmationAmount) {
        this.totalPendingConfirmationAmount = totalPendingConfirmationAmount;
    }

    public double getTotalApprovedAmount() {
        return totalApprovedAmount;
    }

    public void setTotalApprovedAmount(double totalApprovedAmount) {
        this.totalApprovedAmount = totalApprovedAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Object getEkycErrorReason() {
        return ekycErrorReason;
    }

    public void setEkycErrorReason(Object ekycErrorReason) {
        this.ekycErrorReason = ekycErrorReason;
    }

    public Object getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(Object paymentMode) {
        this.paymentMode = paymentMode;
    }

    /**
     * Returns whatever generic object Gson produced, possibly null. Callers cast it themselves.
     */
    public Object getSalesman() {
        return salesman;
    }

    public void setSalesman(Object salesman) {
        this.salesman = salesman;
    }

    /**
     * Returns the held list reference, which is null when the key was absent.
     */
    public List<Object> getEkycUpdateHistories() {
        return ekycUpdateHistories;
    }

    public void setEkycUpdateHistories(List<Object> ekycUpdateHistories) {
        this.ekycUpdateHistories = ekycUpdateHistories;
    }

    public int getLeadId() {
        return leadId;
    }

    public void setLeadId(int leadId) {
        this.leadId = leadId;
    }

    public boolean isAccount() {
        return isAccount;
    }

    public void setAccount(boolean account) {
        isAccount = account;
    }

    public void setJointName(String jointName) {
        this.jointName = jointName;
    }

    public String getJointRelation() {
        return jointRelation;
    }

    public void setJointRelation(String jointRelation) {
        this.jointRelation = jointRelation;
    }

    public Address getInstallationAddress() {
        return installationAddress;
    }

    public void setInstallationAddress(Address installationAddress) {
        this.installationAddress = installationAddress;
    }

    public Address getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAltPhoneNumber() {
        return altPhoneNumber;
    }

    public void setAltPhoneNumber(String altPhoneNumber) {
        this.altPhoneNumber = altPhoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(MetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }

    /**
     * Comes from its own key, separate from the salesman object. Nothing here keeps the two
     * consistent.
     */
    public Integer getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(Integer salesmanId) {
        this.salesmanId = salesmanId;
    }

    public PlanData getPlanMetainfo() {
        return planMetainfo;
    }

    public void setPlanMetainfo(PlanData planMetainfo) {
        this.planMetainfo = planMetainfo;
    }

    public PlanData getPlan() {
        return plan;
    }

    public void setPlan(PlanData plan) {
        this.plan = plan;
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

    /**
     * Reformats updated from dd-MM-yyyy HH:mm:ss to dd/MM/yyyy hh:mm a. Dashes become slashes,
     * seconds are dropped and the clock switches to 12-hour with a marker, so 14:30:00 becomes
     * 02:30 PM. What comes back for a null or differently shaped string depends on
     * Util.convertDateFormat.
     */
    public String getDateTimeString() {
        return Util.convertDateFormat(updated, "dd-MM-yyyy HH:mm:ss", "dd/MM/yyyy hh:mm a");
    }

    /**
     * Applies the same conversion as getDateTimeString, but to created. Both pattern pairs have to
     * change together if the incoming format changes.
     */
    public String getCreatedDateTimeString() {
        return Util.convertDateFormat(created, "dd-MM-yyyy HH:mm:ss", "dd/MM/yyyy hh:mm a");
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getSignatureUrl() {
        return signatureUrl;
    }

    public void setSignatureUrl(String signatureUrl) {
        this.signatureUrl = signatureUrl;
    }

    /**
     * May return null when the reply had no id. See the field.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCafNumber() {
        return cafNumber;
    }

    public void setCafNumber(String cafNumber) {
        this.cafNumber = cafNumber;
    }


    /**
     * Returns the live list reference, so changes a caller makes affect this record.
     */
    public List<TaskAssignModel> getTaskAssigns() {
        return taskAssigns;
    }

    public void setTaskAssigns(List<TaskAssignModel> taskAssigns) {
        this.taskAssigns = taskAssigns;
    }

    /**
     * Returns the constant AppConstants.VIEW_CODES.CAF_DATA regardless of any field value, so
     * every instance reports the same view type to callers of getViewType.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.CAF_DATA;
    }
}
