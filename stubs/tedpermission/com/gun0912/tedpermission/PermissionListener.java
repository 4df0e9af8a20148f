// Stand-in for TedPermission's com.gun0912.tedpermission.PermissionListener: told whether the
// permissions that TedPermission.check asked for are granted.
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
