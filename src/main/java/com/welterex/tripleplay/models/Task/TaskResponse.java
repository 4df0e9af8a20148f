/*
 * Gson target for an API reply whose "data" key holds a list of task records, alongside whatever
 * the BaseApiResponse base class maps.
 */
package com.welterex.tripleplay.models.Task;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskResponse extends BaseApiResponse {
    @SerializedName("data")
    @Expose
    private List<TaskResponseData> data = null;

    public List<TaskResponseData> getData() {
        return data;
    }

    public void setData(List<TaskResponseData> data) {
        this.data = data;
    }
}
