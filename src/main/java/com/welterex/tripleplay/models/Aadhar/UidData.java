/*
 * Holds the payload nested under "UidData" in KycResData, read and written by Gson, with nested
 * Poi and Poa objects. Five fields map to JSON keys through @SerializedName. The last three fields
 * carry no annotations and are reached through their setters and getters.
 */
package com.welterex.tripleplay.models.Aadhar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UidData implements Serializable {

    @SerializedName("Pht")
    @Expose
    private String pht;
    @SerializedName("Poi")
    @Expose
    private Poi poi;
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("Poa")
    @Expose
    private Poa poa;

    @SerializedName("enrolementDate")
    @Expose
    private String enrolementDate;
    private String ekycTxnId;
    private String ekycTs;
    private String cafSignDate;

    public String getCafSignDate() {
        return cafSignDate;
    }

    public void setCafSignDate(String cafSignDate) {
        this.cafSignDate = cafSignDate;
    }

    public String getEkycTxnId() {
        return ekycTxnId;
    }

    public void setEkycTxnId(String ekycTxnId) {
        this.ekycTxnId = ekycTxnId;
    }

    public String getEkycTs() {
        return ekycTs;
    }

    public void setEkycTs(String ekycTs) {
        this.ekycTs = ekycTs;
    }

    public String getEnrolementDate() {
        return enrolementDate;
    }

    public void setEnrolementDate(String enrolementDate) {
        this.enrolementDate = enrolementDate;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPht() {
        return pht;
    }

    public void setPht(String pht) {
        this.pht = pht;
    }

    public Poa getPoa() {
        return poa;
    }

    public void setPoa(Poa poa) {
        this.poa = poa;
    }

    public Poi getPoi() {
        return poi;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

}
