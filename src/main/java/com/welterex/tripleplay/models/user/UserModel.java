/*
 * Gson fills id and name from the keys of the same names; id is a primitive long, so a missing or
 * null id reads as 0, not null.
 */
package com.welterex.tripleplay.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseAdapterModel;

/**
 * A user (employee) as listed by the user search.
 */
public class UserModel extends BaseAdapterModel {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("name")
    @Expose
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
