/*
 * Gson maps the "data" array of the response into userList, which stays null when the key is
 * absent; every other part of the response is declared in BaseApiResponse.
 */
package com.welterex.tripleplay.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;
import java.util.List;

/**
 * One page of users.
 */
public class UserApiResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<UserModel> userList;

    public List<UserModel> getUserList() {
        return userList;
    }
}
