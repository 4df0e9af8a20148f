/*
 * Gson-mapped response wrapper whose "data" key holds a list of LeaseCircuitData; getData returns
 * null, not an empty list, when the key is absent.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaseCircuitListResponse extends BaseApiResponse {
    @SerializedName("data")
    @Expose
    private List<LeaseCircuitData> data = null;

    public List<LeaseCircuitData> getData() {
        return data;
    }

    public void setData(List<LeaseCircuitData> data) {
        this.data = data;
    }
}
