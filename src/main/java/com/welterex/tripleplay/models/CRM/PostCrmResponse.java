/*
 * Adds to BaseApiResponse a "data" key that Gson parses into an Enquiry from the Lead package.
 * getData returns null when that key is absent.
 */
package com.welterex.tripleplay.models.CRM;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.Lead.Enquiry;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostCrmResponse extends BaseApiResponse {
    @Expose
    @SerializedName("data")
    private Enquiry data;

    public Enquiry getData() {
        return data;
    }

    public void setData(Enquiry data) {
        this.data = data;
    }
}
