/*
 * Adds a single GenericCrmData under the JSON key data to the BaseApiResponse fields. The data
 * field is null when that key is absent.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenericCrmByIdResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private GenericCrmData  data;

    public GenericCrmData getData() {
        return data;
    }

    public void setData(GenericCrmData data) {
        this.data = data;
    }
}
