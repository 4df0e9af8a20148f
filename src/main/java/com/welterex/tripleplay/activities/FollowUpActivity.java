/*
 * Records a follow-up for a lead, an enquiry or a task passed in the launching intent, then posts
 * a location track entry and closes with RESULT_OK. onCreate reads the source objects and fills
 * the inherited model with a reference id and customer address. onPostCreate and the contactable
 * checkbox each request a reason list whose type depends on fromScreen and the checkbox, and each
 * reply rebuilds the reason spinner. The done button validates and calls the inherited
 * beforeSubmit, and the onLocationProcessingCompleted hook builds a FollowUpRequest and sends it.
 * A successful CREATE_FOLLOW_UP reply triggers POST_TRACK_DATA with model, and that call's success
 * or background error finishes the activity.
 */
package com.welterex.tripleplay.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.Lead.Enquiry;
import com.welterex.tripleplay.models.Lead.FollowUpRequest;
import com.welterex.tripleplay.models.Lead.FollowUpResponse;
import com.welterex.tripleplay.models.Lead.LeadData;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.PostLocationDataReponse;
import com.welterex.tripleplay.models.ReasonData;
import com.welterex.tripleplay.models.ReasonResponse;
import com.welterex.tripleplay.models.tptask.TaskModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class FollowUpActivity extends BaseLocationActivity {

    private LeadData leadData;
    private Enquiry enquiryData;
    private TaskModel taskModelData;
    private ReasonData reasonData;

    private CheckBox cb_isContactable;
    private Spinner mSpFLReason;

    private EditText expectation;
    private EditText followUpDate;

    private EditText remark;
    private EditText otherReason;
    /**
     * Compared with NEW_ENQUIRY and TASK to choose between the FOLLOWUP_ and FOLLOWUP_SALES_
     * reason types; it is 0 when the extra is absent.
     */
    private int fromScreen;
    private String reason;
    /**
     * Text of the chosen spinner item, or null while the "Select" entry at position 0 is chosen.
     */
    private String mSelectedReason;
    private String eventDate, eventTime;

    private Calendar calendar;
    /**
     * Tracks the contactable checkbox and decides whether a follow-up date is required and sent.
     */
    boolean is_cb_Checked;

    /**
     * Maps reason text to its ReasonData; a new map replaces it on each reply that has data, and a
     * reply without data leaves the old map in place.
     */
    private HashMap<String, ReasonData> reasonDataHashMap = new HashMap<>();
    private List<String> mFOReasonItems = new ArrayList<>();
    /**
     * A single request object is kept for the life of the screen, so a field set on an earlier
     * submit stays unless it is overwritten.
     */
    private FollowUpRequest followUpRequest = new FollowUpRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up);

        // Without extras the method returns before the toolbar, views and click listeners are set
        // up.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        Bundle savedBundle = getIntent().getExtras();
        leadData = savedBundle.getParcelable("lead");
        enquiryData = savedBundle.getParcelable("enquiry");
        taskModelData = (TaskModel) savedBundle.getSerializable("task model data");
        fromScreen = savedBundle.getInt("from screen");

        // A lead takes its installation address from its enquiry; a non-null createdFrom selects
        // the mobile form of the address string. The latitude and longitude go with it into model.
        if (leadData != null) {
            String address = "";
            if (leadData.getCreatedFrom() != null) {
                address = leadData.getEnquiry().getInstallationAddress().getAddressStringMobile();
            } else {
                address = leadData.getEnquiry().getInstallationAddress().getAddressString();
            }
            model.setRefId(leadData.getId());
            setCustomerAddressToModel(address, leadData.getEnquiry().getInstallationAddress().getLatitude(), leadData.getEnquiry().getInstallationAddress().getLongitude());
        }

        // An enquiry sets refId even without an installation address, but the address and
        // coordinates are set only when one exists. If a lead and an enquiry are both present, the
        // enquiry's id overwrites the lead's.
        if (enquiryData != null) {
            String address = "";
            model.setRefId(enquiryData.getId());
            if (enquiryData.getInstallationAddress() != null) {
                if (enquiryData.getCreatedFrom() != null) {
                    address = enquiryData.getInstallationAddress().getAddressStringMobile();
                } else {
                    address = enquiryData.getInstallationAddress().getAddressString();
                }
                setCustomerAddressToModel(address, enquiryData.getInstallationAddress().getLatitude(), enquiryData.getInstallationAddress().getLongitude());
            }
        }

        // A task sets the ref id and the customer address on model. No coordinates are set.
        if (taskModelData != null)
            model.setRefId(taskModelData.getId());
        if (taskModelData!=null && taskModelData.getCrmCustomer()!=null ){
            model.setCustomerAddress(taskModelData.getCrmCustomer().getAddress());
        }
        initToolBar("Follow Up Details");
        initView();
        // Only done and cancel are wired here; the date field is wired in initView once the
        // contactable box is checked.
        setOnClickListener(R.id.btn_done, R.id.btn_cancel);
    }

    @Override
    public void onLocationProcessingCompleted() {

        // The commenter id is set only when a profile with an id exists.
        if (SalesmanProfileData.getInstance() != null && SalesmanProfileData.getInstance().getId() != null) {
            followUpRequest.setCommentedByEmployeeId(SalesmanProfileData.getInstance().getId());
        }
        // A contactable follow-up sends the picked date text, in the "dd/MM/yyyy hh:mm a" form
        // from setEventTime; a non-contactable one sends no date.
        if (is_cb_Checked) {
            followUpRequest.setReachable(true);
            followUpRequest.setNextFollowupDatetime(followUpDate.getText().toString());
        } else {
            followUpRequest.setReachable(false);
        }
        followUpRequest.setRemark(remark.getText().toString());
        followUpRequest.setReason(mSelectedReason);
        // The free-text reason is sent only with the "Other" choice; this call depends on
        // validateFields having rejected a null reason.
        if (mSelectedReason.equals("Other")) {
            followUpRequest.setOtherReason(otherReason.getText().toString());
        }
        followUpRequest.setExpectation(expectation.getText().toString());

        // A lead takes precedence over an enquiry, and an enquiry over a task, when more than one
        // was passed in. Each branch sets the type string for the request and the activity history
        // entry on model; a task sends no enquiry id.
        if (leadData != null) {
            followUpRequest.setEnquiryId(leadData.getEnquiryId());
            followUpRequest.setReferenceId(leadData.getId());
            followUpRequest.setType("LEAD");
            setActivityHistoryModel("LEAD", "FOLLOW_UP", "CRM", "FOLLOW UP CREATED FOR LEAD", "Follow up saved by " + SalesmanProfileData.getInstance().getId());
            model.setRemarks(remark.getText().toString());
        } else if (enquiryData != null) {
            followUpRequest.setEnquiryId(enquiryData.getId());
            followUpRequest.setReferenceId(enquiryData.getId());
            followUpRequest.setType("ENQUIRY");
            setActivityHistoryModel("ENQUIRY", "FOLLOW_UP", "CRM", "FOLLOW UP CREATED FOR ENQUIRY", "Follow up saved by " + SalesmanProfileData.getInstance().getId());
            model.setRemarks(remark.getText().toString());
        } else if (taskModelData != null) {
            followUpRequest.setReferenceId(taskModelData.getId());
            followUpRequest.setType("TP_TASK");
            setActivityHistoryModel("TASK", "FOLLOW_UP", "TASK", "FOLLOW UP CREATED FOR TASK", "Follow up saved by " + SalesmanProfileData.getInstance().getId());
            model.setRemarks(remark.getText().toString());

        }

        // The reply arrives in onPostExecute under CREATE_FOLLOW_UP.
        executeTask(AppConstants.TASK_CODES.CREATE_FOLLOW_UP, ApiRequestGenerator.createFollowUp(followUpRequest));
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_done:
                onClickDoneButton();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            // Reachable only after the contactable box has been checked, because initView
            // registers this listener at that point.
            case R.id.et_follow_up_date_time:
                setEventDate();
                break;
        }
    }

    public void initView() {
        mSpFLReason = (Spinner) findViewById(R.id.sp_reason);
        followUpDate = (EditText) findViewById(R.id.et_follow_up_date_time);
        remark = (EditText) findViewById(R.id.edtTxt_remarks);
        otherReason = (EditText) findViewById(R.id.et_other_reason);
        expectation = (EditText) findViewById(R.id.edtTxt_expectation);

        cb_isContactable = (CheckBox) findViewById(R.id.cb_isContactable);
        cb_isContactable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // New-enquiry and task screens use the FOLLOWUP_ reason types and every other
                // screen uses the FOLLOWUP_SALES_ ones. Checking the box asks for the contactable
                // list and shows the date row; unchecking asks for the non-contactable list and
                // hides it. Each toggle sends a new request, and the spinner is rebuilt when the
                // reply arrives.
                if(fromScreen==AppConstants.FROM_SCREEN.NEW_ENQUIRY||fromScreen==AppConstants.FROM_SCREEN.TASK) {
                    if (cb_isContactable.isChecked()) {
                        getReasonList("FOLLOWUP_CONTACTABLE");
                        showVisibility(R.id.ll_date_time);
                        setOnClickListener(R.id.et_follow_up_date_time);
                        is_cb_Checked = true;

                    } else {
                        getReasonList("FOLLOWUP_NON_CONTACTABLE");
                        hideVisibility(R.id.ll_date_time);
                        is_cb_Checked = false;
                    }
                }else{
                    if (cb_isContactable.isChecked()) {
                        getReasonList("FOLLOWUP_SALES_CONTACTABLE");
                        showVisibility(R.id.ll_date_time);
                        setOnClickListener(R.id.et_follow_up_date_time);
                        is_cb_Checked = true;
                    } else {
                        getReasonList("FOLLOWUP_SALES_NON_CONTACTABLE");
                        hideVisibility(R.id.ll_date_time);
                        is_cb_Checked = false;
                    }
                }
            }
        });
    }

    private void onClickDoneButton() {
        if(validateFields()){
            // beforeSubmit is inherited; the request itself is built in
            // onLocationProcessingCompleted.
            beforeSubmit();
        }
    }

    private boolean validateFields() {

        // Both branches require a real reason, plus text when it is "Other"; only a contactable
        // follow-up also requires a date. A null reason means the spinner still shows "Select".
        if (is_cb_Checked) {
            if (TextUtils.isEmpty(followUpDate.getText())) {
                showToast("Enter Follow up Date");
                return false;
            }
            if (mSelectedReason == null) {
                showToast("Please Select Reason");
                return false;
            }
            if (mSelectedReason.equals("Select")) {
                showToast("Select Reason");
                return false;
            }
            if (mSelectedReason.equals("Other")) {
                if (TextUtils.isEmpty(otherReason.getText().toString())) {
                    showToast("Enter Other Reason");
                    return false;
                }
            }
        }else{
            if (mSelectedReason == null) {
                showToast("Please Select Reason");
                return false;
            }
            if (mSelectedReason.equals("Select")) {
                showToast("Select Reason");
                return false;
            }
            if (mSelectedReason.equals("Other")) {
                if (TextUtils.isEmpty(otherReason.getText().toString())) {
                    showToast("Enter Other Reason");
                    return false;
                }
            }
        }
        return true;
    }

    public void getReasonList(String reasonType) {
        executeTask(AppConstants.TASK_CODES.GET_REASON_BY_TYPE, ApiRequestGenerator.getReasonsByType(reasonType));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first list requested is the non-contactable one, matching is_cb_Checked starting as
        // false.
        if(fromScreen==AppConstants.FROM_SCREEN.NEW_ENQUIRY||fromScreen==AppConstants.FROM_SCREEN.TASK) {
            getReasonList("FOLLOWUP_NON_CONTACTABLE");
        }else {
            getReasonList("FOLLOWUP_SALES_NON_CONTACTABLE");
        }
    }

    @Override
    public void onPostExecute(Object data, int apiIdentifier, Object... params) {
        super.onPostExecute(data, apiIdentifier, params);
        switch (apiIdentifier) {
            case AppConstants.TASK_CODES.GET_REASON_BY_TYPE:
                ReasonResponse reasonResponse = (ReasonResponse) data;
                // A reply with data replaces the map and rebuilds the spinner. A reply with no
                // data keeps the old map, rebuilds the spinner from it and shows the server
                // message. An error reply only shows the message.
                if (!reasonResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(reasonResponse.getData())) {
                        reasonDataHashMap = new HashMap<>();
                        for (ReasonData reasonData : reasonResponse.getData()) {
                            // Keyed by reason text, so when two entries share the same text only
                            // the last is kept.
                            reasonDataHashMap.put(reasonData.getReason(), reasonData);
                        }
                        setSpinnerForReasons();
                    } else {
                        setSpinnerForReasons();
                        showToast(reasonResponse.getMessage());
                    }
                } else {
                    showToast(reasonResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.CREATE_FOLLOW_UP:
                FollowUpResponse followUpResponse = (FollowUpResponse) data;
                // Only a successful save goes on to post the track data; on error the screen stays
                // open.
                if(!followUpResponse.getError()) {
                    showToast(followUpResponse.getMessage());
                    saveEmployeeHistory();
                }
                else
                    showToast(followUpResponse.getMessage());
                break;
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                PostLocationDataReponse postLocationDataReponse= (PostLocationDataReponse) data;
                    // Success closes the screen with RESULT_OK; an error reply leaves it open.
                    if (!postLocationDataReponse.getError()) {
                        showToast(postLocationDataReponse.getMessage());
                        setResult(RESULT_OK);
                        finish();
                    } else
                        showToast(postLocationDataReponse.getMessage());
                break;
        }
    }

    private void saveEmployeeHistory() {
        executeTask(AppConstants.TASK_CODES.POST_TRACK_DATA, ApiRequestGenerator.postTrackData(model));
    }

    private void setSpinnerForReasons() {
        // "Select" is always at index 0, which the listener treats as no choice. An empty map
        // gives just "Select", "Other". Otherwise the keys come in HashMap order and "Other" is
        // inserted before the last key: keys A and B give Select, A, B, then Other goes in at
        // index 2, giving Select, A, Other, B.
        if (reasonDataHashMap.isEmpty()) {
            List<String> reasonList = new ArrayList<>();
            reasonList.add(0, "Select");
            reasonList.add(1, "Other");
            setSpinner(mSpFLReason, reasonList);
        } else {
            List<String> reasonList = new ArrayList<>(reasonDataHashMap.keySet());
            reasonList.add(0, "Select");
            reasonList.add(reasonList.size() - 1, "Other");
            setSpinner(mSpFLReason, reasonList);
        }
    }

    private void setSpinner(Spinner mSpinner, final List<String> reasonList) {
        setAdapter(mSpinner, reasonList);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Position 0 is the "Select" entry and clears the choice. Any other position
                // stores its text and its ReasonData, and the other-reason field is shown only for
                // "Other".
                if (pos > 0) {
                    reason = adapterView.getItemAtPosition(pos).toString();
                    reasonData = reasonDataHashMap.get(reason);
                    mSelectedReason = adapterView.getItemAtPosition(pos).toString();
                    if (adapterView.getItemAtPosition(pos).toString().equals("Other")) {
                        showVisibility(R.id.ll_other_reason);
                    } else {
                        hideVisibility(R.id.ll_other_reason);
                    }
                } else {
                    reasonData = null;
                    mSelectedReason = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void setAdapter(Spinner spinner, List<String> reasonList) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, reasonList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setEventDate() {
        // A fresh calendar at the current moment; the date set below keeps this time of day until
        // the time picker replaces hour and minute.
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(year, month, day);
                // The time picker opens only if the date picker view is still shown when the
                // callback runs.
                if (datePicker.isShown()) {
                    setEventTime();
                }
            }
        }, year, month, day);
        // The minimum is one second before now, so today stays selectable while earlier days are
        // blocked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    private void setEventTime() {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // The dialog runs in 24-hour mode, starting at the current hour and minute, but the text
        // uses a 12-hour clock: hour 14, minute 5 becomes "02:05 PM" after the dd/MM/yyyy date.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timepicker, int hourOfDay, int minuteOfHour) {
                if (timepicker.isShown()) {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minuteOfHour);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
                    // The formatted text goes into the date field; validateFields checks only that
                    // the field is non-empty, and the submit reads the field text.
                    eventDate = simpleDateFormat.format(calendar.getTime());
                    setText(eventDate, R.id.et_follow_up_date_time);
                }
            }
        }, hour, minute, true);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }

    @Override
    public void onBackgroundError(RestException e, Exception exception, int apiIdentifier, Object... params) {
        super.onBackgroundError(e, exception, apiIdentifier, params);
        // A failed track post still ends the screen with RESULT_OK, because that call is made only
        // after the follow-up save succeeded; other failures only show the error.
        if(apiIdentifier!=AppConstants.TASK_CODES.POST_TRACK_DATA){
            showToast(e.getMessage());
        }
        else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
