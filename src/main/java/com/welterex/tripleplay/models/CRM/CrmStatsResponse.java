/*
 * Response type whose "data" key Gson parses into CrmStats. The counters are reached as
 * getData().getTotalCount(), and either step can return null.
 */
package com.welterex.tripleplay.models.CRM;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CrmStatsResponse extends BaseApiResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private CrmStats data;

    public CrmStats getData() {
        return data;
    }

    public void setData(CrmStats data) {
        this.data = data;
    }

}
