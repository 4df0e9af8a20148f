/*
 * Fragment subclass whose layout id is 0 and whose view setup has no body.
 */
package com.welterex.tripleplay.fragments;

public class TeamFragment extends AppBaseFragment {

    @Override
    public int getViewID() {
        return 0;
    }

    @Override
    public void initViews() {

    }
}
