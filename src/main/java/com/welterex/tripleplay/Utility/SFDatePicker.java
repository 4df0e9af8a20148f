/*
 * Wraps a DatePickerDialog that opens on the selected date, or today if none is set, and limits
 * picking to the optional min and max dates. The chosen day goes to DateCallback as a Date.
 * setSelectedDate only takes effect if it is called before show.
 */
package com.welterex.tripleplay.Utility;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class SFDatePicker {
    private Context context;
    private Date minDate;
    private Date maxDate;
    private DateCallback callback;
    private Date selectedDate;

    public SFDatePicker(Context context, Date minDate, Date maxDate, DateCallback callback) {
        this.context = context;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.callback = callback;
    }

    /**
     * Builds a picker with no minimum or maximum date.
     */
    public SFDatePicker(Context context, DateCallback callback) {
        this(context, null, null, callback);
    }

    public void setSelectedDate(Date date) {
        this.selectedDate = date;
    }

    public void show() {
        // This Calendar is reused by the listener, so the returned Date keeps the time of day from
        // now or from selectedDate; only year, month and day are replaced.
        final Calendar calendar = Calendar.getInstance();
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, which is the form DatePickerDialog expects, so no
        // adjustment is needed.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                if (callback != null) {
                    callback.onDateSet(view, calendar.getTime());
                }
            }
        }, year, month, day);

        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        }

        dialog.show();
    }


    /**
     * Receives the picked day as a Date together with the DatePicker that produced it.
     */
    public interface DateCallback {
        public void onDateSet(DatePicker view, Date date);
    }
}
