/*
 * The caller fills the device details with setters, and Gson writes them as the "metaInfo" part of
 * the login request. The class has no getters or checks, so any value left unset stays null, and
 * Gson's default settings then drop it from the JSON.
 */
package com.welterex.tripleplay.models.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Device details sent as "metaInfo" with the login request.
 */
public class LoginMetaInfo {

    /**
     * Every field here is a String, including the version values, so they are sent exactly as the
     * caller formats them.
     */
    @SerializedName("appId")
    @Expose
    private String appId;
    @SerializedName("appVersion")
    @Expose
    private String appVersion;
    @SerializedName("deviceBrand")
    @Expose
    private String deviceBrand;
    @SerializedName("deviceManufacturer")
    @Expose
    private String deviceManufacturer;
    @SerializedName("deviceModel")
    @Expose
    private String deviceModel;
    @SerializedName("deviceVersion")
    @Expose
    private String deviceVersion;

    /**
     * Plain setters with no trimming or validation; each call replaces the earlier value.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }
}
