/*
 * A process-wide singleton wraps the platform LocationManager for GPS fixes. Calls must come in
 * order: initGoogleApiClient, then setCallback, then startLocationTracking; starting before init
 * leaves locationManager null. There is a single callback field, so the last screen to set it
 * receives every fix. stopLocationUpdate unregisters this one listener.
 */
package com.welterex.tripleplay.service;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

/**
 * One-screen GPS fixes (SFCurrentLocationFragment): after initGoogleApiClient and setCallback,
 * startLocationTracking delivers each fix to the callback until stopLocationUpdate.
 */
public class GFLocationManager implements LocationListener {

    private static final String TAG = "GFLocationManager";
    private static final long UPDATE_INTERVAL = 5000L;
    /**
     * Created eagerly at class load; every getInstance call returns this same object and its
     * state.
     */
    private static GFLocationManager manager = new GFLocationManager();

    private LocationManager locationManager;
    private LocationCallback callback;

    public interface LocationCallback {
        void onLocationUpdate(Location location);
    }

    private GFLocationManager() {
    }

    public static GFLocationManager getInstance() {
        return manager;
    }

    public void initGoogleApiClient(Context context) {
        // The application context keeps the long-lived singleton from holding on to the calling
        // Activity.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * The caller has checked the location permission and that GPS is on.
     */
    public void startLocationTracking(Activity activity) {
        try {
            // A 5000 ms minimum interval and 0 m minimum distance: each fix the GPS provider
            // reports, at most about one per 5 seconds, reaches onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL, 0, this);
        } catch (SecurityException e) {
            Log.e(TAG, "Location permission missing", e);
        }
    }

    public void stopLocationUpdate() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive while no callback is set are dropped.
        if (callback != null) {
            callback.onLocationUpdate(location);
        }
    }
}
