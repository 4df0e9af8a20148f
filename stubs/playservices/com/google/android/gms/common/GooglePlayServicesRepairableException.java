// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesRepairableException:
// declared by PlacePicker.IntentBuilder.build for a device whose Play services need an update.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
