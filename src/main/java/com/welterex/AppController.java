package com.welterex;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import galbeza.framework.utility.Preferences;
import io.realm.Realm;

/**
 * The Application (manifest android:name). Sets up, before any screen starts, what the app uses
 * everywhere: the Preferences store, Realm for the local databases and Firebase (push token and
 * messaging); getInstance gives the app context to code that has none.
 */
public class AppController extends Application {

    private static AppController instance;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Preferences.initSharedPreferences(this);
        Realm.init(this);
        FirebaseApp.initializeApp(this);
    }
}
