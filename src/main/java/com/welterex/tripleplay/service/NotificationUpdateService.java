/*
 * The class builds the request RequestService sends from the NotificationModel extra. request
 * returns null when the intent, the extra or its id is missing, and RequestService then stops
 * without sending anything. The response is parsed only as a BaseApiResponse.
 */
package com.welterex.tripleplay.service;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.Notification.NotificationModel;

import galbeza.framework.asyncmanager.HttpParamObject;
import galbeza.framework.utility.AppConstants;

/**
 * Marks on the server (AppConstants.PAGE_URL.UPDATE_NOTIFICATION) the notification that
 * NotificationHolder passes under "notification_data" as read, then stops.
 */
public class NotificationUpdateService extends RequestService {

    @Override
    protected HttpParamObject request(Intent intent) {
        // The extra must have been put as a Serializable NotificationModel; any other type under
        // this key throws ClassCastException.
        NotificationModel notification = intent == null ? null
                : (NotificationModel) intent.getSerializableExtra(AppConstants.BUNDLE_KEYS.NOTIFICATION_DATA);
        if (notification == null || notification.getId() == null) {
            return null;
        }
        JsonObject body = new JsonObject();
        // For id 42 the posted body is {"id":42,"notificationRead":true}.
        body.addProperty("id", notification.getId());
        body.addProperty("notificationRead", true);
        HttpParamObject paramObject = new HttpParamObject();
        paramObject.setUrl(AppConstants.PAGE_URL.UPDATE_NOTIFICATION);
        paramObject.setPostMethod();
        paramObject.setJson(body.toString());
        paramObject.setClassType(BaseApiResponse.class);
        return paramObject;
    }
}
