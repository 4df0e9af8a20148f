/*
 * A Gson-mapped response envelope that carries a list of leads, a currentUrl string and a total
 * count, on top of whatever BaseApiResponse maps.
 */
package com.welterex.tripleplay.models.Lead;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeadResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<LeadData> data = null;

    /**
     * totalCount is read from the response separately from data, and nothing here checks it
     * against data.size(). All three fields stay null when their keys are missing.
     */
    @SerializedName("currentUrl")
    @Expose
    private String currentUrl = null;

    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;


    public List<LeadData> getData() {
        return data;
    }

    public void setData(List<LeadData> data) {
        this.data = data;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
