package com.welterex.tripleplay.models.Notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseAdapterModel;

import galbeza.framework.utility.AppConstants;

/**
 * One notification row. notificationRead is set locally once the row has been shown, and the
 * whole model goes to the read-status service as a Serializable extra.
 */
public class NotificationModel extends BaseAdapterModel {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("notificationRead")
    @Expose
    private boolean notificationRead;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCreated() {
        return created;
    }

    public boolean getNotificationRead() {
        return notificationRead;
    }

    public void setNotificationRead(boolean notificationRead) {
        this.notificationRead = notificationRead;
    }

    /**
     * View type 48 is the notification row of the paging adapter.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.NOTIFICATION;
    }
}
