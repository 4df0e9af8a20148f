// Stand-in for Firebase's com.google.firebase.auth.AuthResult: the result type of the FirebaseAuth
// stand-in's sign-in Task; the app reads nothing from it.
package com.google.firebase.auth;

public class AuthResult {

    private AuthResult() {
    }
}
