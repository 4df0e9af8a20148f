/*
 * Gathers the employee's and the customer's locations before a screen submits, then hands control
 * to the subclass through onLocationProcessingCompleted. beforeSubmit stamps the device time and
 * employee id. setEmployeeLocation then reads the last saved position and starts an address
 * lookup. Each lookup reply arrives in onPostExecute, which moves on to setCustomer and then to
 * calculateDistance. Subclasses fill the shared model beforehand with setCustomerAddressToModel
 * and setActivityHistoryModel. On creation the class also checks that GPS is on and location
 * permission is granted, and starts tracking once both hold.
 */
package com.welterex.tripleplay.activities;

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

/**
 * Subclasses must implement onLocationProcessingCompleted, because every success path of the
 * lookup chain shown here ends in it, either directly or after the distance step.
 */
public abstract class BaseLocationActivity extends AppBaseActivity {

    /**
     * Request code for opening the system location settings; onActivityResult matches it to
     * recheck GPS when the user returns.
     */
    private static final int REQ_CODE_GET_LOCATION = 101;
    /**
     * Holds the submission data built up across the lookup chain. It is created only after the
     * provider check in onCreate, so subclasses may touch it only after super.onCreate returns.
     */
    protected LocationActivityModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkForLocationProviderStatus();
        model = new LocationActivityModel();
    }

    public void beforeSubmit() {
        // Day-first, 24-hour text of the device clock, stored as a string rather than as epoch
        // time.
        SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        model.setDeviceTime(format1.format(new Date()));
        // The employee id stays unset when no profile is loaded.
        if (SalesmanProfileData.getInstance() != null)
            model.setEmpId(SalesmanProfileData.getInstance().getId());
        // Starts the lookup chain. The completion callback runs either right here, when nothing
        // needs looking up, or later after a network reply.
        setEmployeeLocation();

    }

    public void setEmployeeLocation() {
        // With no saved fix, the employee and customer steps are both skipped, and completion is
        // called with no distance set.
        JSONObject object = Preferences.getLastSavedLocation();
        if (object != null) {
            // optDouble yields NaN for a missing key, so a saved object without coordinates still
            // starts the lookup, with "NaN" as the text.
            model.setEmpLat(object.optDouble("latitude"));
            model.setEmpLng(object.optDouble("longitude"));
            // The reply comes back through onPostExecute as FETCH_EMP_ADDRESS, which continues
            // with the customer step.
            executeTask(AppConstants.TASK_CODES.FETCH_EMP_ADDRESS, ApiRequestGenerator.getAddress(String.valueOf(model.getEmpLat()), String.valueOf(model.getEmpLng())));
        } else {
            onLocationProcessingCompleted();
        }
    }

    /**
     * Seeds the customer side. setCustomer later decides from these three values whether to
     * geocode, to reverse-geocode or to go straight to the distance step.
     */
    protected void setCustomerAddressToModel(String addres, Double lat, Double lng) {
        model.setCustomerAddress(addres);
        model.setCustLat(lat);
        model.setCustLng(lng);
    }

    /**
     * Fills the activity-history fields that a subclass later sends along with the rest of the
     * model.
     */
    protected void setActivityHistoryModel(String tableType, String crudType, String category, String title, String description) {
        model.setTableType(tableType);
        model.setCrudType(crudType);
        model.setCategory(category);
        model.setActivityTitle(title);
        model.setActivityDescription(description);
    }

    /**
     * This is the hook between the employee lookup and the customer lookup. An override that does
     * not reach setCustomer stops the chain here.
     */
    public void onEmpAddressReceived() {
        setCustomer();
    }

    /**
     * Four-way choice. No customer latitude and no address means finish at once. Positive
     * coordinates plus an address go straight to the distance step. A non-empty address alone is
     * geocoded with request 94; an empty one finishes at once. Coordinates alone are
     * reverse-geocoded with request 93.
     */
    public void setCustomer() {

        if (model.getCustLat() == null && model.getCustomerAddress() == null) {
            onLocationProcessingCompleted();
        } else if (model.getCustLng() != null && model.getCustLat() != null && model.getCustomerAddress() != null && model.getCustLat() > (double) 0 && model.getCustLng() > (double) 0) {
            onCustomerAddressReceived();
        } else if (model.getCustomerAddress() != null) {
            if (!TextUtils.isEmpty(model.getCustomerAddress()))
                executeTask(AppConstants.TASK_CODES.FETCH_LATLNG, ApiRequestGenerator.getLatLng(model.getCustomerAddress()));
            else
                onLocationProcessingCompleted();

        } else {
            executeTask(AppConstants.TASK_CODES.FETCH_CUST_ADDRESS, ApiRequestGenerator.getAddress(String.valueOf(model.getCustLat()), String.valueOf(model.getCustLng())));
        }
    }

    /**
     * Shared target of the shortcut branch and of both customer lookups.
     */
    public void onCustomerAddressReceived() {
        calculateDistance();
    }


    @Override
    public void onPostExecute(Object result, int reqType, Object... objects) {
        // Request codes not listed here are ignored, so subclasses handle their own codes after
        // calling super.
        super.onPostExecute(result, reqType, objects);
        switch (reqType) {

            case AppConstants.TASK_CODES.FETCH_EMP_ADDRESS:
                // The reply is cast to String, so the address lookup must return plain text.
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
     * Expects "lat,lng" text. For example, "12.9,77.6" sets latitude 12.9 and longitude 77.6. A
     * null reply leaves the coordinates unchanged, so the distance may then be skipped.
     */
    private void setcustomerLatLong(String result) {
        if (result != null) {
            String[] s = result.split(",");
            model.setCustLat(Double.valueOf(s[0]));
            model.setCustLng(Double.valueOf(s[1]));
        }

    }

    private void calculateDistance() {
        // The distance is stored only when both customer coordinates exist; completion is called
        // either way.
        if (model.getCustLat() != null && model.getCustLng() != null) {
            Double distance = DistanceUtil.distance(model.getEmpLat(), model.getEmpLng(), model.getCustLat(), model.getCustLng());
            model.setDistance(distance);
        }
        onLocationProcessingCompleted();
    }

    public abstract void onLocationProcessingCompleted();


    /**
     * With GPS off, the settings dialog is shown. With GPS on and the monitoring service already
     * running, the tracker starts directly. Otherwise permissions are requested first.
     */
    public void checkForLocationProviderStatus() {
        if (LocationApiUtils.isGpsEnabled(this)) {
            if (LocationTrackerUtil.isMyServiceRunning(this, LocationMonitoringService.class)) {
                startTracking();
            } else {
                checkLocationPermissionStatus();
            }
        } else {
            buildAlertMessageNoGps();
        }

    }

    private void checkLocationPermissionStatus() {
        // On denial the whole provider check runs again, so the request repeats until permission
        // is granted.
        TedPermission.with(this)
                .setPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButton(true)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startTracking();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        checkForLocationProviderStatus();
                    }
                })
                .check();
    }

    private void startTracking() {
        LocationTrackerUtil.startTracker(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is rerun whatever the result code, because the user may have left the settings
        // screen without enabling GPS.
        if (requestCode == REQ_CODE_GET_LOCATION) {
            checkForLocationProviderStatus();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Turn On opens the location
     * settings. Close reruns the check, which shows this dialog again while GPS stays off.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.gps_error)
                .setCancelable(false)
                .setPositiveButton("Turn On", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), REQ_CODE_GET_LOCATION);
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        checkForLocationProviderStatus();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
