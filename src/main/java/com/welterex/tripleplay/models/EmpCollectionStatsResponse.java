/*
 * Gson envelope that adds a single EmpCollStatsData object under the "data" key to
 * BaseApiResponse; it is null when the key is absent.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmpCollectionStatsResponse extends BaseApiResponse {
    @SerializedName("data")
    @Expose
    private EmpCollStatsData data;

    public EmpCollStatsData getData() {
        return data;
    }

    public void setData(EmpCollStatsData data) {
        this.data = data;
    }
}
