// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (a service): the crash-report kit
// started through Fabric.with. Without a crash-reporting backend, logged messages go to the
// Android log (tag Crashlytics).
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void log(String msg) {
        Log.i("Crashlytics", msg);
    }
}
