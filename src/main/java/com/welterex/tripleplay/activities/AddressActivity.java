/*
 * Collects a customer's address and returns it to the calling screen as a serialized Address in
 * the result bundle. On start it prefills the fields from an Address passed under the
 * customerAddress bundle. The user can type, pick from an autocomplete list, or tap a location
 * control. That control checks GPS, then the fine-location permission, then opens the Play
 * services place picker. The picked place is reverse-geocoded into city, state, pin code and
 * country fields held on the activity, and getAddress packs those with the coordinates on submit.
 * Without internet the location controls are hidden and city, state and pin code are read from the
 * edit texts instead.
 */
package com.welterex.tripleplay.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.adapter.PlacesAutoCompleteAdapter;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.activity.BaseActivity;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Util;

public class AddressActivity extends BaseActivity {
    /**
     * Request codes tell results apart in onActivityResult; REQ_CODE_GET_LOCATION is used for the
     * location settings screen and has no case there, so coming back from settings starts nothing
     * by itself.
     */
    private static final int PLACE_PICKER_REQUEST = 1;
    private static final int REQ_CODE_GET_LOCATION = 102;
    /**
     * Coordinates stay 0.0 until a place is picked or an existing address is loaded, and they are
     * sent with the address as they stand.
     */
    private double lat, lng;
    private LatLng latLng;
    private String locality, flatNo;
    /**
     * Holds FLAT or AREA, set when a location control is clicked and read when the picker result
     * arrives to choose which field gets the picked address text.
     */
    private int isLocationDetactorForFlatOrArea;
    private final int FLAT = 1, AREA = 2;
    /**
     * These start as empty strings, but setValues may overwrite them with null from the incoming
     * address, and getAddress passes on whatever they hold.
     */
    private String city = "", state = "", country = "", pinCode = "";
    private String society="", tower="";
    private int fromScreen = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        initToolBar(getString(R.string.detailed_address));
        // setAddress runs after setContentView because it writes into the layout's edit texts.
        setOnClickListener(R.id.submit);
        setAddress();

        AutoCompleteTextView autoCompView = (AutoCompleteTextView) findViewById(R.id.search_place);

        // Choosing a suggestion only shows it in a toast; the text view itself fills in the chosen
        // string.
        autoCompView.setAdapter(new PlacesAutoCompleteAdapter(this, R.layout.autocomplete_list_item));
        autoCompView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String str = (String) adapterView.getItemAtPosition(position);
                Toast.makeText(AddressActivity.this, str, Toast.LENGTH_SHORT).show();
            }
        });


        setOnClickListener(R.id.iv_location, R.id.lay_location);

        showVisibility(R.id.ll_city, R.id.ll_state, R.id.ll_pincode);
        // Offline, the location controls are hidden, country is fixed to India, and the area field
        // is made focusable for typing.
        if (!Util.isConnectingToInternet(this)) {
            country = "India";
            hideVisibility(R.id.lay_location);
            hideVisibility(R.id.lay_flatLocation);
            findViewById(R.id.et_localityName).setFocusable(true);
        }
    }

    /**
     * Online, city, state and pin code come from the fields last set by setValues or by geocoding,
     * not from the edit texts. For example, after a geocoded city of Pune, editing the city field
     * online still returns Pune. Offline they are read from the edit texts just before building.
     */
    private Address getAddress() {
        if (!Util.isConnectingToInternet(this)) {
            city = getEditText(R.id.et_city);
            state = getEditText(R.id.et_state);
            pinCode = getEditText(R.id.et_pinCode);
        }

        return new Address(getEditText(R.id.et_flatNo), getEditText(R.id.et_localityName), getEditText(R.id.et_landmark), city, state, pinCode, country, lat, lng);

    }

    private Address getValues() {
        return new Address(getEditText(R.id.et_flatNo), getEditText(R.id.et_localityName), getEditText(R.id.et_landmark),getEditText(R.id.et_city), getEditText(R.id.et_state), getEditText(R.id.et_pinCode));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit:
                if (isValid())
                    setResult();
                break;
            case R.id.iv_location:
            case R.id.lay_location:

                hideVisibility(R.id.lay_location);
                hideVisibility(R.id.lay_flatLocation);
                // Only a click from the flat views selects FLAT; any other click selects AREA, so
                // the picked text goes into the area/street field.
                isLocationDetactorForFlatOrArea = v.getId() ==R.id.lay_flatLocation ||v.getId() == R.id.iv_flatLocation?FLAT:AREA;
                checkGPSenable();
                break;
        }
    }

    /**
     * GPS must be on before the permission is checked; otherwise a dialog offers the system
     * location settings.
     */
    private void checkGPSenable() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            getLocationPermission();
        else buildAlertMessageNoGps();
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.gps_error)
                .setCancelable(false)
                .setPositiveButton("Turn On", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQ_CODE_GET_LOCATION);
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * With permission already granted the picker opens at once; otherwise TedPermission asks
     * first.
     */
    private void getLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            placePicker();
        } else {
            askPermissionLocation();
        }
    }

    /**
     * Only a grant opens the picker. A denial does nothing, so the location controls hidden in
     * onClick stay hidden.
     */
    private void askPermissionLocation() {
        TedPermission.with(this)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        placePicker();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    }
                })
                .check();
    }

    /**
     * Prefills only when the caller put a bundle named customerAddress holding an Address under
     * addressData; otherwise the fields start empty.
     */
    private void setAddress() {
        Bundle bundle = getIntent().getBundleExtra("customerAddress");
        if (bundle != null) {
            Address address = (Address) bundle.getSerializable("addressData");
            if (address != null)
                setValues(address);
        }
    }

    private void setValues(Address address) {
        // Null parts are skipped, so each such edit text keeps its layout text.
        if (address.getFlatNum() != null)
            setEditText(R.id.et_flatNo, address.getFlatNum());
        if (address.getPinCode() != null)
            setEditText(R.id.et_pinCode, address.getPinCode());
        if (address.getCity()!=null)
            setEditText(R.id.et_city, address.getCity());
        if (address.getLandmark()!=null)
            setEditText(R.id.et_landmark, address.getLandmark());
        if (address.getState()!=null)
            setEditText(R.id.et_state, address.getState());

        if (address.getCompleteAddressString()!=null)
            setEditText(R.id.et_localityName, address.getLocality());
        // These copy even null values, so an incoming address without a city leaves city null, and
        // getAddress passes that null on when online.
        city = address.getCity();
        state = address.getState();
        country = address.getCountry();
        pinCode = address.getPinCode();

        lat = address.getLatitude();
        lng = address.getLongitude();
    }


    /**
     * Sends the address back with RESULT_DONE and closes this screen; the caller reads it under
     * addressData.
     */
    private void setResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressData", getAddress());
        intent.putExtras(bundle);
        setResult(AppConstants.RESULT_CODE.RESULT_DONE, intent);
        finish();
    }

    /**
     * Checks the flat number first, then area/street, and reports only the first empty one. It
     * returns true only when both are filled; city, state and pin code are not checked.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(getEditText(R.id.et_flatNo))) {
            showToast("Enter Proper Flat No");

        } else if (
                TextUtils.isEmpty(getEditText(R.id.et_localityName))) {
            showToast(" Enter Your Area/Street Name");

        } else return true;
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when the area/street field has text, and it returns the
        // address without the flat number check.
        if (!TextUtils.isEmpty(getEditText(R.id.et_localityName)))
            setResult();
    }

    /**
     * Play services errors become toasts; a successful pick comes back through onActivityResult
     * with PLACE_PICKER_REQUEST.
     */
    private void placePicker() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            showToast("Google Play services needs to be updated or repaired");
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            showToast("Google Play services is not available");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PLACE_PICKER_REQUEST:
                // A null intent means the picker was cancelled, so nothing changes.
                if (data != null) {
                    Place place = PlacePicker.getPlace(data, this);
                    Geocoder geocoder = new Geocoder(this);
                    // Cleared first so a failed geocode leaves empty values rather than those of
                    // an earlier pick.
                    city = state = pinCode = country = "";
                    try {
                        // Any failure here is swallowed. An empty result list throws at get(0),
                        // and city, state, pin code and country stay empty.
                        List<android.location.Address> addresses = geocoder.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1);
                        city = addresses.get(0).getSubAdminArea();
                        pinCode = addresses.get(0).getPostalCode();
                        state = addresses.get(0).getAdminArea();
                        country = addresses.get(0).getCountryName();
                        setText(city, R.id.et_city);
                        setText(state, R.id.et_state);
                        setText(pinCode, R.id.et_pinCode);
                    } catch (Exception e) {
                    }
                    // Prefers the place's formatted address and falls back to its name when the
                    // address is empty.
                    String   completePlace = !TextUtils.isEmpty(place.getAddress()) ? (String) place.getAddress() : (String) place.getName();
                    latLng = place.getLatLng();
                    lat = latLng.latitude;
                    lng = latLng.longitude;
                    // Goes into the flat number field only for FLAT, otherwise into area/street.
                    setText(completePlace,isLocationDetactorForFlatOrArea==FLAT?R.id.et_flatNo:R.id.et_localityName);
                    // Once locality holds text it becomes focusable for editing; while empty it
                    // stays unfocusable and a tap on it goes to this activity's onClick.
                    if (!TextUtils.isEmpty(getEditText(R.id.et_localityName)))
                        setFocasable(true, R.id.et_localityName);
                    else setFocasable(false, R.id.et_localityName);
                }
                break;
            // When a screen started with REQ_DONE reports RESULT_DONE, this screen closes too.
            case AppConstants.REQUEST_CODES.REQ_DONE:
                if (resultCode == AppConstants.RESULT_CODE.RESULT_DONE) {
                    finish();
                }
                break;
        }
    }

    /**
     * For each id, sets focusability and requests focus. Focusable views drop their click listener
     * so taps edit the text, and unfocusable ones send taps to onClick.
     */
    protected void setFocasable(boolean b, int... ids) {

        for (int id : ids) {
            View view = findViewById(id);
            view.setFocusable(b);
            view.requestFocus(View.FOCUS_RIGHT);
            if (b)
                view.setOnClickListener(null);
            else view.setOnClickListener(this);

        }

    }


}
