package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope every server reply shares: {"error": bool, "message": text, ...}. The payload
 * ("data", "totalCount") is declared by each subclass.
 */
public class BaseApiResponse implements Serializable {

    @SerializedName("error")
    @Expose
    private Boolean error;

    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
