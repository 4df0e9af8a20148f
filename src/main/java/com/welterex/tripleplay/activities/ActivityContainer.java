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

/**
 * Hosts one fragment chosen by the "FRAGMENT_TYPE" extra and passes all extras to it as arguments.
 */
public class ActivityContainer extends AppBaseActivity {

    public static void startActivity(Context context, int type, Bundle bundle) {
        Intent intent = new Intent(context, ActivityContainer.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Written after the bundle, so this type overrides any "FRAGMENT_TYPE" already in the
        // bundle.
        intent.putExtra("FRAGMENT_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Expects a launch through startActivity; without extras, getExtras() is null and this
        // throws. A missing key reads as 0.
        int type = getIntent().getExtras().getInt("FRAGMENT_TYPE");
        Fragment fragment = getFragment(type);
        // A type outside 16–32 leaves the fragment null, and this call throws.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, fragment)
                .commit();
    }

    private Fragment getFragment(int type) {
        Fragment fragment = null;
        switch (type) {
            // Types 19 and 22 both give NewCafFragment. Types 28 and 29 come from getInstance()
            // factories rather than constructors.
            case 16:
                fragment = new CustomerFragment();
                break;
            case 17:
                fragment = new UploadDocumentFragment();
                break;
            case 18:
                fragment = new VerifyUserFragment();
                break;
            case 19:
                fragment = new NewCafFragment();
                break;
            case 20:
                fragment = new ServiceAndPlanFragment();
                break;
            case 21:
                fragment = new SelectCityAndAreaFragment();
                break;
            case 22:
                fragment = new NewCafFragment();
                break;
            case 23:
                fragment = new NewHomeFragment();
                break;
            case 24:
                fragment = new SignatureFragment();
                break;
            case 25:
                fragment = new PaymentTypeFragment();
                break;
            case 26:
                fragment = new MyCafFragment();
                break;
            case 27:
                fragment = new TotalChargesFragment();
                break;
            case 28:
                fragment = PunchingFragment.getInstance();
                break;
            case 29:
                fragment = ServiceTypeFragment.getInstance();
                break;
            case 30:
                fragment = new SearchUserFragment();
                break;
            case 31:
                fragment = new SubCafFragment();
                break;
            case 32:
                fragment = new InventoryReplaceFragment();
                break;
        }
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
