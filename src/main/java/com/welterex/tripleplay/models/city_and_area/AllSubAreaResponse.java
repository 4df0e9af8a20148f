/*
 * Declares a sub-area list response, but its static helpers parse and return SubAreaResponse. They
 * cache the raw JSON under "all_sub_area_data" when the result is non-null and error-free, and
 * later rebuild it from that cache.
 */
package com.welterex.tripleplay.models.city_and_area;

import android.text.TextUtils;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import galbeza.framework.utility.JsonUtil;
import galbeza.framework.utility.Preferences;

public class AllSubAreaResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<SubAreaData> data;

    public List<SubAreaData> getData() {
        return data;
    }

    public void setData(List<SubAreaData> data) {
        this.data = data;
    }

    /**
     * Returns null when the preference is empty; otherwise it deserializes the stored JSON into a
     * SubAreaResponse.
     */
    public static SubAreaResponse getSavedInstance() {
        String data = Preferences.getData("all_sub_area_data", "");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            return gson.fromJson(data, SubAreaResponse.class);
        } else {
            return null;
        }
    }

    public static SubAreaResponse parseJson(String data) {

        SubAreaResponse response =
                (SubAreaResponse) JsonUtil.parseJson(data, SubAreaResponse.class);

        // Only successful responses are cached, so the last good sub-area list survives a failed
        // request.
        if (response != null && !response.getError()) {
            Preferences.saveData("all_sub_area_data", data);
        }

        return response;
    }
}
