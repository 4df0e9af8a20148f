// Stand-in for Firebase's com.google.firebase.FirebaseTooManyRequestsException: the error for an
// exceeded request quota.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
