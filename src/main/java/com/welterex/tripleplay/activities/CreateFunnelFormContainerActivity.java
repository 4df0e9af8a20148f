/*
 * Hosts CrmUserDetailFragment in R.id.frame_ll to create or update an enquiry, choosing the mode
 * from the "from screen" extra. In update mode the enquiry parcelable is forwarded to the fragment
 * under the same keys; in create mode the fragment gets an empty bundle. Every fragment change is
 * added to the back stack, and back presses are decided by the stack depth.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.fragments.CrmUserDetailFragment;
import com.welterex.tripleplay.models.Lead.Enquiry;

import galbeza.framework.utility.AppConstants;

public class CreateFunnelFormContainerActivity extends AppBaseActivity {

    private CrmUserDetailFragment crmUserDetailFragment;
    int fScreen;
    private Enquiry customerData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras fScreen keeps its default of 0 and customerData stays null.
        if (getIntent()!=null && getIntent().getExtras()!=null){
            fScreen = getIntent().getExtras().getInt("from screen");
            customerData = getIntent().getExtras().getParcelable("enquiry");
        }


        setContentView(R.layout.activity_crm_form_container);
        // 11: opened to update an existing enquiry
        if (fScreen==AppConstants.FROM_SCREEN.UPDATE_FUNNEL){
            initToolBar("Update Enquiry");
        }else{

            initToolBar(getResources().getString(R.string.create_funnel));
        }
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            initializer();
        }
    }


    private void setFragment(Fragment fragment, String tag, Bundle bundle) {
        if (fragment!=null) {
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_ll, fragment);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        }
    }


    /**
     * Only 1 is handled, re-running initializer, which replaces the fragment with
     * CrmUserDetailFragment.getInstance() again and adds another back stack entry; the bundle is
     * ignored.
     */
    public void getFragmentNumber(int fragmentNo, Bundle bundle) {
        switch (fragmentNo) {
            case 1:
                initializer();
                break;
        }
    }

    private void initializer() {
        crmUserDetailFragment = CrmUserDetailFragment.getInstance();

        if (fScreen==AppConstants.FROM_SCREEN.UPDATE_FUNNEL){
            Bundle b = new Bundle();
            b.putInt("from screen", AppConstants.FROM_SCREEN.UPDATE_FUNNEL);
            b.putParcelable("enquiry", customerData);
            setFragment(crmUserDetailFragment, "property", b);
        }else{
            setFragment(crmUserDetailFragment, "property", new Bundle());
        }
    }


    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    private void handleBackPress() {
        // With one entry, back closes the activity; with two, it pops to the previous fragment;
        // any other count, including 0, pops and finishes.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        switch (count) {
            case 1:
                finish();
                super.onBackPressed();
                break;
            case 2:
                super.onBackPressed();
                break;
            default:
                getFragmentManager().popBackStack();
                super.onBackPressed();
                finish();
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
