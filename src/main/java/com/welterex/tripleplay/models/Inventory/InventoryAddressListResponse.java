package com.welterex.tripleplay.models.Inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;
import java.util.List;

/**
 * The distinct values of the asked location column, as plain strings.
 */
public class InventoryAddressListResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
