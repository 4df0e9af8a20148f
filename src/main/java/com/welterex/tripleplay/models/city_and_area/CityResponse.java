/*
 * Parses the city list response. When the result is non-null and carries no error flag, it caches
 * the raw JSON under "all_city_data", and getSavedInstance rebuilds a CityResponse from that cache
 * later.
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

public class CityResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<CityData> mListCityData;

    public List<CityData> getmListCityData() {
        return mListCityData;
    }

    public void setmListCityData(List<CityData> mListCityData) {
        this.mListCityData = mListCityData;

    }

    public static CityResponse getSavedInstance() {
        // The empty default marks the absence of a cache, and null is returned in that case
        // instead of calling Gson.
        String data = Preferences.getData("all_city_data", "");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            return gson.fromJson(data, CityResponse.class);
        } else {
            return null;
        }
    }

    public static CityResponse parseJson(String data) {

        CityResponse response =
                (CityResponse) JsonUtil.parseJson(data, CityResponse.class);

        // A null or error response is returned to the caller but not cached, so earlier city data
        // is kept.
        if (response != null && !response.getError()) {
            Preferences.saveData("all_city_data", data);
        }

        return response;
    }
}
