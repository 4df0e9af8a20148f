/*
 * Gson-mapped response wrapper whose "data" key holds one GenericCrmStats; getData returns null
 * when that key is absent or null.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenericCrmStatsResponse extends BaseApiResponse {
    @SerializedName("data")
    @Expose
    private GenericCrmStats data;

    public GenericCrmStats getData() {
        return data;
    }

    public void setData(GenericCrmStats data) {
        this.data = data;
    }
}
