/*
 * Wraps an API response whose "data" member is a list of GenericReasonData, on top of the fields
 * inherited from BaseApiResponse.
 */
package com.welterex.tripleplay.models.Department;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenericReasonResponse extends BaseApiResponse{

    /**
     * Null when the JSON has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private List<GenericReasonData> data;

    public List<GenericReasonData> getData() {
        return data;
    }

    public void setData(List<GenericReasonData> data) {
        this.data = data;
    }
}
