// Stand-in for Firebase's com.google.firebase.auth.FirebaseUser: the user that the FirebaseAuth
// stand-in signed in.
package com.google.firebase.auth;

public class FirebaseUser {

    FirebaseUser() {
    }
}
