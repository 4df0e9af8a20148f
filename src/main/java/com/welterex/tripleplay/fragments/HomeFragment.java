/*
 * Shows a radio choice between starting a new CAF and viewing existing CAFs. When the next button
 * is pressed, it opens ActivityContainer with the fragment type for the checked option and an
 * empty Bundle.
 */
package com.welterex.tripleplay.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.activities.ActivityContainer;

import galbeza.framework.fragments.BaseFragment;
import galbeza.framework.utility.AppConstants;

public class HomeFragment extends BaseFragment {
    RadioGroup radioGroup;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    public void initViews() {
        initActivityToolBar("Triple Play");
        radioGroup = (RadioGroup) findView(R.id.radio_group);
        setOnClickListener(R.id.next);
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_home;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next:
                // If no button is checked, this returns -1, which matches neither case, so
                // pressing next does nothing.
                int checkdId = radioGroup.getCheckedRadioButtonId();
                Bundle bundle = new Bundle();
                switch (checkdId) {
                    case R.id.rb_newCaf:
                        ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.CUSTOMER_TYPE, bundle);
                        break;
                    case R.id.rb_myCaf:
                        ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.MY_CAF, bundle);
                        break;
                }
                break;
        }
    }
}
