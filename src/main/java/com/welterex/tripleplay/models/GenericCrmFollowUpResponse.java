/*
 * Extends BaseApiResponse with a data field holding one GenericCrmFollowUpModel rather than a
 * list. The data field stays null when the JSON has no data key.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenericCrmFollowUpResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private GenericCrmFollowUpModel  data;

    public GenericCrmFollowUpModel getData() {
        return data;
    }

    public void setData(GenericCrmFollowUpModel data) {
        this.data = data;
    }
}
