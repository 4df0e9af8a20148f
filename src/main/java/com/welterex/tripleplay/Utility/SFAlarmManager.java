/*
 * Schedules repeating wake-up alarms that start TPService at a given time of day. A time string
 * such as "08:30 AM" is turned by getCalendar into today's date at that hour and minute.
 * getPendingIntent wraps the service in a PendingIntent keyed by a request code, and setAlarm
 * hands it to the system AlarmManager after cancelling any earlier alarm for the same
 * PendingIntent. The last scheduled start and end strings are kept in Preferences, so a caller
 * passing shouldSkip avoids rescheduling a time that has not changed.
 */
package com.welterex.tripleplay.Utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.welterex.AppController;
import com.welterex.tripleplay.service.TPService;

import java.util.Calendar;
import java.util.Date;

import galbeza.framework.utility.Preferences;
import galbeza.framework.utility.Util;

public class SFAlarmManager {

    /**
     * Eagerly created single instance, reached only through getInstance because the constructor is
     * private.
     */
    private static SFAlarmManager manager = new SFAlarmManager();
    private static final String TAG = "SFAlarmManager";

    private static final String ACTION_START_TRACKING = "startTracking";
    private static final int REQ_START_TRACKING = 0;
    private static final int REQ_STOP_TRACKING = 1;
    private static final String START_TIME = "08:30 AM";
    private static final String END_TIME = "08:30 PM";

    private SFAlarmManager() {

    }

    public static SFAlarmManager getInstance() {
        return manager;
    }

    public void initTrackingAlarms(boolean forceInit) {
    }

    /**
     * Schedules the start alarm and records startTime; returns without doing anything when the
     * string cannot be parsed.
     */
    public void initStartTrackingAlarm(String startTime, boolean shouldSkip) {
        Calendar calendar = getCalendar(startTime);
        if (calendar != null) {
            // With shouldSkip, a saved value equal to startTime, ignoring case, means the alarm is
            // already set, so nothing is rescheduled or saved.
            if (shouldSkip) {
                String time = Preferences.getData("trackingStartTime", "");
                if (!TextUtils.isEmpty(time) && time.equalsIgnoreCase(startTime)) {
                    return;
                }
            }
            Log.d(TAG, "StartTimeAlarm:" + calendar.getTime());
            setAlarm(getPendingIntent(ACTION_START_TRACKING, REQ_START_TRACKING), calendar);
            // Saved only after scheduling, so the skip check on a later call compares against the
            // time that is actually set.
            Preferences.saveData("trackingStartTime", startTime);
        }
    }

    public void initEndTrackingAlarm(String endTime, boolean shouldSkip) {
        Calendar calendar = getCalendar(endTime);
        if (calendar != null) {
            if (shouldSkip) {
                String time = Preferences.getData("trackingEndTime", "");
                if (!TextUtils.isEmpty(time) && time.equalsIgnoreCase(endTime)) {
                    return;
                }
            }
            Log.d(TAG, "EndTimeAlarm:" + calendar.getTime());
            // The request code differs from the start alarm's, so cancel and FLAG_UPDATE_CURRENT
            // on this PendingIntent never replace the start alarm even though the action is the
            // same.
            setAlarm(getPendingIntent(ACTION_START_TRACKING, REQ_STOP_TRACKING), calendar);
            Preferences.saveData("trackingEndTime", endTime);
        }
    }

    private void setAlarm(PendingIntent intent, Calendar calendar) {

        AlarmManager alarmManager = (AlarmManager) AppController.getInstance().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Cancelling first drops any alarm already registered for an equal PendingIntent (same
            // action, service and request code) before the new one is set.
            alarmManager.cancel(intent);
        }
        // Repeats every minute
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 60000L, intent);
    }

    /**
     * Keeps only hour and minute from the parsed string and moves them onto today, e.g. "08:30 PM"
     * becomes today at 20:30 with seconds taken from now. The result can lie earlier than the
     * current time, and no day is added. Any parse failure is caught and null is returned.
     */
    private Calendar getCalendar(String time) {
        Date date2 = null;
        try {
            date2 = Util.convertStringToDate(time, "hh:mm a");
            Calendar c = Calendar.getInstance();
            c.setTime(date2);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minutes = c.get(Calendar.MINUTE);


            c.setTime(new Date());
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minutes);
            Log.d(TAG, "Calendar Time :" + c.getTime());
            return c;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private PendingIntent getPendingIntent(String action, int request) {

        Intent intent = new Intent(AppController.getInstance(), TPService.class);
        intent.setAction(action);
        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and refreshes its extras
        // instead of creating a second one.
        return PendingIntent.getService(AppController.getInstance(), request, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    }

}
