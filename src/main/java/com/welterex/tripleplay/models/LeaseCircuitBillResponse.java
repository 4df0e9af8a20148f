/*
 * Gson-mapped response wrapper whose "data" key holds a list of LeaseCircuitBillData; the field
 * starts as null, so getData returns null, not an empty list, when the key is missing.
 */
package com.welterex.tripleplay.models;

import com.welterex.tripleplay.models.user.LeaseCircuitBillData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaseCircuitBillResponse extends BaseApiResponse {
    @SerializedName("data")
    @Expose
    private List<LeaseCircuitBillData> data = null;

    public List<LeaseCircuitBillData> getData() {
        return data;
    }

    public void setData(List<LeaseCircuitBillData> data) {
        this.data = data;
    }
}
