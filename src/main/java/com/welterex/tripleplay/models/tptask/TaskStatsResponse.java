/*
 * Gson target for a statistics reply: its "data" object becomes a TaskStatsModel whose counters
 * sit under "totalCount".
 */
package com.welterex.tripleplay.models.tptask;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskStatsResponse extends BaseApiResponse {
    @SerializedName("data")
    @Expose
    private TaskStatsModel data;

    public TaskStatsModel getData() {
        return data;
    }

    public void setData(TaskStatsModel data) {
        this.data = data;
    }
}
