// Stand-in for Firebase's com.google.firebase.auth.FirebaseAuth (a service): phone sign-in
// against the codes that the PhoneAuthProvider stand-in sent. A matching code signs a user in;
// the Task reports the outcome on the main thread.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        final boolean successful = PhoneAuthProvider.isCodeCorrect(credential);
        if (successful) {
            currentUser = new FirebaseUser();
        }
        return new Task<AuthResult>() {
            @Override
            public boolean isSuccessful() {
                return successful;
            }

            @Override
            public Task<AuthResult> addOnCompleteListener(Activity activity, final OnCompleteListener<AuthResult> listener) {
                final Task<AuthResult> task = this;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(task);
                    }
                });
                return this;
            }
        };
    }
}
