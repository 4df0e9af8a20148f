/*
 * onStartCommand makes its decision synchronously on each start and then stops the service. It
 * returns START_NOT_STICKY, so the system does not restart it. The check compares the current
 * minute of the day with the saved start and end times. A missing time or a parse failure both
 * count as inside the hours.
 */
package com.welterex.tripleplay.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.welterex.tripleplay.service.location.LocationTrackerUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Preferences;
import galbeza.framework.utility.Util;

/**
 * Started at login and by SFAlarmManager's tracking alarms (action "startTracking"): within the
 * working hours saved by those alarms (trackingStartTime to trackingEndTime, "hh:mm a") it starts
 * the location tracker, outside them it stops it. Without saved hours the tracker is started.
 */
public class TPService extends Service {

    public static void startService(Context context) {
        context.startService(new Intent(context, TPService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (isWithinTrackingTime()) {
            LocationTrackerUtil.startTracker(this);
        } else {
            LocationTrackerUtil.stopTracker(this);
        }
        // Stopping by startId ends the service only if no later start has arrived meanwhile.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private boolean isWithinTrackingTime() {
        // An empty default marks "never saved" for the isEmpty check below.
        String startTime = Preferences.getData(AppConstants.PREF_KEYS.TRACKING_START_TIME, "");
        String endTime = Preferences.getData(AppConstants.PREF_KEYS.TRACKING_END_TIME, "");
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return true;
        }
        try {
            int now = minuteOfDay(new Date());
            // Start inclusive, end exclusive: with "09:00 AM" (540) to "06:00 PM" (1080), 17:59
            // gives 1079 and tracks, while 18:00 gives 1080 and stops. For hours such as "10:00
            // PM" (1320) to "06:00 AM" (360), no minute satisfies both tests, so the tracker is
            // stopped.
            return now >= minuteOfDay(Util.convertStringToDate(startTime, "hh:mm a"))
                    && now < minuteOfDay(Util.convertStringToDate(endTime, "hh:mm a"));
        } catch (ParseException e) {
            return true;
        }
    }

    /**
     * Only hour and minute in the default time zone are used, so the parsed time's date part is
     * ignored; the result runs from 0 to 1439.
     */
    private static int minuteOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}
