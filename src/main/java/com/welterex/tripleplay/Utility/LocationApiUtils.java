/*
 * Wraps the platform Geocoder and LocationManager. It reports whether the GPS provider is on and
 * converts between an address string and a "lat,lng" string in both directions, returning null
 * when a lookup fails.
 */
package com.welterex.tripleplay.Utility;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationApiUtils {

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static String getLocationFromAddress(Context context,String strAddress) {
        Geocoder coder = new Geocoder(context, Locale.getDefault());
        List<Address> address;
        String latLng = null;
        try {
            // Any failure, including no match (get(0) on an empty list) or a null address, is
            // swallowed and yields null.
            address = coder.getFromLocationName(strAddress, 1);
            if (strAddress != null) {
                latLng = address.get(0).getLatitude() + "," + address.get(0).getLongitude();
            }
        } catch (Exception e) {}
        return latLng;
    }

    public static String getAddressFromLocation(Context context, String latitude, String longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Non-numeric coordinates, an empty result or a geocoder error all end in the catch
            // below and return null.
            List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
            Address obj = addresses.get(0);
            List<String> fullAddress = new ArrayList<>();
            for (int i = 0; i <= obj.getMaxAddressLineIndex(); i++) {
                 fullAddress.add(obj.getAddressLine(i));
            }
            // Joins every address line of the first match with commas and no spaces.
            return TextUtils.join(",",fullAddress);
        } catch (Exception e) {
        }
        return null;
    }
}
