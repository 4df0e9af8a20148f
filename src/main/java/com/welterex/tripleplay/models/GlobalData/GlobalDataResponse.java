/*
 * Gson maps the reply of the global settings call onto this class, putting its "data" object into
 * one GlobalData.
 */
package com.welterex.tripleplay.models.GlobalData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;

/**
 * Reply of the global settings call.
 */
public class GlobalDataResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private GlobalData data;

    /**
     * Null when the reply carries no "data" object.
     */
    public GlobalData getData() {
        return data;
    }
}
