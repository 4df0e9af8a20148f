/*
 * Wraps the data array of an API response as a list of InventoryCollectionByEmployeeModel records,
 * alongside whatever BaseApiResponse holds.
 */
package com.welterex.tripleplay.models.Inventory;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InventoryReplacedListResponse extends BaseApiResponse {
    /**
     * Starts null and stays null if the JSON has no data key, so callers must check before
     * iterating; an empty array gives an empty list instead.
     */
    @SerializedName("data")
    @Expose
    private List<InventoryCollectionByEmployeeModel> data = null;

    public List<InventoryCollectionByEmployeeModel> getData() {
        return data;
    }

    public void setData(List<InventoryCollectionByEmployeeModel> data) {
        this.data = data;
    }

}
