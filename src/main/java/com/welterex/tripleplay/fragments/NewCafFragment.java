/*
 * Shows a radio choice between a new and an existing customer and, when Next is tapped, opens the
 * matching flow. A new customer goes through the shared container activity to a fragment picked by
 * the salesman's user type, carrying this fragment's own arguments. An existing customer opens the
 * account list with an eKYC flag set.
 */
package com.welterex.tripleplay.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.activities.NewCustomerAccountListActivity;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;

import galbeza.framework.utility.AppConstants;

public class NewCafFragment extends AppBaseFragment {

    /**
     * Bound in initViews; onClick reads its checked id, so initViews must have run before any
     * click arrives.
     */
    RadioGroup radioGroup;

    public static NewCafFragment getInstance() {
        NewCafFragment f = new NewCafFragment();
        return f;
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_newcaf;
    }

    @Override
    public void initViews() {
        initActivityToolBar("Customer Log In");
        radioGroup = (RadioGroup) findView(R.id.radio_group);
        setOnClickListener(new int[]{R.id.next});

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next:
                // With no button checked the id is -1, which matches neither case, so Next does
                // nothing.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_new:
                        startNewCafActivity();
                        break;
                    case R.id.rb_existing:
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_existing_customer_ekyc",true);
                        startNextActivity(bundle,NewCustomerAccountListActivity.class);
                        break;

                }
                break;


        }
    }

    private void startNewCafActivity() {
        // Reuses the arguments this fragment was created with, so whatever the caller put there,
        // including customerTypeId, is forwarded to the next screen.
        Bundle bundle = getArguments();
        int customerTypeId = bundle.getInt("customerTypeId");
        bundle.putInt("customerTypeId", customerTypeId);
        // LCO users get their own CAF screen
        if(SalesmanProfileData.getInstance().getUserType()!=null){
            if(SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("LCO_USER")){
                // A user type of "LCO_USER", in any letter case, leads here; any other type, or no
                // type at all, falls through to the service area screen below.
                ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SERVICE_AND_PLAN_FRAGMENT, bundle);
            }else
                ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SERVICE_AREA, bundle);
        }else
            ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SERVICE_AREA, bundle);
    }

    private void startSearchCafActivity() {
        Bundle bundle = new Bundle();
        int customerTypeId = bundle.getInt("customerTypeId");
        bundle.putInt("customerTypeId", customerTypeId);
        bundle.putInt("fromNewCafe", 2);
        ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SEARCH_USER, bundle);
    }
}
