/*
 * Gson model for a sub-area response: the "data" array becomes a list of SubAreaData, and the
 * error fields come from BaseApiResponse.
 */
package com.welterex.tripleplay.models.city_and_area;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubAreaResponse extends BaseApiResponse {
    @SerializedName("data")
    @Expose
    private List<SubAreaData> data;

    public List<SubAreaData> getData() {
        return data;
    }

    public void setData(List<SubAreaData> data) {
        this.data = data;
    }
}
