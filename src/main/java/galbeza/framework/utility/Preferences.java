package galbeza.framework.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static access to the app's default SharedPreferences. initSharedPreferences must run first
 * (the Application does it in onCreate).
 */
public class Preferences {
    /**
     * Written by the login screens when the OTP login succeeds.
     */
    private static final String KEY_USER_LOGGED_IN = "isUserLoggedIn";
    /**
     * The last device position as a JSON string with "latitude" and "longitude".
     */
    public static final String KEY_LAST_LOCATION = "lastSavedLocation";

    private static SharedPreferences sharedPreferences;

    public static void initSharedPreferences(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveData(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static void saveData(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static void saveData(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public static String getData(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static boolean getData(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static long getData(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public static void removeData(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public static void deleteAllData() {
        sharedPreferences.edit().clear().apply();
    }

    public static boolean isUserLoggerIn() {
        return getData(KEY_USER_LOGGED_IN, false);
    }

    /**
     * Null when no position has been saved yet.
     */
    public static JSONObject getLastSavedLocation() {
        String location = getData(KEY_LAST_LOCATION, "");
        if (TextUtils.isEmpty(location)) {
            return null;
        }
        try {
            return new JSONObject(location);
        } catch (JSONException e) {
            return null;
        }
    }
}
