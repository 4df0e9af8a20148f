/*
 * Gson maps one page of generic CRM tickets onto "data" and the overall count onto "totalCount",
 * so callers can tell when the last page has been loaded.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of generic CRM tickets and the total count.
 */
public class GenericCrmResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<GenericCrmData> data;
    /**
     * A boxed Integer, so an absent count stays null rather than 0.
     */
    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;

    public List<GenericCrmData> getData() {
        return data;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
