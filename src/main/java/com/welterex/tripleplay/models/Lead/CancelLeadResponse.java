/*
 * Carries the Boolean result of a lead cancellation on top of the base API response.
 */
package com.welterex.tripleplay.models.Lead;

import android.os.Parcel;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelLeadResponse extends  BaseApiResponse implements Serializable {
    @SerializedName("data")
    @Expose
    private Boolean data;


    /**
     * Decodes data from one byte: 0 gives null, 1 gives true, and any other value such as 2 gives
     * false.
     */
    protected CancelLeadResponse(Parcel in) {
        byte tmpData = in.readByte();
        data = tmpData == 0 ? null : tmpData == 1;
    }

    public Boolean getData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
    }
}
