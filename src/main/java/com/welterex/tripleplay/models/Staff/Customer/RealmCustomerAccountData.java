/*
 * Realm-persisted form of a customer account, keyed by crmID stored as a String. It keeps a subset
 * of CustomerAccountData's fields and has no id, name, address-part, receipt, landmark or
 * lease-bill fields. The getters for plan expiry, activation date and created date return only the
 * text between parentheses, so the two static converters copy those three fields directly rather
 * than through the getters. The converters map whole lists in each direction, one new object per
 * element.
 */
package com.welterex.tripleplay.models.Staff.Customer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.CollectionUtils;

public class RealmCustomerAccountData extends RealmObject {

    @SerializedName("userId")
    @Expose
    private String userID;
    @SerializedName("serviceType")
    @Expose
    private String serviceType;
    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("username")
    @Expose
    private String userName;
    /**
     * Bound to "balanceAmt", whereas CustomerAccountData binds "customerOutstanding", so the same
     * JSON fills only one of the two.
     */
    @SerializedName("balanceAmt")
    @Expose
    private String userBalanceAmt;
    @SerializedName("planName")
    @Expose
    private String planName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("planExpiry")
    @Expose
    private String planExpDate;
    @SerializedName("zone")
    @Expose
    private String zone;
    @SerializedName("custNo")
    @Expose
    private String custNo;
    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("activationDate")
    @Expose
    private String activationDate;
    @SerializedName("mobileNumber")
    @Expose
    private String mobile;
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    @SerializedName("crmType")
    @Expose
    private String crmType;
    @SerializedName("crmId")
    @Expose
    @PrimaryKey
    private String crmID;


    public String getCrmType() {
        return crmType;
    }

    public void setCrmType(String crmType) {
        this.crmType = crmType;
    }

    public String getCrmID() {
        return crmID;
    }

    public void setCrmID(String crmID) {
        this.crmID = crmID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserBalanceAmt() {
        return userBalanceAmt;
    }

    public void setUserBalanceAmt(String userBalanceAmt) {
        this.userBalanceAmt = userBalanceAmt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    /**
     * Returns the text between parentheses rather than the stored value, for example "123" for
     * "x(123)y", and an empty string for null. A non-null value needs a ")".
     */
    public String getPlanExpDate() {
        return planExpDate != null ? planExpDate.substring(planExpDate.indexOf("(") + 1, planExpDate.indexOf(")")) : "";
    }

    public void setPlanExpDate(String planExpDate) {
        this.planExpDate = planExpDate;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Same parenthesis extraction for activationDate; a null value gives an empty string.
     */
    public String getActivationDate() {
        return activationDate != null ? activationDate.substring(activationDate.indexOf("(") + 1, activationDate.indexOf(")")) : "";
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    /**
     * Same parenthesis extraction for createdDate; a null value gives an empty string.
     */
    public String getCreatedDate() {
        return createdDate != null ? createdDate.substring(createdDate.indexOf("(") + 1, createdDate.indexOf(")")) : "";
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Realm needs a public no-argument constructor to create instances of model classes.
     */
    public RealmCustomerAccountData() {}

    /**
     * Builds a new CustomerAccountData for each element in the input order. If
     * CollectionUtils.isNotEmpty rejects the input, the result is an empty list. Fields that this
     * class lacks, such as id, name, flatNum and the lease bill, stay null in the results.
     */
    public static List<CustomerAccountData> convertToCustomerAccount(List<RealmCustomerAccountData> realmCustomerAccountData){
        List<CustomerAccountData> customerAccountData = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(realmCustomerAccountData)){
            for (RealmCustomerAccountData realmCA : realmCustomerAccountData){
                CustomerAccountData ca = new CustomerAccountData();
                // Long.parseLong needs a numeric string: "1024" becomes 1024L, while a null or
                // non-numeric crmID throws NumberFormatException and aborts the whole conversion.
                ca.setCrmID(Long.parseLong(realmCA.getCrmID()));
                ca.setUserID(realmCA.getUserID());
                ca.setPhone(realmCA.getPhone());
                ca.setServiceType(realmCA.getServiceType());
                ca.setEmail(realmCA.getEmail());
                ca.setUserName(realmCA.getUserName());
                ca.setUserBalanceAmt(realmCA.getUserBalanceAmt());
                ca.setAddress(realmCA.getAddress());
                ca.setPlanName(realmCA.getPlanName());
                // raw stored dates are copied, not the formatted getter values
                ca.setPlanExpDate(realmCA.planExpDate);
                ca.setZone(realmCA.getZone());
                ca.setCustNo(realmCA.getCustNo());
                ca.setCreatedBy(realmCA.getCreatedBy());
                ca.setStatus(realmCA.getStatus());
                ca.setActivationDate(realmCA.activationDate);
                ca.setMobile(realmCA.getMobile());
                ca.setCreatedDate(realmCA.createdDate);
                ca.setCrmType(realmCA.getCrmType());
                customerAccountData.add(ca);
            }
        }
        return customerAccountData;
    }

    /**
     * Creates new, unmanaged RealmCustomerAccountData objects, one for each element in the input
     * order. The method itself stores nothing in Realm, and if CollectionUtils.isNotEmpty rejects
     * the input it returns an empty list.
     */
    public static List<RealmCustomerAccountData> convertToRealmCustomerAccount(List<CustomerAccountData> customerAccountData){
        List<RealmCustomerAccountData> realmCustomerAccountData = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(customerAccountData)){
            for (CustomerAccountData ca : customerAccountData){
                RealmCustomerAccountData realmCA = new RealmCustomerAccountData();
                // String.valueOf turns 1024 into "1024". An account parsed without "crmId" keeps 0
                // and becomes "0", which then serves as its primary key.
                realmCA.setCrmID(String.valueOf(ca.getCrmID()));
                realmCA.setUserID(ca.getUserID());
                realmCA.setPhone(ca.getPhone());
                realmCA.setServiceType(ca.getServiceType());
                realmCA.setEmail(ca.getEmail());
                realmCA.setUserName(ca.getUserName());
                realmCA.setUserBalanceAmt(ca.getUserBalanceAmt());
                realmCA.setAddress(ca.getAddress());
                realmCA.setPlanName(ca.getPlanName());
                // CustomerAccountData.getPlanExpDate returns the raw string, so the unformatted
                // value is stored here. The same holds for the activation date and the created
                // date below.
                realmCA.setPlanExpDate(ca.getPlanExpDate());
                realmCA.setZone(ca.getZone());
                realmCA.setCustNo(ca.getCustNo());
                realmCA.setCreatedBy(ca.getCreatedBy());
                realmCA.setStatus(ca.getStatus());
                realmCA.setActivationDate(ca.getActivationDate());
                realmCA.setMobile(ca.getMobile());
                realmCA.setCreatedDate(ca.getCreatedDate());
                realmCA.setCrmType(ca.getCrmType());
                realmCustomerAccountData.add(realmCA);
            }
        }
        return realmCustomerAccountData;
    }
}
