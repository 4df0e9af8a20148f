/*
 * Raises a disconnection issue for a customer, with a reason, a remark and location data. After
 * creation it loads the DISCONNECTION reasons and fills a spinner whose first entry "Select" means
 * no choice. Submit checks the reason, the remark and the location setup, in that order. It then
 * builds the request with the employee and customer ids. A background task adds the last saved
 * employee location, its address, the customer's geocoded location and the distance between them.
 * The request is then posted as SAVE_ISSUE, and a successful save closes the screen.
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

public class DisconnectionActivity extends AppBaseActivity {

    /**
     * Keyed by reason text, so two reasons with the same text keep only the last one. The spinner
     * labels come from this map's keys, in HashMap order.
     */
    private HashMap<String, ReasonData> reasonDataHashMap;
    /**
     * Non-null only while a real reason is selected; choosing "Select" resets it to null. The
     * reason field holds the selected label.
     */
    private ReasonData reasonData;
    private String reason;

    /**
     * Request code used when opening the system location settings from the GPS dialog.
     */
    private static final int REQ_CODE_GET_LOCATION = 102;
    private CustomerAccountData mCustomerAccountData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_issue);
        initToolBar(getString(R.string.disconnection_issue));
        setOnClickListener(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_submit:
                if (checkValidation()) {
                    ReasonPostRequest postRequest = new ReasonPostRequest();
                    // checkValidation has already rejected a null reasonData, so the reason is
                    // always set here.
                    if(reasonData!=null){
                        postRequest.setReason(this.reason);
                    }
                    postRequest.setType("DISCONNECTION");
                    postRequest.setRemark(getEditText(R.id.et_remark));

                    if (SalesmanProfileData.getInstance() != null) {
                        postRequest.setCreatedByEmpId(SalesmanProfileData.getInstance().getId());
                    }

                    // Stored in a field because fetchLocationData reads the customer's address
                    // from it on the background thread.
                    if(getIntent() != null && getIntent().getExtras() != null) {
                        mCustomerAccountData = getIntent().getExtras().getParcelable("customer_account_data");
                        postRequest.setCrmUserId(mCustomerAccountData.getUserID());
                    }

                    // Runs on the thread pool so the geocoding in fetchLocationData stays off the
                    // main thread. The filled request is posted from the task's onPostExecute.
                    new LocationFetacherTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postRequest);
                }
                break;
        }
    }

    /**
     * When GPS is on but the tracking service is not running, this starts permission handling and
     * returns false. The user must then press submit again once tracking runs.
     */
    private boolean checkValidation() {
        if (reasonData == null) {
            showToast("Please select Issue");
            return false;
        } else if (TextUtils.isEmpty(getEditText(R.id.et_remark))) {
            showToast("Please enter remark");
            return false;
        }  else
            return checkForLocationProviderStatus();
    }

    /**
     * Reasons are requested once per creation. The spinner stays empty until the reply arrives.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getReasonsList();
    }

    private void getReasonsList() {
        executeTask(AppConstants.TASK_CODES.GET_REASON_BY_TYPE, ApiRequestGenerator.getReasonsByType("DISCONNECTION"));
    }


    /**
     * Inserting "Select" at index 0 is why the listener treats position 0 as no choice.
     */
    private void setSpinnerForReasons(){

        List<String> reasonKeysList=new ArrayList<String>(reasonDataHashMap.keySet());
        reasonKeysList.add(0,"Select");
        Spinner spinner = (Spinner) findViewById(R.id.spinr);
        setSpinner(spinner, reasonKeysList);
    }

    private void setSpinner(Spinner spinner, List<String> items) {
        setAdapter(spinner, items);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {


                // Positions above 0 map back through the label to its ReasonData.
                if(position>0){
                    reason = parent.getItemAtPosition(position).toString();
                    reasonData= reasonDataHashMap.get(reason);
                }else{
                    reasonData=null;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

    }

    private void setAdapter(Spinner spinner, List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPostExecute(Object result, int flag, Object... objects) {
        super.onPostExecute(result, flag, objects);
        // A null result is handled the same way for every flag, before any cast.
        if (result == null) {
            showToast("No Data Found");
            return;
        }
        switch (flag) {
            case AppConstants.TASK_CODES.GET_REASON_BY_TYPE:
                ReasonResponse response=(ReasonResponse)result;
                if(!response.getError()){
                    // An empty reason list shows the server message and leaves the spinner unset.
                    if(CollectionUtils.isNotEmpty(response.getData())){
                        reasonDataHashMap=new HashMap<String , ReasonData>();
                        for(ReasonData item:response.getData()){
                            reasonDataHashMap.put(item.getReason(),item);
                        }
                        setSpinnerForReasons();
                    }else{
                        showToast(response.getMessage());
                    }
                }
                else{
                    showToast(response.getMessage());
                }
                break;

            case AppConstants.TASK_CODES.SAVE_ISSUE:
                SaveIssueResponse result1 = (SaveIssueResponse) result;
                if (!result1.getError()) {
                    showToast(result1.getMessage());
                    finish();
                } else {
                    showToast(result1.getMessage());
                }
                break;
        }

    }

    /**
     * Shows a progress dialog, fills location fields in the background, then hides it and posts
     * the issue.
     */
    private class LocationFetacherTask extends AsyncTask<ReasonPostRequest, Void, ReasonPostRequest> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected ReasonPostRequest doInBackground(ReasonPostRequest... params) {
            fetchLocationData(params[0]);
            return params[0];
        }

        @Override
        protected void onPostExecute(ReasonPostRequest postRequest) {
            super.onPostExecute(postRequest);
            hideProgressBar();
            executeTask(AppConstants.TASK_CODES.SAVE_ISSUE, ApiRequestGenerator.saveIssues(postRequest));
        }
    }

    /**
     * With no saved employee location, nothing is added and the request goes without coordinates
     * or distance. The customer location comes back as "lat,lng" and is split on the comma.
     */
    private void fetchLocationData(ReasonPostRequest saveIssueData) {

        JSONObject lastSavedLatLng = Preferences.getLastSavedLocation();
        if(lastSavedLatLng != null) {
            saveIssueData.setEmpLat(lastSavedLatLng.optString("latitude"));
            saveIssueData.setEmpLng(lastSavedLatLng.optString("longitude"));
            saveIssueData.setCurrentLocationAddress(LocationApiUtils.getAddressFromLocation(this, lastSavedLatLng.optString("latitude"), lastSavedLatLng.optString("longitude")));
            if (mCustomerAccountData != null) {
                String  customerLatLng = LocationApiUtils.getLocationFromAddress(this, mCustomerAccountData.getAddress());
                if (customerLatLng != null) {
                    String[] custLatLng = customerLatLng.split(",");
                    saveIssueData.setCustLat(custLatLng[0]);
                    saveIssueData.setCustLng(custLatLng[1]);
                } else {
                    saveIssueData.setCustLat("");
                    saveIssueData.setCustLng("");
                }
                try{
                    // A null customerLatLng or an unparsable number lands in the catch, giving an
                    // empty distance. "#.00" keeps two decimals with no forced integer digit, so
                    // 3.14159 becomes "3.14" and 0.5 becomes ".50".
                    double distance = DistanceUtil.distance(Double.parseDouble(lastSavedLatLng.optString("latitude")), Double.parseDouble(lastSavedLatLng.optString("longitude")), Double.parseDouble(customerLatLng.split(",")[0]), Double.parseDouble(customerLatLng.split(",")[1]));
                    DecimalFormat format = new DecimalFormat("#.00");
                    saveIssueData.setDistance(format.format(distance));
                }catch (Exception e){
                    saveIssueData.setDistance("");
                }
            }
        }
    }

    /**
     * checks whether GPS is enabled and the location service is running
     */
    private boolean checkForLocationProviderStatus() {
        // Returns true only when GPS is on and the monitoring service is already running. In every
        // other case it returns false after prompting.
        if (LocationApiUtils.isGpsEnabled(this)) {
            if (!LocationTrackerUtil.isMyServiceRunning(this, LocationMonitoringService.class))
                checkLocationPermissionStatus();       //if service is NOT running always try to start the service
            else
                return true;
        } else {
            buildAlertMessageNoGps();  //if gps is disabled inform to enable GPS
        }
        return false;
    }

    /**
     * this method check if the permission is already granted or not ?
     */
    private void checkLocationPermissionStatus() {
        // Asks for coarse and fine location. A grant starts the tracker. A denial does nothing
        // here beyond the library's denied message, which offers a settings button.
        TedPermission.with(this).setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]").setGotoSettingButton(true).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                startTracking();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

            }
        }).check();
    }

    /**
     * starts the service to get the live location update of the salesman if the user allows for it
     */
    private void startTracking() {

        LocationTrackerUtil.startTracker(this);
    }

    /**
     * creates the message informing the user to turn on the gps
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed with back; "Turn On" opens the location settings screen.
        builder.setMessage(R.string.gps_error).setCancelable(false).setPositiveButton("Turn On", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQ_CODE_GET_LOCATION);
            }
        }).setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }


}
