/*
 * Gson target for a paged task list reply. Besides the inherited base fields, it carries the
 * "data" array as TaskModel items, the "currentUrl" string and a "totalCount" number.
 */
package com.welterex.tripleplay.models.tptask;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllTaskResponse extends BaseApiResponse {
    @SerializedName("data")
    @Expose
    private List<TaskModel> data;

    @SerializedName("currentUrl")
    @Expose
    private String currentUrl;

    /**
     * Boxed Integer, so a reply without "totalCount" leaves null rather than 0, and unboxing it
     * unchecked would throw.
     */
    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;


    public List<TaskModel> getData() {
        return data;
    }

    public void setData(List<TaskModel> data) {
        this.data = data;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
