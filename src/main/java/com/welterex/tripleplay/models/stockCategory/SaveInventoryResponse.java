/*
 * Wraps the save-inventory reply, adding to BaseApiResponse only the SaveInventoryData payload
 * that Gson reads from the "data" key, which is null when that key is absent.
 */
package com.welterex.tripleplay.models.stockCategory;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveInventoryResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private SaveInventoryData data;

    public SaveInventoryData getData() {
        return data;
    }

    public void setData(SaveInventoryData data) {
        this.data = data;
    }
}
