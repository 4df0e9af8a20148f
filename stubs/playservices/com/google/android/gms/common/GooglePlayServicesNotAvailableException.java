// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesNotAvailableException:
// declared by PlacePicker.IntentBuilder.build for a device without Play services.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
