/*
 * Gson maps a departments reply onto this class: the JSON "data" array becomes DepartmentData
 * entries, next to the fields BaseApiResponse carries.
 */
package com.welterex.tripleplay.models.Department;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.Login.DepartmentData;
import java.util.List;

/**
 * All departments.
 */
public class DepartmentResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<DepartmentData> data;

    /**
     * Gson leaves the field unset when the reply has no "data" key, so callers can get null.
     */
    public List<DepartmentData> getData() {
        return data;
    }
}
