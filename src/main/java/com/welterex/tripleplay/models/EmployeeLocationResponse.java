/*
 * Gson envelope that adds a "data" array of service-area location groups to BaseApiResponse; it
 * starts empty, so a missing key yields an empty list.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EmployeeLocationResponse extends BaseApiResponse {
    @SerializedName("data")
    @Expose
    private List<EmpLocationData> data = new ArrayList<>();

    public List<EmpLocationData> getData() {
        return data;
    }

    public void setData(List<EmpLocationData> data) {
        this.data = data;
    }
}
