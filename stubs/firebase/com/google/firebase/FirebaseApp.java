// Stand-in for Firebase's com.google.firebase.FirebaseApp (a service): the app's Firebase
// registration. There is nothing to connect to; initializeApp returns the one instance.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static final FirebaseApp INSTANCE = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}
