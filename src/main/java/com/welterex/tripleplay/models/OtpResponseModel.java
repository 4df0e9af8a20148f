package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply whose "data" is a single string: the OTP token, or the URL of a QR code image.
 */
public class OtpResponseModel extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }
}
