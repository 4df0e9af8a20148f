/*
 * Stateless helpers for connectivity, date text, dialogs, reverse geocoding, the device id, bitmap
 * files, the keyboard and email checks. Each takes what it needs as arguments and keeps nothing
 * between calls. Date conversion goes through CustomDateUtils, and geocoding results are wrapped
 * in GoogleAddressData.
 */
package galbeza.framework.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import galbeza.framework.modal.GoogleAddressData;

public class Util {

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline. isConnected
        // describes the network link, not whether a server is reachable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns the input unchanged when it does not match fromFormat.
     */
    public static String convertDateFormat(String date, String fromFormat, String toFormat) {
        // Null and empty input are returned as they are, without parsing.
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        try {
            return CustomDateUtils.formatDate(convertStringToDate(date, fromFormat), toFormat);
        } catch (ParseException e) {
            return date;
        }
    }

    public static String convertDateFormat(Date date, String format) {
        return CustomDateUtils.formatDate(date, format);
    }

    public static Date convertStringToDate(String date, String format) throws ParseException {
        return CustomDateUtils.parseDateString(date, format);
    }

    /**
     * A null listener just closes the dialog.
     */
    public static AlertDialog createSimpleOkErrorDialog(Context context, String title, String message,
                                                        DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
    }

    /**
     * Reverse-geocodes the point; null when the geocoder finds nothing or fails.
     */
    public static GoogleAddressData getAddressFromLatLon(double latitude, double longitude, Context context) {
        try {
            // Asks for at most one match and uses the first. getFromLocation does network I/O and
            // blocks, so call this off the UI thread.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return new GoogleAddressData(addresses.get(0));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Writes the bitmap as a JPEG into a new temporary file.
     */
    public static File getFile(Bitmap bitmap) throws IOException {
        // The file goes in the default temp directory and is not deleted automatically, so the
        // caller owns it.
        File file = File.createTempFile("IMG_", ".jpg");
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            // Quality 100 is the highest JPEG setting and gives the largest files.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } finally {
            outputStream.close();
        }
        return file;
    }

    public static void hideKeyboard(Context context) {
        // Only an Activity has a focused view and a window, so any other Context is ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        View view = ((Activity) context).getCurrentFocus();
        if (view == null) {
            // Without a focused view, the decor view's window token still identifies the window
            // whose keyboard should close.
            view = ((Activity) context).getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isValidEmail(String email) {
        // Null or empty input fails before the pattern runs. The platform pattern checks only the
        // address's shape, not whether it exists.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
