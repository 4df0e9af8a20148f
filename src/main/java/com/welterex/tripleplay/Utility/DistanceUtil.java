/*
 * Computes the great-circle distance in kilometres between two points given in degrees. It does
 * this twice: with the haversine formula, and with the spherical law of cosines rounded to three
 * decimals.
 */
package com.welterex.tripleplay.Utility;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DistanceUtil {


    /**
     * Takes the second point's latitude first, then the first point's, then the longitudes in the
     * same order. With radius 6371 km, going from (0, 0) to (0, 1) gives about 111.19.
     */
    public static double CalculateDistanceBetweenLocations(double lat2, double lat1, double lon2, double lon1) {

        lat2 = DegToRad(lat2);
        lon2 = DegToRad(lon2);
        lat1 = DegToRad(lat1);
        lon1 = DegToRad(lon1);

        double dlon = lon2 - lon1;
        double dlat = lat2 - lat1;
        double a = (Math.sin(dlat / 2) * Math.sin(dlat / 2)) + Math.cos(lat1) * Math.cos(lat2) * (Math.sin(dlon / 2) * Math.sin(dlon / 2));
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = 6371 * c;

        return d;
    }

    public static double distance(double lat1, double lon1, double lat2, double lon2) {

        double theta = lon1 - lon2;
        double dist = Math.sin(DegToRad(lat1))
                * Math.sin(DegToRad(lat2)) + Math.cos(DegToRad(lat1))
                * Math.cos(DegToRad(lat2)) * Math.cos(DegToRad(theta));

        dist = Math.acos(dist);
        dist = RadToDeg(dist);
        // 60 nautical miles per degree times 1.1515 gives statute miles, and 1.609344 converts
        // that to kilometres; one degree comes to about 111.19 km.
        dist = dist * 60 * 1.1515;
        dist = dist * 1.609344;

        // Locale.US forces a dot decimal separator so Double.parseDouble can read the rounded text
        // back.
        DecimalFormat df = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
        String formatted = df.format(dist);
        double roundDouble = Double.parseDouble(formatted);
        Log.d("FormattedDist", "" + roundDouble);
        return roundDouble;
    }

    public static double DegToRad(double deg)
    {
        return (deg * Math.PI / 180.0);
    }
    public static double RadToDeg(double rad)
    {
        return(rad * 180.0 / Math.PI);
    }


}
