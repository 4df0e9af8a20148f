/*
 * Maps the "data" array into ReasonData items; getData returns the stored list, null if the key is
 * absent.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The reasons of one reason type.
 */
public class ReasonResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<ReasonData> data;

    public List<ReasonData> getData() {
        return data;
    }
}
