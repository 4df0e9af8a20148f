/*
 * Shows the splash screen, asks for camera and storage permissions, then moves on after a short
 * delay. On API 23 and above, checkPermissions and onRequestPermissionsResult loop until nothing
 * is missing or a permission can no longer be requested, and both exits go through startNext.
 * startNext waits two seconds and then opens MainActivity or LoginActivity, depending on the
 * stored login flag. It also logs a Base64 digest of the app's signing certificates and logs eKYC
 * results that come back through onActivityResult.
 */
package com.welterex.tripleplay.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.AadharUtil;
import com.crashlytics.android.Crashlytics;
import com.example.ekycsdkdemo.mantra.model.ResponseModel;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import galbeza.framework.utility.Preferences;

public class SplashActivity extends AppBaseActivity {
    private final static int PERMISSIONS_REQUEST = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics is set up first, so any crash during the rest of onCreate is reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        printHash();
        // Below API 23, permissions are granted at install time and there is no runtime request to
        // make.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkPermissions();
        else
            startNext();
    }

    /**
     * Works together with onRequestPermissionsResult. Navigation waits until all three permissions
     * are granted, and a denial shows the request again, unless the user has refused one for good.
     */
    private void checkPermissions() {
        String[] permissions = requiredPermissionsStillNeeded();
        if (permissions.length == 0) {
            startNext();
        } else
            requestPermissions(permissions, PERMISSIONS_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode and grantResults are ignored; the current permission state is read again
        // instead. A refused permission that the system will not ask for again lets the app go on.
        for (String permission : requiredPermissionsStillNeeded()) {
            if (!shouldShowRequestPermissionRationale(permission)) {
                startNext();
                return;
            }
        }
        // Reached when every missing permission can still be requested, or when none is missing.
        // In that second case, checkPermissions finds an empty array and calls startNext.
        checkPermissions();
    }

    /**
     * Starts from the full set of three permissions and drops each one already granted, so an
     * empty array means nothing is left to ask for. This is only reached on API 23 and above,
     * where Activity.checkSelfPermission exists.
     */
    private String[] requiredPermissionsStillNeeded() {
        Set<String> permissions = new HashSet<String>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        for (Iterator<String> i = permissions.iterator(); i.hasNext(); ) {
            String permission = i.next();

            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                Log.d(SplashActivity.class.getSimpleName(), "Permission: " + permission + " already granted.");
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the set inside this loop would throw.
                i.remove();
            } else {
                Log.d(SplashActivity.class.getSimpleName(), "Permission: " + permission + " not yet granted.");
            }
        }
        return permissions.toArray(new String[permissions.size()]);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void startNext() {
        // The no-argument Handler posts to the looper of the thread that creates it, which here is
        // the main thread, so the Runnable runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Preferences.isUserLoggerIn()) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    startNextActivity(LoginActivity.class);
                }
                // finish removes the splash from the back stack, so pressing Back on the next
                // screen does not return here.
                finish();
            }
        }, 2000L);
    }

    private void testAadhar() {
        AadharUtil.getInstance().initEKYC("123412341234", this);
    }

    /**
     * Computes a SHA digest of each signing certificate of the named package and logs it
     * Base64-encoded. A missing package or algorithm is only printed, so startup continues.
     */
    public void printHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.welterex.tripleplay",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 7281 that carries data is used; its "RESULT"
        // extra is passed to AadharUtil to be printed.
        if (requestCode == 7281 && resultCode == RESULT_OK && data != null) {
            ResponseModel responseModel = (ResponseModel) data.getSerializableExtra("RESULT");
            AadharUtil.getInstance().printResponseModel(responseModel);
        }
    }
}
