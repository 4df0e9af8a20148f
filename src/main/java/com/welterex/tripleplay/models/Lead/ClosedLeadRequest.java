/*
 * Holds the body Gson builds when a lead is closed: a remark, the collected and total amounts, the
 * collection status, the collecting employee's id and the record id, with plain accessors.
 */
package com.welterex.tripleplay.models.Lead;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClosedLeadRequest {
    /**
     * Every field is a wrapper type, so anything left unset stays null. With Gson's default
     * settings, null fields are left out of the serialized JSON rather than sent as null.
     */
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("amountCollectedByEmpId")
    @Expose
    private Integer amountCollectedByEmpId;
    @SerializedName("amountCollectedStatus")
    @Expose
    private String amountCollectedStatus;
    /**
     * collectedAmount and totalAmount are stored independently; nothing here checks that the
     * collected amount stays within the total.
     */
    @SerializedName("collectedAmount")
    @Expose
    private Double collectedAmount;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("totalAmount")
    @Expose
    private Double totalAmount;

    public Integer getAmountCollectedByEmpId() {
        return amountCollectedByEmpId;
    }

    public void setAmountCollectedByEmpId(Integer amountCollectedByEmpId) {
        this.amountCollectedByEmpId = amountCollectedByEmpId;
    }

    public String getAmountCollectedStatus() {
        return amountCollectedStatus;
    }

    public void setAmountCollectedStatus(String amountCollectedStatus) {
        this.amountCollectedStatus = amountCollectedStatus;
    }

    public Double getCollectedAmount() {
        return collectedAmount;
    }

    public void setCollectedAmount(Double collectedAmount) {
        this.collectedAmount = collectedAmount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
