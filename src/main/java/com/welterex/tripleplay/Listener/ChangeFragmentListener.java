/*
 * Lets a component ask its host to show a fragment, optionally on the back stack.
 */
package com.welterex.tripleplay.Listener;

import android.support.v4.app.Fragment;

public interface ChangeFragmentListener {

    public void addFragment(Fragment fragment , boolean isBackStack);
}
