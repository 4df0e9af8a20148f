// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService (a service): an
// android.app.Service whose onTokenRefresh subclasses override to hear of a new push token.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
