/*
 * Carries the body found under "KycRes" in KycResponse: a nested UidData, a nested
 * AadharSignatureData and six string fields, all filled by Gson through the @SerializedName keys.
 * Gson matches keys case-sensitively, so "UidData", "Rar" and "Signature" must arrive capitalised
 * exactly as written, while the other keys are lower case. A key that differs, even only in case,
 * leaves its field null. Every scalar value is kept as the raw string, including values that look
 * numeric.
 */
package com.welterex.tripleplay.models.Aadhar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KycResData implements Serializable {

    /**
     * Gson parses this recursively into UidData, which in turn holds further nested objects.
     */
    @SerializedName("UidData")
    @Expose
    private UidData uidData;
    @SerializedName("ts")
    @Expose
    private String ts;
    @SerializedName("Rar")
    @Expose
    private String rar;
    @SerializedName("ret")
    @Expose
    private String ret;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("Signature")
    @Expose
    private AadharSignatureData signature;
    @SerializedName("ttl")
    @Expose
    private String ttl;
    @SerializedName("txn")
    @Expose
    private String txn;

    public UidData getUidData() {
        return uidData;
    }

    public void setUidData(UidData uidData) {
        this.uidData = uidData;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getRar() {
        return rar;
    }

    public void setRar(String rar) {
        this.rar = rar;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public AadharSignatureData getSignature() {
        return signature;
    }

    public void setSignature(AadharSignatureData signature) {
        this.signature = signature;
    }

    public String getTtl() {
        return ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public String getTxn() {
        return txn;
    }

    public void setTxn(String txn) {
        this.txn = txn;
    }

}
