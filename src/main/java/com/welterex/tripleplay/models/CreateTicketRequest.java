/*
 * Carries the fields of a ticket request as Gson properties, each sent under the JSON key named in
 * its SerializedName. Every field is a boxed or reference type, so a field left unset stays null,
 * and under Gson's default settings null fields are left out of the JSON. The Expose marks matter
 * only when the Gson instance excludes fields without one, and every field here carries it. The
 * crmAddress field nests a CrmCustomerDetails object inside the request.
 */
package com.welterex.tripleplay.models;

import com.welterex.tripleplay.models.CrmUserDetails.CrmCustomerDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateTicketRequest {

    /**
     * Integer rather than int, so an unset id stays null instead of being sent as 0.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("customerName")
    private String customerName;
    /**
     * The team, master and employee ids below are boxed for the same reason; nothing in this class
     * checks that they refer to real records.
     */
    @Expose
    @SerializedName("teamId")
    private Integer teamId;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("crmUserId")
    private String crmUserId;
    @Expose
    @SerializedName("departmentMasterId")
    private Integer departmentMasterId;
    @Expose
    @SerializedName("reasonMasterId")
    private Integer reasonMasterId;
    @Expose
    @SerializedName("serviceId")
    private Integer serviceId;
    @Expose
    @SerializedName("assignToEmpId")
    private Integer assignToEmpId;
    @Expose
    @SerializedName("remark")
    private String remark;
    @Expose
    @SerializedName("source")
    private String source;
    /**
     * Phone numbers are kept as strings, so they are sent exactly as set, with no numeric
     * conversion.
     */
    @Expose
    @SerializedName("mobileNo")
    private String mobileNo;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("area")
    private String area;
    @Expose
    @SerializedName("altMobileNo")
    private String altMobileNo;
    /**
     * The crm-prefixed strings are passed through as given; this class neither formats nor
     * validates them.
     */
    @Expose
    @SerializedName("crmDid")
    private String crmDid;
    @Expose
    @SerializedName("crmReseller")
    private String crmReseller;
    @Expose
    @SerializedName("crmIntercom")
    private String crmIntercom;
    @Expose
    @SerializedName("crmPartner")
    private String crmPartner;
    /**
     * Four location levels, each under its own key, sent alongside the separate location and area
     * fields.
     */
    @Expose
    @SerializedName("locationLevel1")
    private String locationLevel1;
    @Expose
    @SerializedName("locationLevel2")
    private String locationLevel2;
    @Expose
    @SerializedName("locationLevel3")
    private String locationLevel3;
    @Expose
    @SerializedName("locationLevel4")
    private String locationLevel4;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("emailId")
    private String emailId;

    /**
     * Boxed Boolean: reading an unset getCableTvRequest into a boolean throws NullPointerException
     * on unboxing.
     */
    @Expose
    @SerializedName("cableTvRequest")
    private Boolean cableTvRequest;
    /**
     * noOfTv follows the same unboxing rule, and nothing here ties its value to cableTvRequest.
     */
    @Expose
    @SerializedName("noOfTv")
    private Integer noOfTv;
    @Expose
    @SerializedName("cardNo")
    private String cardNo;
    @Expose
    @SerializedName("stbNo")
    private String stbNo;

    /**
     * A nested object rather than a string like address, so Gson writes it as a JSON object under
     * the crmAddress key.
     */
    @Expose
    @SerializedName("crmAddress")
    private CrmCustomerDetails crmAddress;

    @Expose
    @SerializedName("pdfUrl")
    private String pdfUrl;

    /**
     * Stored as a free string with no check against a fixed set of values.
     */
    @Expose
    @SerializedName("createdByType")
    private String createdByType;

    public String getCreatedByType() {
        return createdByType;
    }

    public void setCreatedByType(String createdByType) {
        this.createdByType = createdByType;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public CrmCustomerDetails getCrmAddress() {
        return crmAddress;
    }

    public void setCrmAddress(CrmCustomerDetails crmAddress) {
        this.crmAddress = crmAddress;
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

    /**
     * Returns the stored Boolean as is, which may be null.
     */
    public Boolean getCableTvRequest() {
        return cableTvRequest;
    }

    public void setCableTvRequest(Boolean cableTvRequest) {
        this.cableTvRequest = cableTvRequest;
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

    public String getLocationLevel1() {
        return locationLevel1;
    }

    public void setLocationLevel1(String locationLevel1) {
        this.locationLevel1 = locationLevel1;
    }

    public String getLocationLevel2() {
        return locationLevel2;
    }

    public void setLocationLevel2(String locationLevel2) {
        this.locationLevel2 = locationLevel2;
    }

    public String getLocationLevel3() {
        return locationLevel3;
    }

    public void setLocationLevel3(String locationLevel3) {
        this.locationLevel3 = locationLevel3;
    }

    public String getLocationLevel4() {
        return locationLevel4;
    }

    public void setLocationLevel4(String locationLevel4) {
        this.locationLevel4 = locationLevel4;
    }

    public String getCrmDid() {
        return crmDid;
    }

    public void setCrmDid(String crmDid) {
        this.crmDid = crmDid;
    }

    public String getCrmIntercom() {
        return crmIntercom;
    }

    public void setCrmIntercom(String crmIntercom) {
        this.crmIntercom = crmIntercom;
    }

    public String getCrmReseller() {
        return crmReseller;
    }

    public void setCrmReseller(String crmReseller) {
        this.crmReseller = crmReseller;
    }

    public String getCrmPartner() {
        return crmPartner;
    }

    public void setCrmPartner(String crmPartner) {
        this.crmPartner = crmPartner;
    }

    public String getAltMobileNo() {
        return altMobileNo;
    }

    public void setAltMobileNo(String altMobileNo) {
        this.altMobileNo = altMobileNo;
    }

    /**
     * The getters and setters from here on store and return values as given, with no checks or
     * defaults.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public Integer getAssignToEmpId() {
        return assignToEmpId;
    }

    public void setAssignToEmpId(Integer assignToEmpId) {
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
}
