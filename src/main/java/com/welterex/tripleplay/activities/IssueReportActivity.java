/*
 * Lets a salesman report a connection, disconnection or account issue by picking a reason and
 * typing a remark, then submits it together with location data. The reason list is fetched for the
 * screen type chosen in loadBundle, and the reply is turned into a map keyed by reason text that
 * backs the spinner. On submit, validation also insists that GPS is on and that location tracking
 * is running. The request is then filled in on a background task with the last saved location, the
 * customer's geocoded position and the distance between them, before the save call is sent.
 */
package com.welterex.tripleplay.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.DistanceUtil;
import com.welterex.tripleplay.Utility.LocationApiUtils;
import com.welterex.tripleplay.models.Login.DepartmentData;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.ReasonData;
import com.welterex.tripleplay.models.ReasonPostRequest;
import com.welterex.tripleplay.models.ReasonResponse;
import com.welterex.tripleplay.models.SaveIssueResponse;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.service.location.LocationMonitoringService;
import com.welterex.tripleplay.service.location.LocationTrackerUtil;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Preferences;

public class IssueReportActivity extends AppBaseActivity {

    /**
     * Maps each reason's display text to its record. Two records with the same text collapse into
     * one entry, with the later one winning.
     */
    private HashMap<String, ReasonData> reasonDataHashMap;
    private int fromScreen;
    /**
     * Set by the spinner listener and cleared when the "Select" placeholder is chosen. Validation
     * treats null as "no issue picked".
     */
    private ReasonData reasonData;
    private HashMap<String, DepartmentData> departmentDataHashMap;
    private DepartmentData departmentData;
    private String reason;
    private String department;
    /**
     * Read from the launching intent's extras at submit time, not in loadBundle. fetchLocationData
     * later uses it to locate the customer.
     */
    private CustomerAccountData mCustomerAccountData;

    /**
     * When true, the saved request is tagged with crm type "CRM".
     */
    private boolean isCrmBroadband;

    private static final int REQ_CODE_GET_LOCATION=101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_issue);
        setOnClickListener(R.id.btn_submit);

    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            // The same screen code picks both the reason type fetched in getReasonsList and the
            // issue type sent on submit. A value that matches none of the three codes leaves the
            // type blank in both places.
            fromScreen = bundle.getInt("from screen");
            isCrmBroadband=bundle.getBoolean("isCrmBroadband",false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // checkValidation may start the permission prompt or open the GPS dialog and
                // return false. In that case nothing is sent and the user must tap submit again.
                if (checkValidation()) {
                    ReasonPostRequest reasonPostRequest=new ReasonPostRequest();
                    if (reasonData!=null){
                        // Because validation already rejects a null reasonData, this check always
                        // passes here.
                        reasonPostRequest.setReason(reason);
                    }
                    if (fromScreen == AppConstants.FROM_SCREEN.CONNECTION) {
                        reasonPostRequest.setType("CONNECTION_ISSUE");
                    } else if (fromScreen == AppConstants.FROM_SCREEN.DISCONNECTION) {
                        reasonPostRequest.setType("DISCONNECTION");
                    } else if (fromScreen == AppConstants.FROM_SCREEN.ACCOUNT) {
                        reasonPostRequest.setType("ACCOUNT_ISSUE");
                    }
                    reasonPostRequest.setRemark(getEditText(R.id.et_remark));
                    if (SalesmanProfileData.getInstance() != null) {
                        reasonPostRequest.setCreatedByEmpId(SalesmanProfileData.getInstance().getId());
                    }
                    if (getIntent()!=null&&getIntent().getExtras()!=null){
                        mCustomerAccountData=getIntent().getExtras().getParcelable("customer_account_data");
                        if (mCustomerAccountData!=null&&mCustomerAccountData.getUserID()!=null){
                            reasonPostRequest.setCrmUserId(mCustomerAccountData.getUserID());
                        }
                    }
                    if (isCrmBroadband){
                        reasonPostRequest.setCrmType("CRM");
                    }
                    // Location lookup and geocoding run off the main thread. The filled request
                    // comes back in onPostExecute, which sends the save call.
                    new LocationFetacherTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,reasonPostRequest);
                }
                break;
        }
    }

    private boolean checkValidation() {
        if (reasonData == null) {
            showToast("Please select Issue");
            return false;
        } else if (TextUtils.isEmpty(getEditText(R.id.et_remark))) {
            showToast("Please enter remark");
            return false;
        }
        // Only reached once an issue is picked and the remark is not empty, so the location check
        // and its prompts come last.
        return checkForLocationProviderStatus();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getReasonsList();
    }

    private void getReasonsList() {
        String type = "";
        String title = "";
        if (fromScreen == AppConstants.FROM_SCREEN.CONNECTION) {
            type = "CONNECTION_ISSUE";
            title = getString(R.string.connecton_issue);
        } else if (fromScreen == AppConstants.FROM_SCREEN.DISCONNECTION) {
            type = "DISCONNECTION";
            title = getString(R.string.disconnection_issue);
        } else if (fromScreen == AppConstants.FROM_SCREEN.ACCOUNT) {
            type = "ACCOUNT_ISSUE";
            title = getString(R.string.account_issue);
        }
        // The reply arrives in onPostExecute under GET_REASON_BY_TYPE, which builds the map and
        // the spinner.
        executeTask(AppConstants.TASK_CODES.GET_REASON_BY_TYPE, ApiRequestGenerator.getReasonsByType(type));
        initToolBar(title);
    }

    private void setSpinnerForReasons() {
        // The keys come from a HashMap, so their order follows the map and not the server's list.
        // The "Select" placeholder is then put in front at index 0.
        List<String> list = new ArrayList<>(reasonDataHashMap.keySet());
        list.add(0, "Select");
        Spinner spinr = (Spinner) findViewById(R.id.spinr);
        setSpinner(spinr, list);
    }

    private void setSpinner(Spinner spinner, List<String> list) {
        setAdapter(spinner, list);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position 0 is the placeholder, so only positions above 0 map to a real reason.
                // For example, picking the third row (position 2) looks up the second key in the
                // list.
                if (position > 0) {
                    reason = parent.getItemAtPosition(position).toString();
                    reasonData = reasonDataHashMap.get(reason);
                } else {
                    reasonData = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setAdapter(Spinner spinner, List<String> list) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... params) {
        super.onPostExecute(result, taskCode, params);
        // A null result stops here with a toast, so neither the reason list nor the save result is
        // handled.
        if (result == null) {
            showToast("No Data Found");
            return;
        }
        switch (taskCode) {
            case AppConstants.TASK_CODES.GET_REASON_BY_TYPE:
                ReasonResponse reasonResponse = (ReasonResponse) result;
                if (!reasonResponse.getError()) {
                    // The spinner is built only when at least one reason comes back. An empty list
                    // just shows the server message and leaves the spinner without items.
                    if (CollectionUtils.isNotEmpty(reasonResponse.getData())) {
                        reasonDataHashMap = new HashMap<>();
                        List<ReasonData> reasonDataList = reasonResponse.getData();
                        for (ReasonData data : reasonDataList) {
                            reasonDataHashMap.put(data.getReason(), data);
                        }
                        setSpinnerForReasons();
                    } else {
                        showToast(reasonResponse.getMessage());
                    }
                } else {
                    showToast(reasonResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.SAVE_ISSUE:
                SaveIssueResponse saveIssueResponse=(SaveIssueResponse)result;
                if (!saveIssueResponse.getError()){
                    showToast(saveIssueResponse.getMessage());
                    // The screen closes only when the save reports no error. On an error it stays
                    // open, so the user can retry.
                    finish();
                }else{
                    showToast(saveIssueResponse.getMessage());
                }
                break;
        }
    }

    /**
     * Shows a progress dialog while the request is filled in on a pool thread. It hides the dialog
     * and sends the save task on the main thread, using the same request object it was given.
     */
    private class LocationFetacherTask extends AsyncTask<ReasonPostRequest,Void,ReasonPostRequest> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected ReasonPostRequest doInBackground(ReasonPostRequest... params) {
            fetchLocationData(params[0]);
            return params[0] ;
        }

        @Override
        protected void onPostExecute(ReasonPostRequest reasonPostRequest) {
            super.onPostExecute(reasonPostRequest);
            hideProgressBar();
            executeTask(AppConstants.TASK_CODES.SAVE_ISSUE,ApiRequestGenerator.saveIssues(reasonPostRequest));
        }
    }


    /**
     * Does nothing when no location has been saved, so the request goes out without employee or
     * customer coordinates. The customer part runs only when account data was found in the intent.
     */
    private void fetchLocationData(ReasonPostRequest reasonPostRequest){
        JSONObject jsonObject=Preferences.getLastSavedLocation();
        if (jsonObject!=null){
            reasonPostRequest.setEmpLat(jsonObject.optString("latitude"));
            reasonPostRequest.setEmpLng(jsonObject.optString("longitude"));
            reasonPostRequest.setCurrentLocationAddress(LocationApiUtils.getAddressFromLocation(this,jsonObject.optString("latitude"),jsonObject.optString("longitude")));
            if (mCustomerAccountData!=null){
                String location=LocationApiUtils.getLocationFromAddress(IssueReportActivity.this,mCustomerAccountData.getAddress());
                if (location!=null){
                    // The geocoded result is expected to be in "lat,lng" form. For example,
                    // "12.9,77.6" splits into customer lat "12.9" and lng "77.6".
                    String[] latAndLng= location.split(",");
                    reasonPostRequest.setCustLat(latAndLng[0]);
                    reasonPostRequest.setCustLng(latAndLng[1]);
                }else{
                    reasonPostRequest.setCustLat("");
                    reasonPostRequest.setCustLng("");
                }
                try {
                    // A null location, or text that does not parse as a number, throws here and is
                    // caught below. The distance then becomes an empty string.
                    double distanceInKm=DistanceUtil.distance(Double.parseDouble((jsonObject.optString("latitude"))),Double.parseDouble((jsonObject.optString("longitude"))),Double.parseDouble((location.split(",")[0])),Double.parseDouble((location.split(",")[1])));
                    // The pattern keeps two decimals and allows no forced leading zero. For
                    // example, 3.14159 becomes "3.14" and 0.5 becomes ".50".
                    DecimalFormat decimalFormat=new DecimalFormat("#.00");
                    reasonPostRequest.setDistance(decimalFormat.format(distanceInKm));
                }catch (Exception e){
                    reasonPostRequest.setDistance("");
                }
            }
        }
    }

    private boolean checkForLocationProviderStatus() {
        // There are three outcomes. GPS is off, which shows the dialog. GPS is on but the tracker
        // service is not running, which asks for permission and starts tracking. Only when both
        // GPS and the service are active does it pass.
        if (LocationApiUtils.isGpsEnabled(this)) {
            if (!LocationTrackerUtil.isMyServiceRunning(this,LocationMonitoringService.class)) {
                checkLocationPermissionStatus();
                return false;
            }else{
                return true;
            }
        } else {
            buildAlertMessageNoGps();
            return false;
        }
    }


    /**
     * it will check permission status
     */
    private void checkLocationPermissionStatus() {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Tracking starts only once both location permissions are granted. A denial does
                // nothing, so submit keeps failing validation.
                startTracking();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

            }

        };

        TedPermission.with(this)
                .setPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButton(true)
                .setPermissionListener(permissionListener)
                .check();
    }

    private void startTracking() {
        LocationTrackerUtil.startTracker(this);
    }

    /**
     * it will open dialog if gps if off
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.gps_error)
                .setCancelable(false)
                .setPositiveButton("Turn On", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // The request code is passed along, but this class does not handle the
                        // result. The user must tap submit again after enabling GPS.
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
}
