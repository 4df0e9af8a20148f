/*
 * Base for fragments that record an activity together with where the employee and the customer
 * are. onCreate checks that GPS is on, asks for location permission and starts the tracking
 * service, then creates the shared LocationActivityModel. Subclasses fill in the customer and
 * activity fields and call beforeSubmit, which stamps the time and employee id and starts a chain
 * of address lookups whose results come back through onPostExecute. The chain ends in
 * onLocationProcessingCompleted, which each subclass implements to carry on with the filled model.
 */
package com.welterex.tripleplay.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.DistanceUtil;
import com.welterex.tripleplay.Utility.LocationApiUtils;
import com.welterex.tripleplay.models.LocationActivityModel;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.service.location.LocationMonitoringService;
import com.welterex.tripleplay.service.location.LocationTrackerUtil;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Preferences;

public abstract class BaseLocationFragment extends AppBaseFragment {

    protected LocationActivityModel model;
    private static final int REQ_CODE_GET_LOCATION = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkForLocationProviderStatus();
        model = new LocationActivityModel();
    }

    public void beforeSubmit() {
        // Device time uses the pattern dd-MM-yyyy HH:mm:ss in the device's default locale and time
        // zone.
        String dateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
        model.setDeviceTime(dateTime);
        // With no logged-in profile, the employee id is left unset and processing still continues.
        if (SalesmanProfileData.getInstance() != null)
            model.setEmpId(SalesmanProfileData.getInstance().getId());
        setEmployeeLocation();
    }

    protected void setCustomerAddressToModel(String address, Double lat, Double lng) {
        model.setCustomerAddress(address);
        model.setCustLat(lat);
        model.setCustLng(lng);
    }

    protected void setActivityHistoryModel(String tableType, String CRUD, String category, String title, String message) {
        model.setTableType(tableType);
        model.setCrudType(CRUD);
        model.setCategory(category);
        model.setActivityTitle(title);
        model.setActivityDescription(message);
    }

    /**
     * Employee coordinates come from the last location saved to preferences. When none is saved,
     * the address lookups and the distance step are skipped and processing completes at once.
     */
    public void setEmployeeLocation() {
        JSONObject location = Preferences.getLastSavedLocation();

        if (location != null) {
            model.setEmpLat(location.optDouble("latitude"));
            model.setEmpLng(location.optDouble("longitude"));
            // 92 = employee address lookup
            executeTask(AppConstants.TASK_CODES.FETCH_EMP_ADDRESS, ApiRequestGenerator.getAddress(String.valueOf(model.getEmpLat()), String.valueOf(model.getEmpLng())));
        } else {
            onLocationProcessingCompleted();
        }

    }

    public void onEmpAddressReceived() {
        setCustomer();
    }

    public void setCustomer() {
        // When nothing is known about the customer, meaning no latitude and no address, processing
        // ends without a distance.
        if (model.getCustLat() == null && model.getCustomerAddress() == null) {
            onLocationProcessingCompleted();
        } else if (model.getCustLng() == null || model.getCustLat() == null || model.getCustomerAddress() == null || !(model.getCustLat() > 0.0 && model.getCustLng() > 0.0)) {
            if (model.getCustomerAddress() != null) {
                // 94 = customer lat/lng lookup from address
                if (!TextUtils.isEmpty(model.getCustomerAddress()))
                    executeTask(AppConstants.TASK_CODES.FETCH_LATLNG, ApiRequestGenerator.getLatLng(model.getCustomerAddress()));
                else
                    onLocationProcessingCompleted();
            } else {
                // 93 = customer address lookup from lat/lng
                executeTask(AppConstants.TASK_CODES.FETCH_CUST_ADDRESS, ApiRequestGenerator.getAddress(String.valueOf(model.getCustLat()), String.valueOf(model.getCustLng())));
            }
        } else {
            // Lat, lng and address all present, with positive coordinates, need no lookup and go
            // straight to the distance step.
            onCustomerAddressReceived();
        }
    }

    public void onCustomerAddressReceived() {
        calculateDistance();
    }

    @Override
    public void onPostExecute(Object result, int apiId, Object... params) {

        super.onPostExecute(result, apiId, params);

        // Each lookup result moves the chain one step: the employee address leads to the customer
        // step, and either customer lookup leads to the distance step.
        switch (apiId) {
            case AppConstants.TASK_CODES.FETCH_EMP_ADDRESS:
                model.setEmpAddress((String) result);
                onEmpAddressReceived();
                break;
            case AppConstants.TASK_CODES.FETCH_CUST_ADDRESS:
                model.setCustomerAddress((String) result);
                onCustomerAddressReceived();
                break;
            case AppConstants.TASK_CODES.FETCH_LATLNG:
                setcustomerLatLong((String) result);
                onCustomerAddressReceived();
                break;
        }
    }

    /**
     * Expects "lat,lng"; for example, "12.97,77.59" sets lat 12.97 and lng 77.59. A null result
     * keeps whatever coordinates the model already had.
     */
    private void setcustomerLatLong(String latLong) {
        if (latLong != null) {
            String[] latLngArray = latLong.split(",");
            model.setCustLat(Double.valueOf(latLngArray[0]));
            model.setCustLng(Double.valueOf(latLngArray[1]));
        }

    }

    /**
     * Distance is stored only when both customer coordinates exist. Completion is signalled either
     * way, so a null geocode result still finishes the chain.
     */
    private void calculateDistance() {
        if (model.getCustLat() != null && model.getCustLng() != null) {
            Double km = DistanceUtil.distance(model.getEmpLat(), model.getEmpLng(), model.getCustLat(), model.getCustLng());
            model.setDistance(km);
        }
        onLocationProcessingCompleted();
    }

    public abstract void onLocationProcessingCompleted();

    /**
     * When GPS is off, a blocking dialog is shown and the check stops here; otherwise permission
     * is requested only when the tracking service is not already running.
     */
    public void checkForLocationProviderStatus() {
        if (!LocationApiUtils.isGpsEnabled(getActivity())) {
            buildAlertMessageNoGps();
            return;
        }
        if (!LocationTrackerUtil.isMyServiceRunning(getActivity(), LocationMonitoringService.class))
            checkLocationPermissionStatus();
        else
            startTracking();
    }

    private void checkLocationPermissionStatus() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                startTracking();

            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                // A denial asks again, so the request repeats until the user grants it.
                checkLocationPermissionStatus();
            }
        };
        TedPermission.with(getActivity())
                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButton(true)
                .setPermissionListener(permissionlistener)
                .check();
    }

    private void startTracking() {
        LocationTrackerUtil.startTracker(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the location settings screen opened with REQ_CODE_GET_LOCATION re-runs
        // the whole check, so the GPS dialog reappears if location is still off.
        if (requestCode == REQ_CODE_GET_LOCATION) {
            checkForLocationProviderStatus();
        }
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.gps_error)
                .setCancelable(false)
                .setPositiveButton("Turn On", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQ_CODE_GET_LOCATION);
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Close does not leave the flow: it re-runs the check, which shows the
                        // dialog again while GPS stays off.
                        dialog.cancel();
                        checkForLocationProviderStatus();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Left empty here, and getViewID returns 0; subclasses supply their own views and layout.
     */
    @Override
    public void initViews() {

    }

    @Override
    public int getViewID() {
        return 0;
    }
}
