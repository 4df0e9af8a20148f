/*
 * Shows two tabs, "Payment" and "No Payment", each backed by its own fragment inside a
 * NonSwipeableViewPager. The tab strip is linked to the pager, so selecting a tab changes the
 * page.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.NonSwipeableViewPager;
import com.welterex.tripleplay.adapter.ViewPagerAdapter;
import com.welterex.tripleplay.fragments.SyncNoPaymentFragment;
import com.welterex.tripleplay.fragments.SyncPaymentFragment;

public class SyncPaymentCollectionActivity extends AppBaseActivity {

    private TabLayout mTabLayout;
    private NonSwipeableViewPager mVpSyncPayment;
    private ViewPagerAdapter mVpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_payment_collection);
        initToolBar("Sync Payment");
        initViews();
        // Runs after initViews because it needs the tab layout and pager that initViews looks up.
        initViewPagerAdapter();
    }

    private void initViews() {
        mTabLayout = (TabLayout) findViewById(R.id.tabLyt_syncPayment);
        mVpSyncPayment = (NonSwipeableViewPager) findViewById(R.id.vp_syncPayment);
    }

    private void initViewPagerAdapter() {
        mVpAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mVpAdapter.addFragment(new ViewPagerAdapter.FragmentHolder(new SyncPaymentFragment(),
                "Payment" ));
        mVpAdapter.addFragment(new ViewPagerAdapter.FragmentHolder(new SyncNoPaymentFragment(),
                "No Payment"));
        mVpSyncPayment.setAdapter(mVpAdapter);
        // setupWithViewPager builds one tab per adapter page, so the adapter has to be attached
        // before this call.
        mTabLayout.setupWithViewPager(mVpSyncPayment);
    }
}
