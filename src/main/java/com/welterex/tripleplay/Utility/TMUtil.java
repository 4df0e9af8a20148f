/*
 * Static helpers that read phone and device state for reporting: IMEI, line number, Wi-Fi MAC
 * address, battery level and charging state, and signal strength of registered cells.
 * setBatteryInfo and setSignalStrength write into the caller's HashMap and return that same map,
 * so both can fill one payload in turn. Telephony reads first check the runtime permission they
 * need. Without it they return the default value or an empty string, or they leave the map
 * unchanged.
 */
package com.welterex.tripleplay.Utility;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class TMUtil {
    private static final String TAG = "PostLocation";

    /**
     * Returns defaultValue unless READ_PHONE_STATE is granted, the API level is 26 or higher
     * (where TelephonyManager.getImei exists), and the IMEI is non-null.
     */
    public static String getImei(Context context, String defaultValue) {
        TelephonyManager  telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            if(Build.VERSION.SDK_INT >= 26){
                if(telephonyManager.getImei()==null){
                    return defaultValue;
                }else {
                    return telephonyManager.getImei();
                }
            }else {
                return defaultValue;
            }

        } else {
            return defaultValue;
        }
    }

    /**
     * Starts from an empty string, which is returned when READ_PHONE_STATE is missing or no
     * TelephonyManager is available.
     */
    public static String getMssidn(Context context) {
        String miSsdn = "";
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && telephonyManager != null) {
            miSsdn = telephonyManager.getLine1Number();
        }
        return miSsdn;
    }

    public static String getDeviceMacAddress(Context context) {
        // Uses the application context for the Wi-Fi service; requireNonNull throws at once if the
        // service is unavailable.
        WifiManager manager = (WifiManager) Objects.requireNonNull(context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        WifiInfo wInfo = manager.getConnectionInfo();
        return wInfo.getMacAddress();
    }

    public static int getBatteryPercentage(Context context) {
        // Registering a null receiver for ACTION_BATTERY_CHANGED just returns the last sticky
        // battery intent without subscribing to updates.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        // Level divided by scale gives the fraction. For example, level 45 with scale 100 gives
        // 0.45, which becomes 45 after multiplying by 100 and truncating.
        float batteryPct = level / (float) scale;
        Log.d(TAG, "Battery Pct:" + batteryPct);
        return (int) (batteryPct * 100);
    }

    /**
     * Adds "batteryPercentage" (an int, computed as in getBatteryPercentage) and
     * "isMobileCharging" to map, then returns the same map.
     */
    public static HashMap setBatteryInfo(Context context, HashMap map) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
        // Are we charging / charged?
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging as well, so a phone plugged in at 100% reports true.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;

        float batteryPct = level / (float) scale;
        Log.d(TAG, "Battery Pct:" + batteryPct);
        int batLevel = (int) (batteryPct * 100);
        map.put("batteryPercentage", batLevel);
        map.put("isMobileCharging", isCharging);
        return map;
    }

    /**
     * Without ACCESS_COARSE_LOCATION, on API levels below 18, or when cell info is null, the map
     * is returned untouched.
     */
    public static HashMap setSignalStrength(Context context, HashMap map) {
        if (context.getSystemService(Context.TELEPHONY_SERVICE) instanceof TelephonyManager) {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return map;
            }
            if(Build.VERSION.SDK_INT >= 18) {
                List<CellInfo> cellInfo = tel.getAllCellInfo();
                if(cellInfo!=null) {
                    for (int i = 0; i < cellInfo.size(); i++) {
                        // Only cells the phone is registered on are reported.
                        if (cellInfo.get(i).isRegistered()) {
                            String pw = "";
                            if (cellInfo.get(i) instanceof CellInfoWcdma) {
                                CellSignalStrengthWcdma cellSignalStrengthWcdma = ((CellInfoWcdma) tel.getAllCellInfo().get(i)).getCellSignalStrength();
                                pw = String.valueOf(cellSignalStrengthWcdma.getDbm());
                            } else if (cellInfo.get(i) instanceof CellInfoGsm) {
                                CellSignalStrengthGsm gsm = ((CellInfoGsm) tel.getAllCellInfo().get(i)).getCellSignalStrength();
                                pw = String.valueOf(gsm.getDbm());
                            } else if (cellInfo.get(i) instanceof CellInfoLte) {
                                CellSignalStrengthLte lte = ((CellInfoLte) tel.getAllCellInfo().get(i)).getCellSignalStrength();
                                pw = String.valueOf(lte.getDbm());
                            }
                            // The key uses the cell's index in the full list, so keys can have
                            // gaps, e.g. simSignalStrength0 and simSignalStrength2. Cell types
                            // other than WCDMA, GSM and LTE are stored as an empty string.
                            map.put("simSignalStrength" + i, pw);
                        }
                    }
                }
            }
        }
        return map;
    }
}
