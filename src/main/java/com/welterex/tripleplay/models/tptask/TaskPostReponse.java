/*
 * Gson target for a reply whose "data" object is a single TaskModel, alongside whatever fields
 * BaseApiResponse maps.
 */
package com.welterex.tripleplay.models.tptask;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskPostReponse extends BaseApiResponse {
    @SerializedName("data")
    @Expose
    private TaskModel data;

    public TaskModel getData() {
        return data;
    }

    public void setData(TaskModel data) {
        this.data = data;
    }
}
