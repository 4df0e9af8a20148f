/*
 * Firebase instance ID service whose token refresh only runs the superclass behaviour.
 */
package com.welterex.tripleplay.Utility;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class TriplePlayInstanceIdServices extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
    }
}
