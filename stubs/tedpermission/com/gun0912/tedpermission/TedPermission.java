// Stand-in for TedPermission's com.gun0912.tedpermission.TedPermission. check asks Android for
// each permission: when all are granted the listener hears onPermissionGranted. Otherwise, when
// the context is an Activity, the missing ones are requested from the user
// (ActivityCompat.requestPermissions) and the denied message, if set, is shown with a button to
// the app's settings page if asked for; the listener hears onPermissionDenied with the missing
// ones at once, so the caller's next check sees the user's answer.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {

    private static final int REQUEST_PERMISSIONS = 0x7ED;

    private final Context context;
    private PermissionListener permissionListener;
    private String[] permissions = new String[0];
    private CharSequence deniedMessage;
    private boolean gotoSettingButton;

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public TedPermission setDeniedMessage(CharSequence deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setGotoSettingButton(boolean gotoSettingButton) {
        this.gotoSettingButton = gotoSettingButton;
        return this;
    }

    public void check() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && !denied.contains(permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            permissionListener.onPermissionGranted();
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_PERMISSIONS);
            if (deniedMessage != null) {
                showDeniedMessage(activity);
            }
        }
        permissionListener.onPermissionDenied(denied);
    }

    private void showDeniedMessage(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(deniedMessage)
                .setNegativeButton("Close", null);
        if (gotoSettingButton) {
            builder.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)));
                }
            });
        }
        builder.show();
    }
}
