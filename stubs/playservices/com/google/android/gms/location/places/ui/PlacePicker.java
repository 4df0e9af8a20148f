// Stand-in for Google Play services' com.google.android.gms.location.places.ui.PlacePicker (a
// service). IntentBuilder.build makes the Intent that asks a place-picking activity for a place;
// that activity answers with a result Intent holding the place in the EXTRA_PLACE_* extras below,
// and getPlace reads them back.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_PLACE_NAME = "place_name";
    public static final String EXTRA_PLACE_ADDRESS = "place_address";
    /** double */
    public static final String EXTRA_PLACE_LATITUDE = "place_latitude";
    /** double */
    public static final String EXTRA_PLACE_LONGITUDE = "place_longitude";

    public static Place getPlace(Intent data, Context context) {
        LatLng latLng = null;
        if (data.hasExtra(EXTRA_PLACE_LATITUDE) && data.hasExtra(EXTRA_PLACE_LONGITUDE)) {
            latLng = new LatLng(data.getDoubleExtra(EXTRA_PLACE_LATITUDE, 0), data.getDoubleExtra(EXTRA_PLACE_LONGITUDE, 0));
        }
        return new Place(data.getStringExtra(EXTRA_PLACE_NAME), data.getStringExtra(EXTRA_PLACE_ADDRESS), latLng);
    }

    public static class IntentBuilder {

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE);
        }
    }
}
