/*
 * Holds five Integer counters that Gson fills from JSON keys of the same names; CrmStats carries
 * one of these under "totalCount". The counters are boxed, so a key missing from the JSON leaves
 * its counter null rather than 0. A caller that unboxes a getter result into an int must therefore
 * check for null first, or a NullPointerException follows.
 */
package com.welterex.tripleplay.models.CRM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CafCount implements Serializable {

    @SerializedName("ekycApproved")
    @Expose
    private Integer ekycApproved;
    @SerializedName("pendingPayment")
    @Expose
    private Integer pendingPayment;
    @SerializedName("pendingWiringStatus")
    @Expose
    private Integer pendingWiringStatus;
    @SerializedName("pendingInstallationStatus")
    @Expose
    private Integer pendingInstallationStatus;
    @SerializedName("rejectedStatus")
    @Expose
    private Integer rejectedStatus;

    public Integer getPendingWiringStatus() {
        return pendingWiringStatus;
    }

    public void setPendingWiringStatus(Integer pendingWiringStatus) {
        this.pendingWiringStatus = pendingWiringStatus;
    }

    public Integer getPendingInstallationStatus() {
        return pendingInstallationStatus;
    }

    public void setPendingInstallationStatus(Integer pendingInstallationStatus) {
        this.pendingInstallationStatus = pendingInstallationStatus;
    }


    public Integer getRejectedStatus() {
        return rejectedStatus;
    }

    public void setRejectedStatus(Integer rejectedStatus) {
        this.rejectedStatus = rejectedStatus;
    }

}
