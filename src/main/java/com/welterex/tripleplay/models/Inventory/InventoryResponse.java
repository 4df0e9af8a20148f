package com.welterex.tripleplay.models.Inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;
import java.util.List;

/**
 * The products assigned to a salesman, each with its inventory entries.
 */
public class InventoryResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<InventoryData> data;

    public List<InventoryData> getData() {
        return data;
    }
}
