/*
 * Callback that receives a user list delivered as one string.
 */
package com.welterex.tripleplay.Listener;

public interface GetUsersListener {
    void getUsers(String users);
}
