// Stand-in for Firebase's com.google.firebase.auth.FirebaseAuthInvalidCredentialsException: the
// error for a malformed phone number or credential.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
