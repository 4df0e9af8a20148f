/*
 * Wraps a list of StoreSubmitData from an API reply; data has no initial value, so it stays null
 * until it is set.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectedInventoryResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<StoreSubmitData> data;

    public List<StoreSubmitData> getData() {
        return data;
    }

    public void setData(List<StoreSubmitData> data) {
        this.data = data;
    }
}
