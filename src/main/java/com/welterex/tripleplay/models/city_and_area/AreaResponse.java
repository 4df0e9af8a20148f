/*
 * Gson model for an area response: the "data" array becomes a list of AreaData, and the error flag
 * comes from BaseApiResponse.
 */
package com.welterex.tripleplay.models.city_and_area;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AreaResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<AreaData> listArea;

    public List<AreaData> getListArea() {
        return listArea;
    }

    public void setListArea(List<AreaData> listArea) {
        this.listArea = listArea;
    }
}
