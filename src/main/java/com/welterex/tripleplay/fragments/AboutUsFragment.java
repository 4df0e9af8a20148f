/*
 * Shows the static about screen: initViews sets the host toolbar title, and getViewID supplies the
 * layout that the base fragment inflates.
 */
package com.welterex.tripleplay.fragments;

import com.welterex.tripleplay.R;

public class AboutUsFragment extends AppBaseFragment {
    public static AboutUsFragment getInstance() {
        return new AboutUsFragment();
    }

    @Override
    public void initViews() {
        initActivityToolBar("About Us");
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_aboutus;
    }
}
