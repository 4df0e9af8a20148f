/*
 * Formats epoch-millisecond strings as dates and drives a two-step date-then-time picker that
 * writes the chosen moment into an EditText. The two picker methods share one static Calendar.
 * getDateWithTime resets it to now and stores the picked date, then setEventTime seeds the time
 * dialog from it and adds the picked hour and minute.
 */
package com.welterex.tripleplay.Utility;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppDateUtils {

    public static final String FORMAT_DD_MM_YYYY_HH_MM_SS = "dd-MM-yyyy HH:mm:ss";

    public static final String FORMAT_DD_MM_YYYY_hh_mm_ss = "dd-MM-yyyy hh:mm:ss";

    public static final String FORMAT_DD_MM_YYYY = "dd-MM-yyyy";

    public static final String FORMAT__DD__MM__YYYY = "dd MM yyyy";

    /**
     * Uses a 12-hour hour field with an AM/PM marker, unlike FORMAT_DD_MM_YYYY_HH_MM_SS.
     */
    public static final String FORMAT_HH_MM_SS = "hh:mm:ss a";

    public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";


    /**
     * Returns an empty string for empty or null input. Otherwise the text must be a whole number
     * of milliseconds since the epoch, or Long.parseLong throws; for example, "0" with
     * FORMAT_DD_MM_YYYY gives 01-01-1970 when the default zone is UTC.
     */
    public static String convertTimeStampToFormatDate(String date, String formatDate) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(formatDate)) {
            return "";
        }
        long longDate = Long.parseLong(date);
        SimpleDateFormat formatter2 = new SimpleDateFormat(formatDate, Locale.getDefault());
        Date date2 = new Date(longDate);
        return formatter2.format(date2);
    }

    /**
     * Shared by both picker methods, so setEventTime reads null and fails unless getDateWithTime
     * has run first.
     */
    private static Calendar c;

    public static void getDateWithTime(final Context context, final EditText editText) {

        c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int mYear, int monthOfYear,
                                  int dayOfMonth) {

                c.set(mYear, monthOfYear, dayOfMonth);
                // The time dialog opens only while the date picker is still on screen.
                if (view.isShown()) {
                    setEventTime(context, editText);
                }
            }
        }, mYear, mMonth, mDay);
        // Subtracting a second keeps today selectable while blocking every earlier day.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    public static void setEventTime(final Context context, final EditText editText) {
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        TimePickerDialog picker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (view.isShown()) {
                    c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    c.set(Calendar.MINUTE, minute);
                    SimpleDateFormat sdf = new SimpleDateFormat(AppDateUtils.FORMAT_DD_MM_YYYY_HH_MM_SS);
                    String s = sdf.format(c.getTime());
                    editText.setText(s);

                }

            }
        }, mHour, mMinute, true);
        picker.setTitle("Select Time");
        picker.show();
    }


}
