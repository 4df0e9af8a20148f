/*
 * Records that no payment was collected from a customer: the user picks a reason, optional remarks
 * and a next-payment date. On submit, the record gets location data and is sent to the server, or
 * it is saved to a local database when there is no connection. Submission needs a chosen reason,
 * GPS turned on and the location monitoring service running; otherwise it starts the GPS-settings
 * or permission-and-tracking flow and stops there. Location lookups run in an AsyncTask whose
 * result goes to postCollectionRequest. For a visit tied to a task, the server's success reply in
 * onPostExecute triggers a second request that updates the task's remarks before the screen
 * closes.
 */
package com.welterex.tripleplay.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.AppDateUtils;
import com.welterex.tripleplay.Utility.DistanceUtil;
import com.welterex.tripleplay.Utility.LocationApiUtils;
import com.welterex.tripleplay.database.NoPaymentCollectionDatabase;
import com.welterex.tripleplay.dialogs.DatePickerDialogFragment;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.payment.NoPaymentCollectionModel;
import com.welterex.tripleplay.models.tptask.TaskModel;
import com.welterex.tripleplay.models.tptask.TaskPostReponse;
import com.welterex.tripleplay.service.location.LocationMonitoringService;
import com.welterex.tripleplay.service.location.LocationTrackerUtil;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Preferences;
import galbeza.framework.utility.Util;

public class NoPaymentCollectionActivity extends AppBaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Read from the intent in onCreate and used for the heading, the user id and the address that
     * is geocoded, so the intent must carry it.
     */
    private CustomerAccountData mCustomerAccountData;
    private TextView mTvHeading;
    private Spinner mSpReason;
    private EditText mEdtTxtRemarks;
    private TextView mTvNextPaymentDate;
    private static final int REQ_CODE_GET_LOCATION = 1;
    private List<String> mReasonItems = new ArrayList<>();
    /**
     * -1 means no task is linked; any other value adds the task-remark update after a successful
     * post.
     */
    private int mTpTaskId = -1;
    private boolean isCrmBroadband;
    /**
     * Spinner position, used directly as an index into mReasonItems; 0 is the placeholder entry.
     */
    private int mSelectedReason = 0;
    /**
     * Holds the date in year-month-day order for the server, while the TextView shows
     * day-month-year.
     */
    private String mNextPaymentDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_payment_collection);
        // Must run before initViews, which reads mCustomerAccountData.
        getCustomerAccountDataFromBundle(getIntent());
        initToolBar("No Payment Collection");
        initViews();
        initSpinnersAdapter();
        setOnClickListener(R.id.btn_back, R.id.btn_submit, R.id.tv_nextPaymentDate);
        setOnSpinnerItemSelectedListener();
    }

    private void getCustomerAccountDataFromBundle(Intent intent) {
        mTpTaskId = intent.getIntExtra("tp_task", -1);
        mCustomerAccountData = intent.getParcelableExtra("customer_account_data");
        isCrmBroadband = intent.getBooleanExtra("isCrmBroadband", false);
    }

    private void initViews() {
        mTvHeading = (TextView) findViewById(R.id.label_title);
        mTvHeading.setText(mCustomerAccountData.getUserName());

        mTvNextPaymentDate = (TextView) findViewById(R.id.tv_nextPaymentDate);

        // Both the shown and the stored date start as today, so submitting without picking a date
        // sends today.
        mTvNextPaymentDate.setText(AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "dd-MM-yyyy"));
        mNextPaymentDate = AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "yyyy-MM-dd");

        mEdtTxtRemarks = (EditText) findViewById(R.id.edtTxt_remarks);
        mSpReason = (Spinner) findViewById(R.id.sp_reason);
    }

    private void initSpinnersAdapter() {
        // The order here is the spinner order, since a selected position indexes this same list;
        // the placeholder at 0 is rejected by validation.
        mReasonItems.add("Select Reason");
        mReasonItems.add("Come Another Day");
        mReasonItems.add("Door Locked");
        mReasonItems.add("Pay Online");
        mReasonItems.add("Already paid in advance");
        mReasonItems.add("Come Other Day");
        mReasonItems.add("Come Tomorrow");
        mReasonItems.add("Shift to other Address");
        mReasonItems.add("Service Issue");
        mReasonItems.add("Other Issue");


        ArrayAdapter<String> dataTypeAdapter = new ArrayAdapter<String>(this,   android.R.layout.simple_spinner_item, mReasonItems);

        dataTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpReason.setAdapter(dataTypeAdapter);
    }

    private void setOnSpinnerItemSelectedListener() {
        mSpReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long id) {
                // Only the position is stored; onNothingSelected leaves the previous value in
                // place.
                mSelectedReason = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                onSubmitButtonClicked();
                break;
            case R.id.tv_nextPaymentDate:
                onPaymentDateClicked();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, hence the +1. Parts are not zero-padded, so day 5 of
        // month index 2 is stored as year-3-5.
        mNextPaymentDate = year + "-" + (month + 1) + "-" + dayOfMonth;
        mTvNextPaymentDate.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
    }

    private void onPaymentDateClicked() {
        // Passes this activity as the listener, so the picked date arrives in onDateSet.
        DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment.newInstance(NoPaymentCollectionActivity.this, "NextDate");
        datePickerDialogFragment.show(getSupportFragmentManager(), "datePicker");
    }

    private void onSubmitButtonClicked() {
        if (checkForNoPaymentValidation()) {
            // Both checks must pass; when the location check fails, it has only started a dialog
            // or permission flow, so the user must press submit again afterwards.
            if (checkForLocationProviderStatus())
                onNoPaymentCollection();
        }
    }

    private void onNoPaymentCollection() {
        NoPaymentCollectionModel model = new NoPaymentCollectionModel();
        // A linked task takes precedence over the broadband flag. Task-linked and plain visits use
        // the customer_uan preference, and CRM broadband uses the broadband preference and also
        // sets the CRM type.
        if (mTpTaskId != -1)
            model.setUan(Preferences.getData("customer_uan", "HQQm2igB"));
        else if (isCrmBroadband) {
            model.setCrmType("CRM");
            model.setUan(Preferences.getData("customer_broadband_uan", "XaYnrxEQ"));
        } else
            model.setUan(Preferences.getData("customer_uan", "HQQm2igB"));

        model.setUserName(mCustomerAccountData.getUserID());
        model.setNextPaymentDate(mNextPaymentDate);
        model.setRemarks(mEdtTxtRemarks.getText().toString());
        // The reason is sent as its text, not its index.
        model.setReason(mReasonItems.get(mSelectedReason));
        model.setTaskId(mTpTaskId);
        // Runs on the thread pool executor, so it does not queue behind other AsyncTasks on the
        // default serial executor.
        new LocationFetacherTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, model);
    }

    private boolean checkForNoPaymentValidation() {
        if (mSelectedReason < 1) {
            showToast("Please select a reason");
            return false;
        }

        return true;
    }

    private boolean checkForLocationProviderStatus() {
        // Returns true only when GPS is on and LocationMonitoringService is running; every other
        // case shows a prompt and returns false.
        if (LocationApiUtils.isGpsEnabled(this)) {
            if (LocationTrackerUtil.isMyServiceRunning(NoPaymentCollectionActivity.this, LocationMonitoringService.class)) {
                return true;
            } else {
                checkLocationPermissionStatus();
            }
        } else {
            buildAlertMessageNoGps();
        }

        return false;
    }

    private void checkLocationPermissionStatus() {

        // Asks for coarse and fine location. Granting starts the tracker; denial does nothing here
        // beyond the library's own message.
        TedPermission.with(this)
                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButton(true)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startTracking();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    }
                })
                .check();


    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.gps_error)
                .setCancelable(false)
                .setPositiveButton("Turn On", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Sends the user to the system location settings screen.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQ_CODE_GET_LOCATION);
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void startTracking() {
        LocationTrackerUtil.startTracker(NoPaymentCollectionActivity.this);
    }

    // Resolves location data off the main thread, then posts or stores the collection
    private class LocationFetacherTask extends AsyncTask<NoPaymentCollectionModel, Void, NoPaymentCollectionModel> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected NoPaymentCollectionModel doInBackground(NoPaymentCollectionModel... params) {
            // Runs off the main thread because it geocodes; it fills the same model in place and
            // returns it.
            fetchLocationData(params[0]);
            return params[0];
        }

        @Override
        protected void onPostExecute(NoPaymentCollectionModel model) {
            super.onPostExecute(model);
            // Hides the progress dialog that onPreExecute showed, before posting or saving.
            hideProgressBar();
            postCollectionRequest(model);
        }
    }

    private void fetchLocationData(NoPaymentCollectionModel model) {
        // With no saved location, the model is posted without any location, address or distance
        // fields.
        JSONObject coordinates = Preferences.getLastSavedLocation();
        if (coordinates != null) {
            model.setEmpLat(coordinates.optString("latitude"));
            model.setEmpLng(coordinates.optString("longitude"));
            model.setCurrentLocationAddress(LocationApiUtils.getAddressFromLocation(this, coordinates.optString("latitude")
                    , coordinates.optString("longitude")));

            String locationLatLng = LocationApiUtils.getLocationFromAddress(this, mCustomerAccountData.getAddress());
            if (locationLatLng != null) {
                // The geocoder result is split on a comma, with index 0 as latitude and index 1 as
                // longitude.
                String arr[] = locationLatLng.split(",");
                model.setCustLat(arr[0]);
                model.setCustLng(arr[1]);
            } else {
                model.setCustLat("");
                model.setCustLng("");
            }

            // Computes the distance between the employee and the customer, formatted with "#.00":
            // 3.14159 becomes "3.14" and 0.5 becomes ".50". Any failure here, including a null
            // customer location, ends in the catch and leaves the distance empty.
            try {
                double distance = DistanceUtil.distance(Double.parseDouble(coordinates.optString("latitude")), Double.parseDouble(coordinates.optString("longitude")),
                        Double.parseDouble(locationLatLng.split(",")[0]), Double.parseDouble(locationLatLng.split(",")[1]));
                DecimalFormat df = new DecimalFormat("#.00");
                model.setDistance(df.format(distance));
            } catch (Exception exp) {
                model.setDistance("");
            }


        }
    }

    private void postCollectionRequest(NoPaymentCollectionModel model) {
        // When offline, the record is saved locally and the screen closes at once; no task-remark
        // update happens on this path.
        if (Util.isConnectingToInternet(this)) {
            executeTask(AppConstants.TASK_CODES.POST_NO_COLLECTION, ApiRequestGenerator.postNoCollection(model));
        } else {
            showToast("Saved to local...");
            saveNoPaymentCollectionToDatabase(model);
            finish();
        }
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... param) {
        super.onPostExecute(result, taskCode, param);
        switch (taskCode) {
            case AppConstants.TASK_CODES.POST_NO_COLLECTION:
                BaseApiResponse baseApiResponse = (BaseApiResponse) result;
                // On success, a should_update_customer flag is saved, then either the linked task
                // is updated or the screen closes.
                if (!baseApiResponse.getError()) {
                    showToast("Completed");
                    Preferences.saveData("should_update_customer", true);
                    if (mTpTaskId != -1)
                        updateTaskRemark();
                    else
                        finish();
                } else {
                    showToast(baseApiResponse.getMessage());
                }
                break;
            // Reply to the task-remark update: the screen closes only on success; on an error it
            // stays open and shows the message.
            case AppConstants.TASK_CODES.UPDATE_STATUS:
                TaskPostReponse response = (TaskPostReponse) result;
                if (!response.getError()) {
                    finish();
                } else {
                    showToast(response.getMessage());
                }
                break;
        }
    }

    private void updateTaskRemark() {
        TaskModel taskModel = new TaskModel();
        taskModel.setId(mTpTaskId);
        taskModel.setTaskRemarks("No payment Collection is done for task - " + mEdtTxtRemarks.getText().toString());
        // The reply arrives in onPostExecute under UPDATE_STATUS.
        executeTask(AppConstants.TASK_CODES.UPDATE_STATUS, ApiRequestGenerator.createNewTask(taskModel, 2));
    }

    private void saveNoPaymentCollectionToDatabase(NoPaymentCollectionModel model) {
        // Creates a new database object for each save.
        new NoPaymentCollectionDatabase().addNoPaymentCollection(model);
    }
}
