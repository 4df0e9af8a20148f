/*
 * Gson response wrapper that adds one "data" object, a StaffResponseDataModel, to the fields
 * inherited from BaseApiResponse, with a plain getter and setter.
 */
package com.welterex.tripleplay.models.Staff;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaffDataResponse extends BaseApiResponse {
    @SerializedName("data")
    @Expose
    private StaffResponseDataModel data;

    public StaffResponseDataModel getData() {
        return data;
    }

    public void setData(StaffResponseDataModel data) {
        this.data = data;
    }
}
