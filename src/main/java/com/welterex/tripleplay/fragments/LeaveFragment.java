/*
 * Lets the user pick a start and an end date for leave and submit them. Tapping either date field
 * opens a date picker that writes dd-MM-yyyy text into that field. On submit, isValid reads both
 * fields into startingDate and endingDate. saveLeave sends them only when the start is not after
 * the end, and the server's message is then shown as a toast.
 */
package com.welterex.tripleplay.fragments;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.Leave.LeaveResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import galbeza.framework.utility.AppConstants;

public class LeaveFragment extends AppBaseFragment {
    private Calendar calendar;
    /**
     * startingDate and endingDate are filled by isValid, which must run before saveLeave reads
     * them; eventDate holds the last picked text.
     */
    private String eventDate, startingDate,endingDate;

    public static LeaveFragment getInstance() {
        return new LeaveFragment();
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_leave;
    }

    @Override
    public void initViews() {
        initActivityToolBar(getString(R.string.leave));
        setOnClickListener(R.id.submit, R.id.et_starting_time,R.id.et_ending_time);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.submit:
                if(isValid()) {
                    saveLeave();
                }
                break;
            case R.id.et_ending_time:
            // Both date fields share one handler; the view id tells setEventDate which field to
            // fill.
            case R.id.et_starting_time:
                setEventDate(v.getId());
                break;
        }
    }

    private void saveLeave() {

        executeTask(AppConstants.TASK_CODES.SAVE_LEAVE, ApiRequestGenerator.saveLeave(startingDate, endingDate));
    }

    @Override
    public void onPostExecute(Object response, int taskCode, Object... param) {
        super.onPostExecute(response, taskCode, param);
        if (taskCode == AppConstants.TASK_CODES.SAVE_LEAVE) {
            LeaveResponse leaveResponse = (LeaveResponse) response;
            if (!leaveResponse.getError()) {
                showToast(leaveResponse.getMessage());
            } else {
                showToast(leaveResponse.getMessage());
            }
        }

    }


    /**
     * Opens the picker at today's date. The chosen date is formatted day-month-year with two-digit
     * day and month and written into the field whose id was passed in.
     */
    private void setEventDate(final int id) {
        calendar = Calendar.getInstance();
        int pYear = calendar.get(Calendar.YEAR);
        int pMonth = calendar.get(Calendar.MONTH);
        int pDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                calendar.set(year, monthOfYear, dayOfMonth);
                // The text is written only while the picker view is still shown.
                if (view.isShown()) {
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                    eventDate = format.format(calendar.getTime());
                    setText(eventDate, id);
                }
            }
        }, pYear, pMonth, pDay);
        datePickerDialog.show();
    }

    /**
     * An empty end date defaults to the start date, so a one-day leave needs only the start. It
     * returns true when the start is before or equal to the end. A later start shows the date
     * error and returns false.
     */
    private boolean isValid(){

        // An empty start only shows a toast here; the empty text then fails to parse below, which
        // returns false.
        if(TextUtils.isEmpty(getEditText(R.id.et_starting_time))){
            showToast(getString(R.string.startingDate_error));
        }
        startingDate = getEditText(R.id.et_starting_time);

        if(TextUtils.isEmpty(getEditText(R.id.et_ending_time))){
           endingDate=startingDate;
        }
        else{
            endingDate = getEditText(R.id.et_ending_time);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            if (sdf.parse(startingDate).before(sdf.parse(endingDate)) || sdf.parse(startingDate).equals(sdf.parse(endingDate))) {
                return true;
            }
            else{
                showToast(getString(R.string.date_error));
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

}
