// Stand-in for Google Play services' com.google.android.gms.location.places.Place: a place chosen
// in the place picker (see PlacePicker.getPlace).
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public class Place {

    private final CharSequence name;
    private final CharSequence address;
    private final LatLng latLng;

    public Place(CharSequence name, CharSequence address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    /**
     * Null when the picker's result carried no coordinates.
     */
    public LatLng getLatLng() {
        return latLng;
    }
}
