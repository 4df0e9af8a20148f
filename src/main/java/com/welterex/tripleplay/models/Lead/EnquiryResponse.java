/*
 * Gson-mapped API response that adds a list of enquiries, a total count and the current URL to the
 * fields inherited from BaseApiResponse.
 */
package com.welterex.tripleplay.models.Lead;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnquiryResponse extends BaseApiResponse
{
    @SerializedName("currentUrl")
    @Expose
    private String currentUrl;
    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;
    /**
     * Stays null when the response has no data key; totalCount is taken as sent and is not
     * computed from this list.
     */
    @SerializedName("data")
    @Expose
    private List<Enquiry> data = null;

    public List<Enquiry> getData() {
        return data;
    }

    public void setData(List<Enquiry> data) {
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
