package com.welterex.tripleplay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welterex.tripleplay.models.OfflineAddressData.OfflineAddressResponse;

import galbeza.framework.asyncmanager.HttpParamObject;
import galbeza.framework.asyncmanager.HttpTask;
import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;

/**
 * Fetches the offline address master data (task 128, AppConstants.PAGE_URL.GET_OFFLINE_ADDRESS)
 * so the address screens work without a connection. OfflineAddressResponse.parseJson keeps the
 * answer in Preferences ("offline_address_data"); a failed fetch keeps the previous copy. The
 * service stops once the request is done.
 */
public class GetOfflineDataService extends Service implements HttpTask.Callback {

    private static final int TASK_GET_OFFLINE_ADDRESS = 128;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HttpParamObject paramObject = new HttpParamObject();
        paramObject.setUrl(AppConstants.PAGE_URL.GET_OFFLINE_ADDRESS);
        paramObject.setClassType(OfflineAddressResponse.class);
        new HttpTask(this, TASK_GET_OFFLINE_ADDRESS, paramObject, startId).start();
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
