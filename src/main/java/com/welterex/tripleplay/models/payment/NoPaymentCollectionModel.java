/*
 * Holds the data for a report that no payment was collected: identity (crmType, uan, userName),
 * reason, remark and next payment date, and location data (employee and customer coordinates,
 * distance, address, task id). Realm stores each instance as a row keyed by id. Gson maps each
 * @Expose field to the JSON key named in its @SerializedName. The accessors only read and assign
 * fields and perform no checks or conversions.
 */
package com.welterex.tripleplay.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NoPaymentCollectionModel extends RealmObject {
    @Expose
    @SerializedName("crmType")
    private String crmType;

    @Expose
    @SerializedName("uan")
    private String uan;

    @Expose
    @SerializedName("userName")
    private String userName;

    /**
     * The JSON key noCollectionReason is read into and written from a field named reason. Trace
     * server payloads by the key, not by the field or accessor name.
     */
    @Expose
    @SerializedName("noCollectionReason")
    private String reason;

    @Expose
    @SerializedName("nextPaymentDate")
    private String nextPaymentDate;

    /**
     * The JSON key is the singular remark, while the field and its accessors use remarks.
     */
    @Expose
    @SerializedName("remark")
    private String remarks;


    /**
     * Coordinates are kept as Strings, so nothing here parses or range-checks them. A value such
     * as "23.81" is stored and sent exactly as given.
     */
    @Expose
    @SerializedName("empLat")
    private String empLat;

    @Expose
    @SerializedName("empLng")
    private String empLng;


    @Expose
    @SerializedName("customerLat")
    private String custLat;

    @Expose
    @SerializedName("customerLng")
    private String custLng;

    /**
     * Distance is also a String, so its unit and format are whatever the caller puts in.
     */
    @Expose
    @SerializedName("distance")
    private String distance;

    @Expose
    @SerializedName("currentLocationAddress")
    private String currentLocationAddress;

    /**
     * This is Integer rather than int, so a payload without taskId leaves it null. Any caller that
     * unboxes it to int must check for null first.
     */
    @Expose
    @SerializedName("taskId")
    private Integer taskId;

    @PrimaryKey
    private long id;

    public String getCrmType() {
        return crmType;
    }

    /**
     * On a Realm-managed instance, this and the other setters must run inside a write transaction,
     * or Realm throws. On an unmanaged instance they only assign the field.
     */
    public void setCrmType(String crmType) {
        this.crmType = crmType;
    }

    public String getUan() {
        return uan;
    }

    public void setUan(String uan) {
        this.uan = uan;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNextPaymentDate() {
        return nextPaymentDate;
    }

    public void setNextPaymentDate(String nextPaymentDate) {
        this.nextPaymentDate = nextPaymentDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public String getCustLat() {
        return custLat;
    }

    public void setCustLat(String custLat) {
        this.custLat = custLat;
    }

    public String getCustLng() {
        return custLng;
    }

    public void setCustLng(String custLng) {
        this.custLng = custLng;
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
     * Realm does not allow changing the primary key of an object it already manages, so set id
     * before the object is first inserted.
     */
    public void setId(long id) {
        this.id = id;
    }
}
