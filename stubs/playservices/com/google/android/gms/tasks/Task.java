// Stand-in for Google Play services' com.google.android.gms.tasks.Task: the outcome of an
// asynchronous call (here the Firebase stand-in's sign-in), reported to listeners on the main
// thread.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);
}
