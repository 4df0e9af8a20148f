/*
 * Holds the team list from an API reply; data starts as an empty list, so getData returns a list
 * when the reply omits the field.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllTeamResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<GenericTeamData> data = new ArrayList<>();

    public List<GenericTeamData> getData() {
        return data;
    }

    public void setData(List<GenericTeamData> data) {
        this.data = data;
    }
}
