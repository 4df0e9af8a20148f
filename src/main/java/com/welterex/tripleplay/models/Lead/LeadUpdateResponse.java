/*
 * A Gson-mapped envelope whose data key holds a single LeadData, unlike LeadResponse's list; it
 * stays null when the key is missing.
 */
package com.welterex.tripleplay.models.Lead;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeadUpdateResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private LeadData data;



    public LeadData getData() {
        return data;
    }

    public void setData(LeadData data) {
        this.data = data;
    }
}
