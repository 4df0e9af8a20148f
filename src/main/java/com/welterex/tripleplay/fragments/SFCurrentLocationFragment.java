/*
 * Shows the device's current position as a static map image and keeps the last coordinates for its
 * parent to read. initViews shows a loading view and checks that the GPS provider is on; if it is
 * off, a dialog sends the user to location settings, and onActivityResult checks again. Once
 * permission is held, GFLocationManager tracking starts with this fragment as its callback. Each
 * update is posted to the main-thread handler, which stores the coordinates as strings and as a
 * LatLng and redraws the map. Tracking stops after the second fix, or when the fragment is
 * destroyed.
 */
package com.welterex.tripleplay.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ImageView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Question.SFFormResponse;
import com.welterex.tripleplay.service.GFLocationManager;
import com.google.android.gms.maps.model.LatLng;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class SFCurrentLocationFragment extends AppBaseFragment implements GFLocationManager.LocationCallback {

    /**
     * Created in initViews on the UI thread, so location callbacks run their view work on that
     * thread.
     */
    private Handler handler;
    private ImageView imageView;
    private LatLng latLng;
    /**
     * Counts the non-null fixes handled, which decides when tracking stops.
     */
    private int locationCounter = 0;
    private String latitude;
    private String longitude;

    public static SFCurrentLocationFragment getInstance() {
        return new SFCurrentLocationFragment();
    }

    /**
     * If the fine permission is not held yet, both coarse and fine are requested. A denial does
     * nothing, so the loading view stays and no location is fetched.
     */
    private void getLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        } else {
            TedPermission.with(getActivity())
                    .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            fetchLocation();
                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> arrayList) {
                        }
                    })
                    .check();
        }
    }

    private void fetchLocation() {
        GFLocationManager manager = GFLocationManager.getInstance();
        manager.initGoogleApiClient(getContext());
        manager.setCallback(this);
        manager.startLocationTracking(getActivity());
    }


    private void setStaticPositionOnImageView(LatLng latLng) {
        if (getActivity() == null)return;
        // Builds a Google Static Maps request centred on the fix with a marker at the same point.
        // Picasso loads the image into the view asynchronously.
        String url = "https://maps.googleapis.com/maps/api/staticmap?center=" +
                latLng.latitude + "," + latLng.longitude + "&zoom=15&size=450x180&maptype=roadmap" +
                "&format=png&scale=2" +
                "&markers=size:mid%7Ccolor:0xff0000%7Clabel:1%7C" +
                latLng.latitude + "," + latLng.longitude;
        Picasso.with(getActivity()).load(url).into(imageView);
        // Hides the loading overlay as soon as a map request is issued, without waiting for the
        // image to finish loading.
        stopLoading();
    }


    @Override
    public void initViews() {
        imageView = (ImageView) findView(R.id.iv_current_location);
        handler = new Handler();
        showLoading();
        checkGPSenable();
    }

    private void showLoading() {
        showVisibility(R.id.rl_current_location);
    }

    private void stopLoading() {
        hideVisibility(R.id.rl_current_location);
    }

    /**
     * Returns null until the first fix sets latLng. After that it returns two entries, "lat" and
     * "lng", in that order, holding the same strings that getLatitude and getLongitude return.
     */
    public List<SFFormResponse> getFormValues() {
        if(latLng!=null){
        List<SFFormResponse> formResponseList = new ArrayList<>();
        SFFormResponse formResponse = new SFFormResponse();
        formResponse.setLhs("lat");
        formResponse.setRhs(latitude);
        SFFormResponse formResponse1 = new SFFormResponse();
        formResponse1.setLhs("lng");
        formResponse1.setRhs(longitude);
        formResponseList.add(formResponse);
        formResponseList.add(formResponse1);
        return formResponseList;
        }else {
            return null;
        }
    }

    @Override
    public int getViewID() {
        return R.layout.question_current_location;
    }

    @Override
    public void onLocationUpdate(final Location location) {
        // Posting with zero delay moves the work onto the handler's thread, so views and fields
        // are only touched there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (location != null) {
                    locationCounter++;

                    latitude = "" + location.getLatitude();
                    longitude = "" + location.getLongitude();
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    Log.d("latlong", "" + latLng.latitude);
                    setStaticPositionOnImageView(latLng);
                    // The first fix draws the map, and the second redraws it and then stops
                    // tracking, so at most two fixes are used.
                    if (locationCounter >= 2)
                        stopFetchingLocation();

                }

            }
        }, 0);
    }


    @Override
    public void onDestroy() {
        stopFetchingLocation();
        super.onDestroy();
    }

    /**
     * The callback is cleared before updates are stopped, so a late update no longer reaches this
     * fragment.
     */
    private void stopFetchingLocation() {
        GFLocationManager manager = GFLocationManager.getInstance();
        manager.setCallback(null);
        manager.stopLocationUpdate();
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    private void checkGPSenable() {
        final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. With it off, the settings dialog appears even if
        // network location is available.
        if (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            getLocationPermission();
        } else {
            buildAlertMessageNoGps();
        }
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.gps_error)
                .setCancelable(false)
                .setPositiveButton("Turn On", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), AppConstants.REQUEST_CODES.REQ_CODE_GET_LOCATION);
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        // Closing the dialog finishes the whole host activity, not just this
                        // fragment.
                        getActivity().finish();
                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.REQUEST_CODES.REQ_CODE_GET_LOCATION) {
            // Checks the provider again after returning from settings, so the dialog comes back if
            // GPS is still off.
            checkGPSenable();
        }
    }
}
