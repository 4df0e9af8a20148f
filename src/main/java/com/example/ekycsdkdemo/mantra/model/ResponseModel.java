/*
 * Serializable holder of one authentication or eKYC result. Every field is a String that starts
 * null and is written through a setter; only kycInfo, status, iv, aadhaarTs and txnId can be read
 * back through getters.
 */
package com.example.ekycsdkdemo.mantra.model;

import java.io.Serializable;

/**
 * The authentication/eKYC result WebViewActivity hands back under "RESULT". Status "Y" means
 * verified; kycInfo then holds the KYC XML (decrypted for eKYC).
 */
public class ResponseModel implements Serializable {

    private String kycInfo;
    /**
     * The ten custom data slots have setters only and are never read back in this class.
     */
    private String customData1;
    private String customData2;
    private String customData3;
    private String customData4;
    private String customData5;
    private String customData6;
    private String customData7;
    private String customData8;
    private String customData9;
    private String customData10;
    /**
     * Kept as text rather than a boolean, so callers compare it to a status string.
     */
    private String status;
    /**
     * transType, errorCode, aadhaarTxnId, errorMessage and uuid are write-only here as well, like
     * the custom data slots.
     */
    private String transType;
    /**
     * Stored as a String, the form in which Commons.encryptionMethod and decryptionMethod take
     * their IV.
     */
    private String iv;
    private String errorCode;
    private String aadhaarTxnId;
    /**
     * The timestamp is kept as text; no date parsing is done here.
     */
    private String aadhaarTs;
    private String errorMessage;
    /**
     * txnId is a separate field from aadhaarTxnId, and only txnId has a getter.
     */
    private String txnId;
    private String uuid;

    public String getKycInfo() {
        return kycInfo;
    }

    public void setKycInfo(String kycInfo) {
        this.kycInfo = kycInfo;
    }

    public void setCustomData1(String customData1) {
        this.customData1 = customData1;
    }

    public void setCustomData2(String customData2) {
        this.customData2 = customData2;
    }

    public void setCustomData3(String customData3) {
        this.customData3 = customData3;
    }

    public void setCustomData4(String customData4) {
        this.customData4 = customData4;
    }

    public void setCustomData5(String customData5) {
        this.customData5 = customData5;
    }

    public void setCustomData6(String customData6) {
        this.customData6 = customData6;
    }

    public void setCustomData7(String customData7) {
        this.customData7 = customData7;
    }

    public void setCustomData8(String customData8) {
        this.customData8 = customData8;
    }

    public void setCustomData9(String customData9) {
        this.customData9 = customData9;
    }

    public void setCustomData10(String customData10) {
        this.customData10 = customData10;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setAadhaarTxnId(String aadhaarTxnId) {
        this.aadhaarTxnId = aadhaarTxnId;
    }

    public String getAadhaarTs() {
        return aadhaarTs;
    }

    public void setAadhaarTs(String aadhaarTs) {
        this.aadhaarTs = aadhaarTs;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
