package com.welterex.tripleplay.models.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;

/**
 * Reply of the OTP login: the token and the user's profile.
 */
public class LoginResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private LoginData data;

    public LoginData getData() {
        return data;
    }
}
