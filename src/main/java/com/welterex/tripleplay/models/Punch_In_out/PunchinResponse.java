/*
 * Adds a single PunchinData under the JSON key data to the fields inherited from BaseApiResponse;
 * getData returns null when the response carries no data key.
 */
package com.welterex.tripleplay.models.Punch_In_out;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PunchinResponse extends BaseApiResponse {

    @Expose
    @SerializedName("data")
    private PunchinData data;

    public PunchinData getData() {
        return data;
    }

    public void setData(PunchinData data) {
        this.data = data;
    }

}
