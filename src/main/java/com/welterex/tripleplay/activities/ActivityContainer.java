/*
 * Generic host activity that shows one fragment chosen by an int code. Callers use startActivity,
 * which copies their bundle into the intent and adds the code under "FRAGMENT_TYPE". onCreate
 * reads the code back, getFragment maps it to a new fragment, and that fragment replaces the
 * contents of R.id.frame with the intent extras as its arguments.
 */
package com.welterex.tripleplay.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.fragments.CustomerFragment;
import com.welterex.tripleplay.fragments.MyCafFragment;
import com.welterex.tripleplay.fragments.NewCafFragment;
import com.welterex.tripleplay.fragments.NewHomeFragment;
import com.welterex.tripleplay.fragments.PaymentTypeFragment;
import com.welterex.tripleplay.fragments.PunchingFragment;
import com.welterex.tripleplay.fragments.SearchUserFragment;
import com.welterex.tripleplay.fragments.SelectCityAndAreaFragment;
import com.welterex.tripleplay.fragments.ServiceAndPlanFragment;
import com.welterex.tripleplay.fragments.ServiceTypeFragment;
import com.welterex.tripleplay.fragments.SignatureFragment;
import com.welterex.tripleplay.fragments.SubCafFragment;
import com.welterex.tripleplay.fragments.TotalChargesFragment;
import com.welterex.tripleplay.fragments.UploadDocumentFragment;
import com.welterex.tripleplay.fragments.VerifyUserFragment;
import com.welterex.tripleplay.inventory_replace.InventoryReplaceFragment;

import galbeza.framework.utility.AppConstants;

public class ActivityContainer extends AppBaseActivity {

    /**
     * FRAGMENT_TYPE is put after the caller's bundle, so it overrides any value the bundle carries
     * under that key.
     */
    public static void startActivity(Context context, int type, Bundle bundle) {
        Intent intent = new Intent(context, ActivityContainer.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("FRAGMENT_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // The intent must carry extras; startActivity always adds FRAGMENT_TYPE, so launching
        // through it meets this.
        int type = getIntent().getExtras().getInt("FRAGMENT_TYPE");
        // type must be one of the codes handled in getFragment; any other code gives null, and
        // setArguments then throws.
        Fragment fragment = getFragment(type);
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, fragment)
                .commit();
    }

    private Fragment getFragment(int type) {
        Fragment fragment = null;
        // CUSTOMER_TYPE and CUSTOMER_EXISTANCE both create NewCafFragment; the fragment can only
        // tell them apart through the FRAGMENT_TYPE value in its arguments.
        switch (type) {
            case AppConstants.FRAGMENT_TYPES.CUSTOMER_DATA:
                fragment = new CustomerFragment();
                break;
            case AppConstants.FRAGMENT_TYPES.DOCUMENT_DATA:
                fragment = new UploadDocumentFragment();
                break;
            case AppConstants.FRAGMENT_TYPES.VERIFY_USER:
                fragment = new VerifyUserFragment();
                break;
            case AppConstants.FRAGMENT_TYPES.CUSTOMER_TYPE:
                fragment = new NewCafFragment();
                break;
            case AppConstants.FRAGMENT_TYPES.SERVICE_AND_PLAN_FRAGMENT:
                fragment = new ServiceAndPlanFragment();
                break;
            case AppConstants.FRAGMENT_TYPES.SERVICE_AREA:
                fragment = new SelectCityAndAreaFragment();
                break;
            case AppConstants.FRAGMENT_TYPES.CUSTOMER_EXISTANCE:
                fragment = new NewCafFragment();
                break;
            case AppConstants.FRAGMENT_TYPES.HOME_FRAGMENT:
                fragment = new NewHomeFragment();
                break;
            case AppConstants.FRAGMENT_TYPES.SIGNATURE:
                fragment = new SignatureFragment();
                break;
            case AppConstants.FRAGMENT_TYPES.PAYMENT_TYPES:
                fragment = new PaymentTypeFragment();
                break;
            case AppConstants.FRAGMENT_TYPES.MY_CAF:
                fragment = new MyCafFragment();
                break;
            case AppConstants.FRAGMENT_TYPES.TOTAL_CHARGES:
                fragment = new TotalChargesFragment();
                break;
            case AppConstants.FRAGMENT_TYPES.ATTENDANCE_FRAGMENT:
                // These two fragments come from their getInstance factories instead of being
                // constructed here.
                fragment = PunchingFragment.getInstance();
                break;
            case AppConstants.FRAGMENT_TYPES.SERVICES_TYPE:
                fragment = ServiceTypeFragment.getInstance();
                break;
            case AppConstants.FRAGMENT_TYPES.SEARCH_USER:
                fragment = new SearchUserFragment();
                break;
            case AppConstants.FRAGMENT_TYPES.SUB_CAFS:
                fragment = new SubCafFragment();
                break;
            case AppConstants.FRAGMENT_TYPES.INVENTORY_CUSTOMER_REPLACE:
                fragment = new InventoryReplaceFragment();
                break;
        }
        // Guards against null for codes with no case above, which leave fragment as null.
        if (fragment != null) {
            fragment.setArguments(getIntent().getExtras());
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
