/*
 * Filled through its three setters, then serialized by Gson under the keys mobileNo, emailId and
 * message. Nothing here checks that a number or email is present.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of sendMessageToUser.
 */
public class SmsSendModel {

    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("message")
    @Expose
    private String message;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
