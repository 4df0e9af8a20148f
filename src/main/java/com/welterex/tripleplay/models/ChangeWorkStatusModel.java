/*
 * Holds the fields of a status-change request body as boxed values, so any field a caller leaves
 * unset stays null; with Gson's default settings null fields are left out of the JSON, so only the
 * keys the caller set are sent. There are no getters: the object is built, filled through its
 * setters and then serialized.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of changeWorkStatus, saveEkycFollowUp and reUpdateCustomerStatus. Each call fills
 * only the fields it needs; the rest stay null.
 */
public class ChangeWorkStatusModel {

    /**
     * Integer and Boolean rather than int and boolean, so an unset id or wiring stays null instead
     * of going out as 0 or false.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("wiring")
    @Expose
    private Boolean wiring;
    @SerializedName("statusRemark")
    @Expose
    private String statusRemark;
    @SerializedName("customerId")
    @Expose
    private Integer customerId;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("ekycStatus")
    @Expose
    private String ekycStatus;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setWiring(Boolean wiring) {
        this.wiring = wiring;
    }

    public void setStatusRemark(String statusRemark) {
        this.statusRemark = statusRemark;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setEkycStatus(String ekycStatus) {
        this.ekycStatus = ekycStatus;
    }
}
