/*
 * Maps an API response whose "data" array holds services, and caches it in Preferences under the
 * key "all_services_data". parseJson stores the raw string only when parsing gives a non-null
 * result whose getError() is false. getSavedInstance rebuilds a ServicesResponse from that string
 * with Gson.
 */
package com.welterex.tripleplay.models.Services;

import android.text.TextUtils;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import galbeza.framework.utility.JsonUtil;
import galbeza.framework.utility.Preferences;

public class ServicesResponse extends  BaseApiResponse{
    @SerializedName("data")
    @Expose
    private List<ServicesData> listServices;

    public List<ServicesData> getListServices() {
        return listServices;
    }

    public void setListServices(List<ServicesData> listServices) {
        this.listServices = listServices;
    }

    /**
     * Returns null when nothing is stored under the key. Otherwise Gson parses the last string
     * that parseJson saved.
     */
    public static ServicesResponse getSavedInstance() {
        String jsonString = Preferences.getData("all_services_data", "");
        if(!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            ServicesResponse response = gson.fromJson(jsonString, ServicesResponse.class);
            return response;
        }
        return null;
    }

    /**
     * A null or error result is still returned to the caller, but the string cached earlier stays
     * in place.
     */
    public static ServicesResponse parseJson(String response) {
        ServicesResponse servicesResponse = (ServicesResponse) JsonUtil.parseJson(response, ServicesResponse.class);
        if(servicesResponse != null && !servicesResponse.getError()){
            Preferences.saveData("all_services_data", response);
        }
        return servicesResponse;
    }

}
