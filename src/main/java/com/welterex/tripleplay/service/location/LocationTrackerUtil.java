package com.welterex.tripleplay.service.location;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops the employee location tracking (LocationMonitoringService).
 */
public class LocationTrackerUtil {

    /**
     * Starting it again while it runs only re-delivers the start to the running service.
     */
    public static void startTracker(Context context) {
        context.startService(new Intent(context, LocationMonitoringService.class));
    }

    public static void stopTracker(Context context) {
        context.stopService(new Intent(context, LocationMonitoringService.class));
    }

    /**
     * Whether a service of this app with the given class is running now.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
