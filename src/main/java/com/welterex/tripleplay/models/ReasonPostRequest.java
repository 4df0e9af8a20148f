/*
 * Request body for posting a reason, serialized by Gson through the @SerializedName keys. It pairs
 * CRM identifiers and the creating employee id with the reason, a remark and a type. It also
 * carries the employee and customer coordinates, a distance, the current address and a platform
 * tag. Setters store values as given.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReasonPostRequest implements Serializable {

    @SerializedName("crmType")
    @Expose
    private String crmType;
    /**
     * Integer rather than int, so an unset employee id stays null instead of becoming 0.
     */
    @SerializedName("createdByEmpId")
    @Expose
    private Integer createdByEmpId;
    @SerializedName("crmUserId")
    @Expose
    private String crmUserId;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Coordinates and distance are strings, so the caller must format the numbers. Nothing here
     * converts or validates them, or computes the distance from the two coordinate pairs.
     */
    @SerializedName("empLat")
    @Expose
    private String empLat;
    @SerializedName("empLng")
    @Expose
    private String empLng;
    /**
     * The Java names custLat and custLng differ from the JSON keys customerLat and customerLng.
     * Renaming the fields leaves the payload unchanged, while editing the annotation changes the
     * key the server receives.
     */
    @SerializedName("customerLat")
    @Expose
    private String custLat;
    @SerializedName("customerLng")
    @Expose
    private String custLng;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("currentLocationAddress")
    @Expose
    private String currentLocationAddress;
    /**
     * Defaults to Android for every new instance, so it is sent without the caller setting it.
     * setPlatform can overwrite it, including with null.
     */
    @SerializedName("platform")
    @Expose
    private String platform = "Android";

    public String getCrmType() {
        return crmType;
    }

    public void setCrmType(String crmType) {
        this.crmType = crmType;
    }

    public Integer getCreatedByEmpId() {
        return createdByEmpId;
    }

    public void setCreatedByEmpId(Integer createdByEmpId) {
        this.createdByEmpId = createdByEmpId;
    }

    public String getCrmUserId() {
        return crmUserId;
    }

    public void setCrmUserId(String crmUserId) {
        this.crmUserId = crmUserId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
