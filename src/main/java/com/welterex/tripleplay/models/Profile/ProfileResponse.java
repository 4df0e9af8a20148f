/*
 * Wraps the profile reply: the "data" key maps into the ProfileData returned by getData, null when
 * that key is missing.
 */
package com.welterex.tripleplay.models.Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;

/**
 * Reply of the user profile call.
 */
public class ProfileResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private ProfileData data;

    public ProfileData getData() {
        return data;
    }
}
