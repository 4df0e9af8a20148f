/*
 * Response model carrying a list of CreatedByEmployee entries under the data key. The list starts
 * empty, so a response without that key yields an empty list rather than null.
 */
package com.welterex.tripleplay.models;

import com.welterex.tripleplay.models.Lead.CreatedByEmployee;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StoreKeeperResponse extends BaseApiResponse {
    @SerializedName("data")
    @Expose
    private List<CreatedByEmployee> data = new ArrayList<>();

    public List<CreatedByEmployee> getData() {
        return data;
    }

    public void setData(List<CreatedByEmployee> data) {
        this.data = data;
    }
}
