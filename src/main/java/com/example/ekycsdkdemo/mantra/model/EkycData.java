/*
 * Serializable holder of one eKYC or authentication request passed between screens. All sixteen
 * fields are Strings that start null and are read back through getters.
 */
package com.example.ekycsdkdemo.mantra.model;

import java.io.Serializable;

/**
 * The request handed to WebViewActivity under "ARGUMENT_DATA": licence and secret key, transaction
 * type ("A" authentication, "E" eKYC) and id, Aadhaar number, device type and free extra parameters.
 */
public class EkycData implements Serializable {

    /**
     * Kept as plain text, both in the object and in any serialized copy of it.
     */
    private String key;
    private String licKey;
    /**
     * Nothing here checks that the value is one of the two type codes; any String is stored as
     * given.
     */
    private String transactionType;
    private String transactionID;
    private String aadharNumber;
    /**
     * deviceType and the ten extra parameters have getters but no setters in this class, so they
     * read null unless the object was filled another way, such as by deserialization.
     */
    private String deviceType;
    /**
     * Ten free text slots, each read by its own getter; this class gives them no fixed meaning.
     */
    private String extraParam1;
    private String extraParam2;
    private String extraParam3;
    private String extraParam4;
    private String extraParam5;
    private String extraParam6;
    private String extraParam7;
    private String extraParam8;
    private String extraParam9;
    private String extraParam10;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLicKey() {
        return licKey;
    }

    public void setLicKey(String licKey) {
        this.licKey = licKey;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getAadharNumber() {
        return aadharNumber;
    }

    public void setAadharNumber(String aadharNumber) {
        this.aadharNumber = aadharNumber;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getExtraParam1() {
        return extraParam1;
    }

    public String getExtraParam2() {
        return extraParam2;
    }

    public String getExtraParam3() {
        return extraParam3;
    }

    public String getExtraParam4() {
        return extraParam4;
    }

    public String getExtraParam5() {
        return extraParam5;
    }

    public String getExtraParam6() {
        return extraParam6;
    }

    public String getExtraParam7() {
        return extraParam7;
    }

    public String getExtraParam8() {
        return extraParam8;
    }

    public String getExtraParam9() {
        return extraParam9;
    }

    public String getExtraParam10() {
        return extraParam10;
    }
}
