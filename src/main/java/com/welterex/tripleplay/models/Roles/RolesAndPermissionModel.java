package com.welterex.tripleplay.models.Roles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The role of the logged-in user. The default instance keeps getPermission non-null when the key
 * is absent.
 */
public class RolesAndPermissionModel implements Serializable {

    @SerializedName("permission")
    @Expose
    private PermissionModel permission = new PermissionModel();

    public PermissionModel getPermission() {
        return permission;
    }
}
