/*
 * Response model whose data key maps to a single ReasonData. The field stays null when that key is
 * absent.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveIssueResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private ReasonData data = null;


    public ReasonData getData() {
        return data;
    }

    public void setData(ReasonData data) {
        this.data = data;
    }
}
