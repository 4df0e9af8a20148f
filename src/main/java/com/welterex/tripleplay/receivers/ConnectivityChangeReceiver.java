package com.welterex.tripleplay.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welterex.tripleplay.service.GetOfflineDataService;

import galbeza.framework.utility.Util;

/**
 * Registered by MainActivity for connectivity changes: when the connection comes back, the
 * offline master data is fetched again (GetOfflineDataService).
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky broadcast delivered on registration is skipped: MainActivity starts the
        // fetch itself.
        if (isInitialStickyBroadcast() || !Util.isConnectingToInternet(context)) {
            return;
        }
        try {
            context.startService(new Intent(context, GetOfflineDataService.class));
        } catch (IllegalStateException e) {
            // The app is in the background, where services cannot be started; the next start of
            // MainActivity fetches the data.
        }
    }
}
