/*
 * Callback receiving an incoming SMS message's text and its sender.
 */
package com.welterex.tripleplay.Listener;

public interface SmsListener {
    void messageReceived(String messageText, String sender);
}
