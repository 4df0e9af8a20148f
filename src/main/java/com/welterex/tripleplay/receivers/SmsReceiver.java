package com.welterex.tripleplay.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.welterex.tripleplay.Listener.SmsListener;

/**
 * Receives incoming SMS (manifest, SMS_RECEIVED) and hands each message's text and sender to the
 * bound SmsListener, so an OTP screen can read the code.
 */
public class SmsReceiver extends BroadcastReceiver {

    private static SmsListener listener;

    public static void bindListener(SmsListener smsListener) {
        listener = smsListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            listener.messageReceived(message.getMessageBody(), message.getOriginatingAddress());
        }
    }
}
