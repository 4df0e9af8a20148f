/*
 * Gson-mapped, java.io.Serializable record of one logged activity: an employee id, a reference id
 * with its table and CRUD type, a device time, title, description and remarks, and the positions
 * and addresses of both employee and customer, with a distance. Every field is a wrapper or
 * String, so each one is null when its JSON key is absent, and no method derives one field from
 * another.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationActivityModel extends BaseAdapterModel implements Serializable {

    @SerializedName("category")
    @Expose
    private String category;
    /**
     * deviceTime is kept as the raw string from JSON; no parsing or time-zone handling happens in
     * this class.
     */
    @SerializedName("deviceTime")
    @Expose
    private String deviceTime;
    @SerializedName("refId")
    @Expose
    private Integer refId;
    @SerializedName("tableType")
    @Expose
    private String tableType;

    /**
     * remarks, activityTitle and activityDescription are plain text with no length or emptiness
     * check here.
     */
    @SerializedName("remarks")
    @Expose
    private String remarks;
    @SerializedName("empId")
    @Expose
    private Integer empId;
    /**
     * crudType and category are free strings with no check against a fixed set of values.
     */
    @SerializedName("crudType")
    @Expose
    private String crudType;
    @SerializedName("activityTitle")
    @Expose
    private String activityTitle;
    @SerializedName("activityDescription")
    @Expose
    private String activityDescription;
    /**
     * Coordinates are boxed Doubles, so a missing position stays null and must be checked before
     * unboxing.
     */
    @SerializedName("empLat")
    @Expose
    private Double empLat;
    @SerializedName("empLng")
    @Expose
    private Double empLng;
    @SerializedName("custLat")
    @Expose
    private Double custLat;
    @SerializedName("custLng")
    @Expose
    private Double custLng;
    /**
     * distance is stored as received and is not computed here from the employee and customer
     * coordinates, so it can disagree with them if either side is set separately.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;
    @SerializedName("customerAddress")
    @Expose
    private String customerAddress;
    @SerializedName("empAddress")
    @Expose
    private String empAddress;

    public String getDeviceTime() {
        return deviceTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public Integer getRefId() {
        return refId;
    }

    public void setRefId(Integer refId) {
        this.refId = refId;
    }

    public String getTableType() {
        return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getEmpId() {
        return empId;
    }

    public void setEmpId(Integer empId) {
        this.empId = empId;
    }

    public String getCrudType() {
        return crudType;
    }

    public void setCrudType(String crudType) {
        this.crudType = crudType;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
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

    public Double getCustLat() {
        return custLat;
    }

    public void setCustLat(Double custLat) {
        this.custLat = custLat;
    }

    public Double getCustLng() {
        return custLng;
    }

    public void setCustLng(Double custLng) {
        this.custLng = custLng;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getEmpAddress() {
        return empAddress;
    }

    public void setEmpAddress(String empAddress) {
        this.empAddress = empAddress;
    }
}
