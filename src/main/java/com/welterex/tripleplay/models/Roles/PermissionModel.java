/*
 * Wraps a role's MobileAppPermission under the JSON key mobileAppPermissions, starting with an
 * empty permission set so the getter returns non-null unless the setter stores null.
 */
package com.welterex.tripleplay.models.Roles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PermissionModel implements Serializable {
    /**
     * The key is plural while the field is singular; only the annotation ties them.
     */
    @SerializedName("mobileAppPermissions")
    @Expose
    private MobileAppPermission mobileAppPermission=new MobileAppPermission();


    public MobileAppPermission getMobileAppPermission() {
        return mobileAppPermission;
    }

    public void setMobileAppPermission(MobileAppPermission mobileAppPermission) {
        this.mobileAppPermission = mobileAppPermission;
    }


}
