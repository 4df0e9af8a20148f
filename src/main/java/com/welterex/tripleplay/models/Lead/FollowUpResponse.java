/*
 * Wraps a single FollowUpHistory under the JSON key "data", alongside the fields inherited from
 * BaseApiResponse; data stays null when the response omits that key.
 */
package com.welterex.tripleplay.models.Lead;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowUpResponse extends BaseApiResponse {

    @Expose
    @SerializedName("data")
    private FollowUpHistory data = null;

    public FollowUpHistory getData() {
        return data;
    }

    public void setData(FollowUpHistory data) {
        this.data = data;
    }
}
