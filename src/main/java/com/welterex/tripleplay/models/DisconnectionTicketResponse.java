/*
 * Gson envelope that adds a "data" array of ticket models to BaseApiResponse; the list stays null
 * when the key is absent.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisconnectionTicketResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<DisconnectionTicketModel> data;

    public List<DisconnectionTicketModel> getData() {
        return data;
    }

    public void setData(List<DisconnectionTicketModel> data) {
        this.data = data;
    }

}
