/*
 * Collects the staff login fields through setters and is serialized by Gson as the login request
 * body. Besides name, password and mobile, it carries the device identifiers imei, imsi, mssidn
 * and deviceMac and the type and crmType keys. There are no getters, so the object is only built
 * and sent.
 */
package com.welterex.tripleplay.models.Staff;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of postStaffLogin. imsi is always sent empty.
 */
public class StaffDataModel {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("imei")
    @Expose
    private String imei;
    @SerializedName("imsi")
    @Expose
    private String imsi;
    /**
     * The key is spelled mssidn, and the field and setter follow that spelling; changing it
     * changes the JSON key sent.
     */
    @SerializedName("mssidn")
    @Expose
    private String mssidn;
    @SerializedName("deviceMac")
    @Expose
    private String deviceMac;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * type and crmType are two separate keys, both plain strings with no value checked here.
     */
    @SerializedName("crmType")
    @Expose
    private String crmType;

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMssidn(String mssidn) {
        this.mssidn = mssidn;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCrmType(String crmType) {
        this.crmType = crmType;
    }
}
