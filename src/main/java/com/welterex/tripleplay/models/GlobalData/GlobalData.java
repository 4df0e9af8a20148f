/*
 * Maps a JSON object whose only mapped member is "ekycMobileApp" and exposes it as an
 * EkycMobileApp. It stays null when that key is absent.
 */
package com.welterex.tripleplay.models.GlobalData;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GlobalData extends BaseAdapterModel {
    @SerializedName("ekycMobileApp")
    @Expose
    private EkycMobileApp ekycMobileApp;

    public EkycMobileApp getEkycMobileApp() {
        return ekycMobileApp;
    }

    public void setEkycMobileApp(EkycMobileApp ekycMobileApp) {
        this.ekycMobileApp = ekycMobileApp;
    }
}
