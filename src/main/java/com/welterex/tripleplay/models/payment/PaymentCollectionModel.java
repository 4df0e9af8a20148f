/*
 * Holds one payment record: payer identity (uan, userName, customerId, phone), payment details
 * (amounts, mode, type, date, cheque and bank data, bill and service type) and location data
 * (employee and customer coordinates, distance, address, task id). Realm stores each instance as a
 * row keyed by id. Gson maps each @Expose field to the JSON key in its @SerializedName.
 * Implementing Serializable lets an instance be passed wherever Java serialization is required.
 * The accessors only read and assign fields, and phoneNo is reachable through two getter and
 * setter pairs.
 */
package com.welterex.tripleplay.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class PaymentCollectionModel extends RealmObject implements Serializable {
    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("uan")
    private String uan;

    @Expose
    @SerializedName("customerId")
    private Integer customerId;

    /**
     * bankName and bank are separate fields, and nothing here derives one from the other. Setting
     * one leaves the other unchanged.
     */
    @Expose
    @SerializedName("bankName")
    private String bankName;

    @Expose
    @SerializedName("bank")
    private Integer bank;

    @Expose
    @SerializedName("checkDate")
    private String checkDate;

    /**
     * The JSON key checkNo maps to checkNumber. checkDate is a plain String, so its date format is
     * whatever the caller supplies.
     */
    @Expose
    @SerializedName("checkNo")
    private String checkNumber;


    @Expose
    @SerializedName("crmType")
    private String crmType;

    @Expose
    @SerializedName("remark")
    private String remarks;

    /**
     * This is a primitive double, so a payload without paymentAmount leaves it at 0.0, which
     * cannot be told apart from a real zero. The String field amount below is independent, and
     * neither value is computed from the other.
     */
    @Expose
    @SerializedName("paymentAmount")
    private double paymentAmount;

    @Expose
    @SerializedName("paymentType")
    private String paymentType;

    /**
     * Like isFromCrmDues, this primitive boolean reads as false when its key is absent from the
     * JSON.
     */
    @Expose
    @SerializedName("fromInventory")
    private boolean fromInventory;

    @Expose
    @SerializedName("isFromCrmDues")
    private boolean isFromCrmDues;

    @Expose
    @SerializedName("paymentDate")
    private String paymentDate;

    @Expose
    @SerializedName("paymentMode")
    private String paymentMode;

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("refrenceType")
    private String refrenceType;

    @Expose
    @SerializedName("agentId")
    private String agentId;

    /**
     * getPhoneNo/setPhoneNo and getPhoneNumber/setPhoneNumber both read and write this one field,
     * so a value set through either pair is seen by both.
     */
    @Expose
    @SerializedName("phoneNo")
    private String phoneNo;

    @Expose
    @SerializedName("empLng")
    private String empLng;

    @Expose
    @SerializedName("empLat")
    private String empLat;

    @Expose
    @SerializedName("billNumber")
    private String billNumber;

    @Expose
    @SerializedName("serviceType")
    private String serviceType;

    /**
     * The JSON key bankTransactionId maps to the shorter field name bankTransId.
     */
    @Expose
    @SerializedName("bankTransactionId")
    private String bankTransId;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("branch")
    private String branch;

    /**
     * Customer and employee coordinates are Strings, stored and sent as given with no parsing.
     */
    @Expose
    @SerializedName("customerLat")
    private String custLat;

    @Expose
    @SerializedName("customerLng")
    private String custLng;

    @Expose
    @SerializedName("distance")
    private String distance;

    @Expose
    @SerializedName("currentLocationAddress")
    private String currentLocationAddress;

    /**
     * This is Integer, so a payload without taskId leaves it null. Check for null before unboxing.
     */
    @Expose
    @SerializedName("taskId")
    private Integer taskId;

    @PrimaryKey
    private long id;

    public String getPaymentType() {
        return paymentType;
    }

    /**
     * On a Realm-managed instance, every setter in this class must run inside a write transaction,
     * or Realm throws.
     */
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public boolean isFromCrmDues() {
        return isFromCrmDues;
    }

    /**
     * The parameter name differs from the field, so the field can be assigned without a this
     * qualifier.
     */
    public void setFromCrmDues(boolean fromCrmDues) {
        isFromCrmDues = fromCrmDues;
    }

    public boolean isFromInventory() {
        return fromInventory;
    }

    public void setFromInventory(boolean fromInventory) {
        this.fromInventory = fromInventory;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getCrmType() {
        return crmType;
    }

    public void setCrmType(String crmType) {
        this.crmType = crmType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getBankTransId() {
        return bankTransId;
    }

    public void setBankTransId(String bankTransId) {
        this.bankTransId = bankTransId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public Integer getBank() {
        return bank;
    }

    public void setBank(Integer bank) {
        this.bank = bank;
    }

    public String getBankName() {
        return bankName;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUan() {
        return uan;
    }

    public void setUan(String uan) {
        this.uan = uan;
    }

    public String getEmpLat() {
        return empLat;
    }

    public void setEmpLat(String empLat) {
        this.empLat = empLat;
    }

    public String getEmpLng() {
        return empLng;
    }

    public void setEmpLng(String empLng) {
        this.empLng = empLng;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getCustLng() {
        return custLng;
    }

    public void setCustLng(String custLng) {
        this.custLng = custLng;
    }

    public String getCustLat() {
        return custLat;
    }

    public void setCustLat(String custLat) {
        this.custLat = custLat;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCurrentLocationAddress() {
        return currentLocationAddress;
    }

    public void setCurrentLocationAddress(String currentLocationAddress) {
        this.currentLocationAddress = currentLocationAddress;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }


    public long getId() {
        return id;
    }

    /**
     * Realm rejects changes to the primary key of an object it already manages, so set id only
     * before the first insert.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * This pair aliases getPhoneNo/setPhoneNo: both pairs touch the same phoneNo field.
     */
    public String getPhoneNumber() {
        return phoneNo;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNo = phoneNumber;
    }

    public String getRefrenceType() {
        return refrenceType;
    }

    public void setRefrenceType(String refrenceType) {
        this.refrenceType = refrenceType;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
