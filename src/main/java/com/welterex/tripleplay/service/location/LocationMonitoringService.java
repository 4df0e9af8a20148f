package com.welterex.tripleplay.service.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welterex.tripleplay.models.BaseApiResponse;

import galbeza.framework.asyncmanager.HttpParamObject;
import galbeza.framework.asyncmanager.HttpTask;
import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Preferences;

/**
 * Tracks the employee while it runs (LocationTrackerUtil starts and stops it): every GPS fix is
 * saved as the last known position, which Preferences.getLastSavedLocation reads for payments and
 * the audit trail, and posted to the server's tracking list (AppConstants.PAGE_URL.POST_LOCATION).
 */
public class LocationMonitoringService extends Service implements LocationListener, HttpTask.Callback {

    private static final String TAG = "LocationMonitoring";
    private static final long UPDATE_INTERVAL = 30000L;
    private static final int TASK_POST_LOCATION = 1;

    private LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL, 0, this);
            } catch (SecurityException e) {
                // Callers ask for the location permission first; without it there is nothing to track.
                Log.e(TAG, "Location permission missing", e);
                locationManager = null;
                stopSelf();
                return START_NOT_STICKY;
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        JsonObject fix = new JsonObject();
        fix.addProperty("latitude", location.getLatitude());
        fix.addProperty("longitude", location.getLongitude());
        Preferences.saveData(Preferences.KEY_LAST_LOCATION, fix.toString());

        fix.addProperty("time", location.getTime());
        JsonArray fixes = new JsonArray();
        fixes.add(fix);
        HttpParamObject paramObject = new HttpParamObject();
        paramObject.setUrl(AppConstants.PAGE_URL.POST_LOCATION);
        paramObject.setPostMethod();
        paramObject.setJson(fixes.toString());
        paramObject.setClassType(BaseApiResponse.class);
        new HttpTask(this, TASK_POST_LOCATION, paramObject).start();
    }

    @Override
    public void onPreExecute(int taskCode) {
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... params) {
    }

    /**
     * A fix that could not be posted is dropped; the next one is posted on its own.
     */
    @Override
    public void onBackgroundError(RestException restException, Exception e, int taskCode, Object... params) {
        Log.e(TAG, "Location not posted", restException != null ? restException : e);
    }
}
