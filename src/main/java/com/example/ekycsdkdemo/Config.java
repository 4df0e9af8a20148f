package com.example.ekycsdkdemo;

/**
 * Settings of the eKYC screen.
 */
public class Config {

    /**
     * When set, WebViewActivity shows its step-by-step debug toasts and dialogs.
     */
    public static boolean isTestEnabled = false;
}
