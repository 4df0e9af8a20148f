/*
 * Gson model for the "data" object inside StaffDataResponse. It has six String fields bound by the
 * JSON keys in @SerializedName, each with a plain getter and setter and no checks, so a missing
 * key leaves its field null.
 */
package com.welterex.tripleplay.models.Staff;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaffResponseDataModel {

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * The external and internal transaction IDs come from separate JSON keys and are stored
     * independently, without any link between them.
     */
    @SerializedName("extTransactionId")
    @Expose
    private String extTransactionId;
    @SerializedName("transactionId")
    @Expose
    private String transactionId;
    /**
     * The return code is kept as a String, so whatever text the server sends is stored without
     * numeric parsing or range checks.
     */
    @SerializedName("returnCode")
    @Expose
    private String returnCode;
    @SerializedName("returnMessage")
    @Expose
    private String returnMessage;
    @SerializedName("uan")
    @Expose
    private String uan;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtTransactionId() {
        return extTransactionId;
    }

    public void setExtTransactionId(String extTransactionId) {
        this.extTransactionId = extTransactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getUan() {
        return uan;
    }

    public void setUan(String uan) {
        this.uan = uan;
    }
}
