/*
 * Declares an area list response, but its static helpers parse and return AreaResponse. They cache
 * the raw JSON under "all_area_data" when the result is non-null and carries no error flag, and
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

public class AllAreaResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<AreaData> listArea;

    public List<AreaData> getListArea() {
        return listArea;
    }

    public void setListArea(List<AreaData> listArea) {
        this.listArea = listArea;
    }

    /**
     * Rebuilds an AreaResponse from the cached JSON with a plain Gson, or returns null when
     * nothing has been cached.
     */
    public static AreaResponse getSavedInstance() {
        String data = Preferences.getData("all_area_data", "");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            return gson.fromJson(data, AreaResponse.class);
        } else {
            return null;
        }
    }

    public static AreaResponse parseJson(String data) {

        AreaResponse response =
                (AreaResponse) JsonUtil.parseJson(data, AreaResponse.class);

        // A null or error response leaves the earlier cached JSON untouched.
        if (response != null && !response.getError()) {
            Preferences.saveData("all_area_data", data);
        }

        return response;
    }
}
