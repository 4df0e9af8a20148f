/*
 * Wraps an API response whose "data" member is a single DocumentData object, on top of the
 * BaseApiResponse fields.
 */
package com.welterex.tripleplay.models.Documents;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentResponse extends BaseApiResponse {
    /**
     * Stays null if the JSON lacks "data".
     */
    @SerializedName("data")
    @Expose
    private DocumentData data;

    public DocumentData getData() {
        return data;
    }

    public void setData(DocumentData data) {
        this.data = data;
    }
}
