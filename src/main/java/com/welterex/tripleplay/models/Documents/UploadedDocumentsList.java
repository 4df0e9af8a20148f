/*
 * Gson maps the reply's "data" array onto DocumentData entries, one per document already stored
 * for the customer.
 */
package com.welterex.tripleplay.models.Documents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;
import java.util.List;

/**
 * The documents already uploaded for a customer.
 */
public class UploadedDocumentsList extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<DocumentData> data;

    /**
     * Returns the list as parsed, or null if "data" was missing.
     */
    public List<DocumentData> getData() {
        return data;
    }
}
