package galbeza.framework.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Target of the share chooser's IntentSender. It passes the received extras on to the open
 * screens, whose BaseActivity.onReceive(Intent) gets them.
 */
public class MyReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVED = "galbeza.framework.receivers.MyReceiver.RECEIVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent forward = new Intent(ACTION_RECEIVED);
        forward.putExtras(intent);
        LocalBroadcastManager.getInstance(context).sendBroadcast(forward);
    }
}
