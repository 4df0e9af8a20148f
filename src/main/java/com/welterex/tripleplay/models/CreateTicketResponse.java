/*
 * Wraps the single GenericCrmData object returned after a ticket call; data stays null if the
 * reply has none.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateTicketResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private GenericCrmData data;

    public GenericCrmData getData() {
        return data;
    }

    public void setData(GenericCrmData data) {
        this.data = data;
    }
}
