/*
 * Gson maps one page of notifications from "data" and the overall count from "totalCount", which a
 * pager can compare with the rows loaded so far.
 */
package com.welterex.tripleplay.models.Notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;
import java.util.List;

/**
 * One page of notifications and the total count.
 */
public class AllNotificationResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<NotificationModel> data;
    /**
     * Boxed, so a reply without "totalCount" gives null instead of 0, and an unboxing comparison
     * would then throw.
     */
    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;

    public List<NotificationModel> getData() {
        return data;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
