/*
 * Gson response wrapper that adds one "data" object, deserialized as SignatureData, to the fields
 * inherited from BaseApiResponse. The getter and setter only read and replace that reference.
 */
package com.welterex.tripleplay.models.Signature;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignatureResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private SignatureData data;

    public SignatureData getData() {
        return data;
    }

    public void setData(SignatureData data) {
        this.data = data;
    }
}
