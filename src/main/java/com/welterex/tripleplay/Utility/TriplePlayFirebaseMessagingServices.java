/*
 * Receives Firebase Cloud Messaging messages and turns any message that has a data payload into a
 * system notification. The payload's "title" and "body" entries become the notification text, and
 * tapping the notification opens SplashActivity. The notification part of a message is only
 * logged.
 */
package com.welterex.tripleplay.Utility;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.welterex.AppController;
import com.welterex.tripleplay.R;
import com.welterex.tripleplay.activities.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class TriplePlayFirebaseMessagingServices extends FirebaseMessagingService {

    private static final String TAG = "TriplePlayPushNotificationService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getData());

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "" + remoteMessage.getNotification().getBody());
        }



        // Only a non-empty data payload leads to a notification; a message carrying only a
        // notification part produces just log lines here.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
                sendNotification(remoteMessage.getData());
          scheduleJob();

        }


        // Check if message contains a notification.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }
    /**
     *
     * @param data FCM message data payload received.
     */
    private void sendNotification(Map<String,String> data) {
        Intent intent = new Intent(AppController.getInstance(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT makes this PendingIntent usable once, so the tap can launch SplashActivity
        // a single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppController.getInstance(), 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = "";
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A missing "title" or "body" key gives null, and that part of the notification is left
        // blank.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(AppController.getInstance(), channelId)
                        .setSmallIcon(R.mipmap.logo)
                        .setContentTitle(data.get("title"))
                        .setContentText(data.get("body"))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) AppController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 0 means each new notification replaces the one shown before it instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    private void scheduleJob() {
    }
}
