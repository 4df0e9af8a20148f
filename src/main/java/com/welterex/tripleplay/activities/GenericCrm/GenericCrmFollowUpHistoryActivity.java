/*
 * Shows the follow-up entries of one CRM record, received as a serialized extra under
 * generic_crm_data, in a vertical list; when the extra holds no record, it shows a toast and the
 * empty view.
 */
package com.welterex.tripleplay.activities.GenericCrm;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.GenericCrmData;
import com.welterex.tripleplay.models.GenericCrmFollowUpModel;

import java.util.List;

public class GenericCrmFollowUpHistoryActivity extends AppBaseActivity {

    private GenericCrmData genericCrmData;

    private BaseRecycleAdapter baseRecycleAdapter;

    private RecyclerView recyclerViewFollowUpHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_history);
        initToolBar("Follow Up History");

        // Without extras, nothing is bound and the screen shows no message.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                genericCrmData = (GenericCrmData) getIntent().getExtras().getSerializable("generic_crm_data");
                // The list view must be found before setRecyclerAdapter runs, since that method
                // attaches the adapter to it.
                recyclerViewFollowUpHistory = findViewById(R.id.recyclerView);
                if (genericCrmData != null) {
                    setRecyclerAdapter(genericCrmData.getFollowUp());
                    baseRecycleAdapter.notifyDataSetChanged();
                } else {
                    showToast("No Data Found");
                    showVisibility(R.id.tv_empty_view);
                }
            }
        }
    }

    /**
     * Creates a new adapter directly over the record's follow-up list and attaches it with a
     * vertical layout manager; it must run before onCreate calls notifyDataSetChanged.
     */
    private void setRecyclerAdapter(List<GenericCrmFollowUpModel> followUp) {
        baseRecycleAdapter = new BaseRecycleAdapter(this,followUp);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerViewFollowUpHistory.setLayoutManager(mLayoutManager);
        recyclerViewFollowUpHistory.setItemAnimator(new DefaultItemAnimator());
        recyclerViewFollowUpHistory.setAdapter(baseRecycleAdapter);
    }
}
