/*
 * Gson target for a reply whose "data" array becomes a list of TpTaskModel, kept in a field named
 * taskList.
 */
package com.welterex.tripleplay.models.tptask;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TpTaskApiResponse extends BaseApiResponse {
    /**
     * An absent "data" key leaves taskList null.
     */
    @SerializedName("data")
    @Expose
    private List<TpTaskModel> taskList;

    public List<TpTaskModel> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TpTaskModel> taskList) {
        this.taskList = taskList;
    }
}
