/*
 * Adds the "data" object to BaseApiResponse; Gson parses it into a BillRequestData. The field
 * stays null when the key is missing or null.
 */
package com.welterex.tripleplay.models.BillRequest;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillRequestSuccessResponse extends BaseApiResponse {

    @Expose
    @SerializedName("data")
    private BillRequestData data;

    public BillRequestData getData() {
        return data;
    }

    public void setData(BillRequestData data) {
        this.data = data;
    }
}
