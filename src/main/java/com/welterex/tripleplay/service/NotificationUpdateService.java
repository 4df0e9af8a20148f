package com.welterex.tripleplay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.Notification.NotificationModel;

import galbeza.framework.asyncmanager.HttpParamObject;
import galbeza.framework.asyncmanager.HttpTask;
import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;

/**
 * Marks on the server (AppConstants.PAGE_URL.UPDATE_NOTIFICATION) the notification that
 * NotificationHolder passes under "notification_data" as read, then stops.
 */
public class NotificationUpdateService extends Service implements HttpTask.Callback {

    private static final int TASK_UPDATE_NOTIFICATION = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationModel notification = intent == null ? null
                : (NotificationModel) intent.getSerializableExtra(AppConstants.BUNDLE_KEYS.NOTIFICATION_DATA);
        if (notification == null || notification.getId() == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        JsonObject body = new JsonObject();
        body.addProperty("id", notification.getId());
        body.addProperty("notificationRead", true);
        HttpParamObject paramObject = new HttpParamObject();
        paramObject.setUrl(AppConstants.PAGE_URL.UPDATE_NOTIFICATION);
        paramObject.setPostMethod();
        paramObject.setJson(body.toString());
        paramObject.setClassType(BaseApiResponse.class);
        new HttpTask(this, TASK_UPDATE_NOTIFICATION, paramObject, startId).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onPreExecute(int taskCode) {
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... params) {
        stopSelf((Integer) params[0]);
    }

    @Override
    public void onBackgroundError(RestException restException, Exception e, int taskCode, Object... params) {
        stopSelf((Integer) params[0]);
    }
}
