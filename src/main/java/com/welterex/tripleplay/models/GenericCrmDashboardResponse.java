/*
 * Extends BaseApiResponse with one field, data, which Gson fills with a GenCrmStatWiseModel
 * holding the four breakdowns. It stays null if the key is missing.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenericCrmDashboardResponse  extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private GenCrmStatWiseModel data;

    public GenCrmStatWiseModel getData() {
        return data;
    }

    public void setData(GenCrmStatWiseModel data) {
        this.data = data;
    }
}
