package com.welterex.tripleplay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import galbeza.framework.asyncmanager.HttpParamObject;
import galbeza.framework.asyncmanager.HttpTask;
import galbeza.framework.exceptionhandler.RestException;

/**
 * A service that sends one request for each start and stops once it has been answered.
 */
public abstract class RequestService extends Service implements HttpTask.Callback {

    /**
     * The request for this start, or null when there is nothing to send.
     */
    protected abstract HttpParamObject request(Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HttpParamObject paramObject = request(intent);
        if (paramObject == null) {
            stopSelf(startId);
        } else {
            new HttpTask(this, 0, paramObject, startId).start();
        }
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
