/*
 * Opens Holo-light date pickers that start from the date already typed in an EditText, or from
 * today, and write the chosen date back in the caller's format. getDateForDob works the same way,
 * but its optional upper bound sits 18 years before today.
 */
package com.welterex.tripleplay.Utility;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import galbeza.framework.utility.Util;

public class  AppUtil {
    public static String DATE_FORMAT_WITH_OUT_TIME = "dd-MM-yyyy";
    /**
     * isMax blocks dates after today and isMin blocks dates before today. The format must be a
     * SimpleDateFormat pattern that can also parse the field's existing text.
     */
    public static void getDate(Context context, final EditText editText, final String format, boolean isMax, boolean isMin)
    {
        final Calendar c= Calendar.getInstance();
        if(!TextUtils.isEmpty(editText.getText().toString()))
        {
            // A parse failure is printed and ignored, leaving the calendar at today so the dialog
            // still opens.
            try {
                c.setTime(Util.convertStringToDate(editText.getText().toString(),format));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog=  new DatePickerDialog(context,DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int mYear, int monthOfYear, int dayOfMonth) {

                // The calendar keeps the current time of day, which shows up in the result only if
                // the format has time fields.
                c.set(Calendar.YEAR,mYear);
                c.set(Calendar.MONTH,monthOfYear);
                c.set(Calendar.DAY_OF_MONTH,dayOfMonth);

                SimpleDateFormat sdf = new SimpleDateFormat(format);
                String s = sdf.format(c.getTime());
                editText.setText(s);

            }
        }, mYear, mMonth, mDay);

        if (isMax)
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        if (isMin)
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2000);

        datePickerDialog.show();
    }

    public static void getDateForDob(Context context, final EditText editText, final String format, boolean isMax, boolean isMin)
    {
        final Calendar c= Calendar.getInstance();
        // Shifting back first captures the cap before the field's text can overwrite the calendar;
        // with an empty field the dialog also opens 18 years back.
        c.add(Calendar.YEAR,-18);
        long maxDob = c.getTimeInMillis();
        if(!TextUtils.isEmpty(editText.getText().toString()))
        {
            try {
                // A parse failure leaves the calendar 18 years before today.
                c.setTime(Util.convertStringToDate(editText.getText().toString(),format));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

       DatePickerDialog datePickerDialog= new DatePickerDialog(context,DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int mYear, int monthOfYear, int dayOfMonth) {

                c.set(Calendar.YEAR,mYear);
                c.set(Calendar.MONTH,monthOfYear);
                c.set(Calendar.DAY_OF_MONTH,dayOfMonth);

                SimpleDateFormat sdf = new SimpleDateFormat(format);
                String s = sdf.format(c.getTime());
                editText.setText(s);

            }
        }, mYear, mMonth, mDay);
        // The cap is 18 years before today, whether or not the field is filled.
        if (isMax)
            datePickerDialog.getDatePicker().setMaxDate(maxDob - 1000);
        if (isMin)
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2000);

        datePickerDialog.show();
    }

}
