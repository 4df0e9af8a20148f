/*
 * Builds a screen with two tappable rows, one for assigned leads and one for lead follow-ups. Each
 * tap opens LeadAssignedActivity and passes the row's view code under "fromScreen", so that one
 * activity serves both lists.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class ShowLeadActivity extends AppBaseActivity {
    private LinearLayout containerLL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_lead);
        initToolBar("Leads");
        initViews();
        // Runs after the rows are built and hides the empName view, which this screen does not
        // use.
        findViewById(R.id.empName).setVisibility(View.GONE);

    }
    private void initViews() {
        containerLL = (LinearLayout) findViewById(R.id.ll_container);
        addViewToContainer();
    }

    private void addViewToContainer() {
        List<Integer> data = new ArrayList<>();
        data.add(AppConstants.VIEW_CODES.LEAD_ASSIGNED);
        data.add(AppConstants.VIEW_CODES.LEAD_FOLLOWUP);
        // Clears earlier rows so that calling this method again rebuilds the list instead of
        // adding a second copy.
        containerLL.removeAllViews();
        // item is final so the click listener below can capture it; each listener keeps its own
        // row's code.
        for (final int item : data) {
            // With a null parent, the row's root layout attributes are not applied, and addView
            // gives it the container's default layout parameters.
            View view = LayoutInflater.from(this).inflate(R.layout.row_drawer_elements, null);
            TextView textViewName = (TextView) view.findViewById(R.id.tv_name);
            ImageView imageViewLogo = (ImageView) view.findViewById(R.id.iv_image);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.rl_main);
            switch (item){
                case AppConstants.VIEW_CODES.LEAD_ASSIGNED:
                    textViewName.setText(getString(R.string.lead_assigned));
                    break;
                case AppConstants.VIEW_CODES.LEAD_FOLLOWUP:
                    textViewName.setText(getString(R.string.lead_followup));
                    break;
            }

            // Both rows show the same icon; only the label depends on the code.
            imageViewLogo.setImageResource(R.mipmap.biometric);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("fromScreen", item);
                    startNextActivity(bundle, LeadAssignedActivity.class);
                }
            });
            containerLL.addView(view);
        }
    }
}
