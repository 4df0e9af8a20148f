/*
 * Holds one customer account record, with Gson mapping each field from the key named in its
 * @SerializedName. The fields cover contact details, partner and reseller names, data, voice and
 * video plans with their amounts and statuses, location levels and timestamps. As a
 * BaseAdapterModel it reports a fixed view code through getViewType. As a Comparator it orders
 * accounts by balance. Most getters return the stored value unchanged; getDataExpiryDate is the
 * exception and trims its string. CustomerListResponse holds a list of these records.
 */
package com.welterex.tripleplay.models.CrmCustomer;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

import galbeza.framework.utility.AppConstants;

/**
 * Implements the raw Comparator type, so compare receives plain Objects and must cast them.
 * compare never reads this, so any instance can serve as the comparator, whatever its own fields
 * hold.
 */
public class CrmCustomerAccountData extends BaseAdapterModel implements Comparator {

    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("crmType")
    private String crmType;
    @Expose
    @SerializedName("userId")
    private String userId;
    @SerializedName("customerName")
    @Expose
    private String customerName;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * phoneNo and altPhoneNo are strings, so the digits are kept exactly as sent rather than
     * parsed as numbers.
     */
    @SerializedName("phoneNo")
    @Expose
    private String phoneNo;
    @SerializedName("altPhoneNo")
    @Expose
    private String altPhoneNo;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("did")
    @Expose
    private String did;
    @SerializedName("intercom")
    @Expose
    private String intercom;
    /**
     * Each service has its own status string, separate from accountStatus. None of these statuses
     * is checked against a fixed set here.
     */
    @SerializedName("accountStatus")
    @Expose
    private String accountStatus;

    @SerializedName("itemAllocatedTo")
    @Expose
    private String itemAllocatedTo;
    @SerializedName("partnerName")
    @Expose
    private String partnerName;
    @SerializedName("resellerName")
    @Expose
    private String resellerName;

    @SerializedName("dataPlan")
    @Expose
    private String dataPlan;

    /**
     * Stored untrimmed; only getDataExpiryDate shortens it. Gson writes fields, not getter
     * results, so serialising this object writes the full value.
     */
    @SerializedName("dataExpiryDate")
    @Expose
    private String dataExpiryDate;

    /**
     * Boxed, so a missing "dataPlanAmount" key leaves null. Unboxing the getDataPlanAmount result
     * without a check would throw NullPointerException.
     */
    @SerializedName("dataPlanAmount")
    @Expose
    private Double dataPlanAmount;

    @SerializedName("dataServiceStatus")
    @Expose
    private String dataServiceStatus;
    /**
     * compare orders accounts by balance, so balance must be non-null on both objects being
     * compared.
     */
    @SerializedName("balance")
    @Expose
    private Double balance;

    @SerializedName("voicePlan")
    @Expose
    private String voicePlan;

    /**
     * voiceBalance and videoBalance are separate from balance and play no part in compare.
     */
    @Expose
    @SerializedName("voiceBalance")
    private Double voiceBalance;

    /**
     * Unlike the other amounts, this is a primitive double. A missing key or a JSON null leaves
     * 0.0, so a real zero cannot be told apart from an absent value, and getVoicePlanAmount never
     * returns null.
     */
    @Expose
    @SerializedName("voicePlanAmount")
    private double voicePlanAmount;

    @Expose
    @SerializedName("voiceServiceStatus")
    private String voiceServiceStatus;

    @SerializedName("videoPlan")
    @Expose
    private String videoPlan;

    @SerializedName("videoBalance")
    @Expose
    private Double videoBalance;

    /**
     * An Integer, unlike the Double amounts beside it. Gson fails the whole parse if this key
     * holds a fractional number such as 99.5, while whole values such as 99 or 99.0 parse.
     */
    @SerializedName("videoPlanAmount")
    @Expose
    private Integer videoPlanAmount;

    @SerializedName("videoServiceStatus")
    @Expose
    private String videoServiceStatus;

    /**
     * Also an Integer, with the same limit on fractional JSON values.
     */
    @SerializedName("vlanId")
    @Expose
    private Integer vlanId;

    @SerializedName("networkType")
    @Expose
    private String networkType;

    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    @SerializedName("dataPlanActivationDate")
    @Expose
    private String dataPlanActivationDate;

    @SerializedName("dataPlanExpiryDate")
    @Expose
    private String dataPlanExpiryDate;

    @SerializedName("createdFrom")
    @Expose
    private String createdFrom;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Held as a string, so nothing here checks that it contains only digits or has any set length.
     */
    @SerializedName("pinCode")
    @Expose
    private String pinCode;

    @SerializedName("serviceArea")
    @Expose
    private String serviceArea;

    @SerializedName("associatedLevel")
    @Expose
    private String associatedLevel;


    /**
     * The four location levels are independent strings; nothing here checks that they nest or that
     * any of them is set.
     */
    @SerializedName("locationLevel1")
    @Expose
    private String locationLevel1;
    @SerializedName("locationLevel2")
    @Expose
    private String locationLevel2;
    @SerializedName("locationLevel3")
    @Expose
    private String locationLevel3;
    @SerializedName("locationLevel4")
    @Expose
    private String locationLevel4;
    @SerializedName("salesRepresentative")
    @Expose
    private String salesRepresentative;

    /**
     * created and updated are raw strings like the other dates; nothing here parses or compares
     * them.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;

    /**
     * A boxed Integer, so an account parsed without "id" holds null here.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Returns an empty string for null, otherwise the first 11 characters. A 19-character value
     * keeps indexes 0 to 10 and drops 8. A non-null value shorter than 11 characters is returned
     * whole.
     */
    public String getDataExpiryDate() {
        if (dataExpiryDate == null)
            return "";
        return dataExpiryDate.substring(0, Math.min(11, dataExpiryDate.length()));
    }

    public void setDataExpiryDate(String dataExpiryDate) {
        this.dataExpiryDate = dataExpiryDate;
    }

    public String getCrmType() {
        return crmType;
    }

    public void setCrmType(String crmType) {
        this.crmType = crmType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getAltPhoneNo() {
        return altPhoneNo;
    }

    public void setAltPhoneNo(String altPhoneNo) {
        this.altPhoneNo = altPhoneNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getIntercom() {
        return intercom;
    }

    public void setIntercom(String intercom) {
        this.intercom = intercom;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getItemAllocatedTo() {
        return itemAllocatedTo;
    }

    public void setItemAllocatedTo(String itemAllocatedTo) {
        this.itemAllocatedTo = itemAllocatedTo;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getResellerName() {
        return resellerName;
    }

    public void setResellerName(String resellerName) {
        this.resellerName = resellerName;
    }

    public String getDataPlan() {
        return dataPlan;
    }

    public void setDataPlan(String dataPlan) {
        this.dataPlan = dataPlan;
    }

    public Double getDataPlanAmount() {
        return dataPlanAmount;
    }

    public void setDataPlanAmount(Double dataPlanAmount) {
        this.dataPlanAmount = dataPlanAmount;
    }

    public String getDataServiceStatus() {
        return dataServiceStatus;
    }

    public void setDataServiceStatus(String dataServiceStatus) {
        this.dataServiceStatus = dataServiceStatus;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public String getVoicePlan() {
        return voicePlan;
    }

    public void setVoicePlan(String voicePlan) {
        this.voicePlan = voicePlan;
    }

    public double getVoicePlanAmount() {
        return voicePlanAmount;
    }

    public void setVoicePlanAmount(double voicePlanAmount) {
        this.voicePlanAmount = voicePlanAmount;
    }

    public String getVoiceServiceStatus() {
        return voiceServiceStatus;
    }

    public void setVoiceServiceStatus(String voiceServiceStatus) {
        this.voiceServiceStatus = voiceServiceStatus;
    }

    public Double getVoiceBalance() {
        return voiceBalance;
    }

    public void setVoiceBalance(Double voiceBalance) {
        this.voiceBalance = voiceBalance;
    }

    public String getVideoPlan() {
        return videoPlan;
    }

    public void setVideoPlan(String videoPlan) {
        this.videoPlan = videoPlan;
    }

    public Integer getVideoPlanAmount() {
        return videoPlanAmount;
    }

    public void setVideoPlanAmount(Integer videoPlanAmount) {
        this.videoPlanAmount = videoPlanAmount;
    }

    public String getVideoServiceStatus() {
        return videoServiceStatus;
    }

    public void setVideoServiceStatus(String videoServiceStatus) {
        this.videoServiceStatus = videoServiceStatus;
    }

    public Double getVideoBalance() {
        return videoBalance;
    }

    public void setVideoBalance(Double videoBalance) {
        this.videoBalance = videoBalance;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public void setVlanId(Integer vlanId) {
        this.vlanId = vlanId;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDataPlanActivationDate() {
        return dataPlanActivationDate;
    }

    public void setDataPlanActivationDate(String dataPlanActivationDate) {
        this.dataPlanActivationDate = dataPlanActivationDate;
    }

    /**
     * dataPlanExpiryDate is separate from dataExpiryDate, and its getter returns the value
     * untrimmed, including null.
     */
    public String getDataPlanExpiryDate() {
        return dataPlanExpiryDate;
    }

    public void setDataPlanExpiryDate(String dataPlanExpiryDate) {
        this.dataPlanExpiryDate = dataPlanExpiryDate;
    }

    public String getCreatedFrom() {
        return createdFrom;
    }

    public void setCreatedFrom(String createdFrom) {
        this.createdFrom = createdFrom;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getAssociatedLevel() {
        return associatedLevel;
    }

    public void setAssociatedLevel(String associatedLevel) {
        this.associatedLevel = associatedLevel;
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

    public String getSalesRepresentative() {
        return salesRepresentative;
    }

    public void setSalesRepresentative(String salesRepresentative) {
        this.salesRepresentative = salesRepresentative;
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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both casts throw ClassCastException if the sorted list holds any other type, since the
        // raw Comparator cannot stop this at compile time.
        CrmCustomerAccountData first = (CrmCustomerAccountData) o1;
        CrmCustomerAccountData second = (CrmCustomerAccountData) o2;
        // Sorts in ascending order of balance. For example, balances of 120.5 and 50.0 give a
        // positive result, so 50.0 comes first. Double.compareTo places NaN after every other
        // value and -0.0 before 0.0. A null balance on either object throws NullPointerException.
        return first.getBalance().compareTo(second.getBalance());
    }

    @Override
    public int getViewType() {
        // Every instance returns the same constant whatever its fields hold, so all accounts share
        // one view code.
        return AppConstants.VIEW_CODES.NEW_CUSTOMER_LIST;
    }
}
