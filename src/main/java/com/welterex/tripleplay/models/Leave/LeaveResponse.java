/*
 * Wraps a leave API reply: it inherits the shared response fields from BaseApiResponse and holds
 * the payload found under the JSON key "data".
 */
package com.welterex.tripleplay.models.Leave;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private LeaveResponseData data;

    public LeaveResponseData getData() {
        return data;
    }

    public void setData(LeaveResponseData data) {
        this.data = data;
    }

}
