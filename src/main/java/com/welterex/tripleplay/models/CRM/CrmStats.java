/*
 * Sits between CrmStatsResponse and CafCount. Gson reads the "totalCount" object into a CafCount,
 * which stays null if the key is absent.
 */
package com.welterex.tripleplay.models.CRM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CrmStats {

    @SerializedName("totalCount")
    @Expose
    private CafCount totalCount;

    public CafCount getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(CafCount totalCount) {
        this.totalCount = totalCount;
    }

}
