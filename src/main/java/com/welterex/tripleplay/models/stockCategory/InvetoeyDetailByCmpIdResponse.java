/*
 * Maps the inventory entries reply: "data" becomes a list of InventoryData, and getData returns it
 * as stored, null when the key is absent.
 */
package com.welterex.tripleplay.models.stockCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;
import java.util.List;

/**
 * The inventory entries of one product within a company.
 */
public class InvetoeyDetailByCmpIdResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<InventoryData> data;

    public List<InventoryData> getData() {
        return data;
    }
}
