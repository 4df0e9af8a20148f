/*
 * Models an API response whose data key holds a list of reseller detail records, and caches raw
 * JSON in Preferences under the key all_crm_reseller. parseJson converts the text into a
 * CrmResellerResponse through JsonUtil and saves the text only when the result is non-null and
 * getError() is false. getSavedInstance reads text under that same key and rebuilds a
 * CrmResellerResponse with a plain Gson instance.
 */
package com.welterex.tripleplay.models.CrmUserDetails;

import android.text.TextUtils;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import galbeza.framework.utility.JsonUtil;
import galbeza.framework.utility.Preferences;

public class AllCrmResellerResponse extends BaseApiResponse {


    @Expose
    @SerializedName("data")
    private List<CrmResellerResponse.CrmResellerDetails> data;

    public List<CrmResellerResponse.CrmResellerDetails> getData() {
        return data;
    }

    public void setData(List<CrmResellerResponse.CrmResellerDetails> data) {
        this.data = data;
    }

    /**
     * Get already saved instance
     */
    public static CrmResellerResponse getSavedInstance() {
        String key = "all_crm_reseller";
        String data = Preferences.getData(key, "");
        // An empty string is also the default for a missing key, so both "nothing stored" and
        // "empty text stored" return null.
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            return gson.fromJson(data, CrmResellerResponse.class);
        } else
            return null;
    }

    /**
     * Parse the response from json and cache it
     */
    public static CrmResellerResponse parseJson(String json) {
        CrmResellerResponse response = (CrmResellerResponse) JsonUtil.parseJson(json, CrmResellerResponse.class);
        String key = "all_crm_reseller";
        if (response != null && !response.getError()) {
            Preferences.saveData(key, json);
        }
        return response;
    }
}
