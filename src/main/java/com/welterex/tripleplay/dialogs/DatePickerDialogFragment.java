/*
 * Shows a date picker opened at today's date and passes the chosen date to a listener supplied
 * through newInstance. A tag string travels with the picker. For payment and next dates it blocks
 * any day after today, and it is set on the DatePicker view so the listener can read it from the
 * view it receives.
 */
package com.welterex.tripleplay.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener mOnDateSelectedListeners;
    public static final String DATE_SELECTED_PAYMENT = "PaymentDate";
    public static final String DATE_SELECTED_CHEQUE = "ChequeDate";
    public static final String DATE_SELECTED_NEXT = "NextDate";
    private String tag = "";

    public DatePickerDialogFragment() {
    }

    /**
     * Listener and tag are set as plain fields rather than in the arguments bundle; the
     * no-argument constructor leaves the tag empty and the listener null.
     */
    public static DatePickerDialogFragment newInstance(DatePickerDialog.OnDateSetListener listeners, String data) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.mOnDateSelectedListeners = listeners;
        fragment.tag = data;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), mOnDateSelectedListeners, year, month, day);
        // The max date is the current moment, so today stays selectable; a cheque date, or any
        // other tag, has no upper limit.
        if (tag.equals(DATE_SELECTED_PAYMENT) || tag.equals(DATE_SELECTED_NEXT)) {
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        }
        dialog.getDatePicker().setTag(tag);
        return dialog;
    }
}
