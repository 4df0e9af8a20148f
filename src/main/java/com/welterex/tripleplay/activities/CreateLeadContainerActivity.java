/*
 * Shows a single lead-creation form fragment under a "Create Lead" toolbar and hands it the
 * enquiry parcelable taken from the launching intent. onCreate reads the "enquiry" extra before
 * building the layout, and adds the fragment only on a fresh start, since the fragment manager
 * restores it after recreation. getFragmentNumber lets other code show the form again, and back
 * presses are resolved by how many fragment transactions are on the back stack.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.fragments.CrmCreateLeadFragment;
import com.welterex.tripleplay.models.Lead.Enquiry;

public class CreateLeadContainerActivity extends AppBaseActivity {

    int fScreen;
    private CrmCreateLeadFragment crmCreateLeadFragment;
    /**
     * Stays null when the intent carries no extras, so the fragment then receives a null "enquiry"
     * argument.
     */
    private Enquiry customerData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        if(data!=null && getIntent().getExtras() != null){
            customerData = (Enquiry) getIntent().getExtras().getParcelable("enquiry");
        }
        setContentView(R.layout.activity_crm_form_container);
        initToolBar("Create Lead");
        // Skipped on recreation so a second copy of the fragment is not stacked over the one the
        // fragment manager restores.
        if (savedInstanceState == null) {
            initializer();
        }
    }

    /**
     * Replaces whatever sits in frame_ll and records the change on the back stack under the tag; a
     * null fragment leaves the screen unchanged.
     */
    private void setFragment(Fragment fragment, String tag, Bundle args) {

        if (fragment != null) {
            fragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_ll, fragment);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();

        }
    }

    public void getFragmentNumber(int fragmentNumber, Bundle data) {
        // Only number 1 is handled, and it rebuilds the form from the stored enquiry; any other
        // number does nothing.
        switch (fragmentNumber) {
            case 1:
                initializer();
                break;
        }
    }

    private void initializer() {
        crmCreateLeadFragment = CrmCreateLeadFragment.getInstance();
       Bundle b = new Bundle();
       b.putParcelable("enquiry",customerData);
        setFragment(crmCreateLeadFragment, "property",b);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * One entry means only the form is showing, so the activity finishes; two entries pop back to
     * the previous form; any other count, zero included, also ends in finish().
     */
    private void handleBackPress() {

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
