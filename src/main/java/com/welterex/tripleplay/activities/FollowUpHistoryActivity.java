/*
 * Lists the follow-up history of a lead, an enquiry or a task passed in the intent extras.
 * onCreate reads each source. For each one present, it either shows the source's history in a
 * vertical list through a BaseRecycleAdapter or shows the empty view with a "No Data Found" toast.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.Lead.Enquiry;
import com.welterex.tripleplay.models.Lead.FollowUpHistory;
import com.welterex.tripleplay.models.Lead.LeadData;
import com.welterex.tripleplay.models.tptask.TaskModel;

import java.util.List;

import galbeza.framework.utility.CollectionUtils;

public class FollowUpHistoryActivity extends AppBaseActivity {

    private RecyclerView recyclerViewFollowUpHistory;
    private LeadData leadData;
    private TaskModel taskModel;
    private Enquiry enquiryData;
    private BaseRecycleAdapter baseRecycleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_history);

        // The toolbar is set before the extras check, so it appears even when no data was passed.
        initToolBar("Follow Up History");

        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        Bundle savedBundle = getIntent().getExtras();
        leadData = savedBundle.getParcelable("lead");
        enquiryData = savedBundle.getParcelable("enquiry");
        taskModel = (TaskModel) savedBundle.getSerializable("task model data");
        recyclerViewFollowUpHistory = (RecyclerView) findViewById(R.id.recyclerView);

        // The three sources are checked independently; when more than one has history, each later
        // one replaces the adapter, so a task's list wins over an enquiry's and an enquiry's over
        // a lead's.
        if (leadData!=null){
            if(CollectionUtils.isNotEmpty(leadData.getFollowUpHistory())){
                setRecyclerAdapter(leadData.getFollowUpHistory());
                baseRecycleAdapter.notifyDataSetChanged();
            }else {
                // A null or empty list shows the empty view; the RecyclerView then has no adapter
                // unless another source sets one.
                showToast("No Data Found");
                showVisibility(R.id.tv_empty_view);
            }
        }

        if (enquiryData!=null){
            if(CollectionUtils.isNotEmpty(enquiryData.getFollowUpHistory())){
                setRecyclerAdapter(enquiryData.getFollowUpHistory());
                baseRecycleAdapter.notifyDataSetChanged();
            }else {
                showToast("No Data Found");
                showVisibility(R.id.tv_empty_view);
            }
        }

        if (taskModel!=null){
            if(CollectionUtils.isNotEmpty(taskModel.getFollowUps())){
                setRecyclerAdapter(taskModel.getFollowUps());
                baseRecycleAdapter.notifyDataSetChanged();
            }else {
                showToast("No Data Found");
                showVisibility(R.id.tv_empty_view);
            }
        }
    }

    private void setRecyclerAdapter(List<FollowUpHistory> followUpHistoryList) {
        // Each call builds a new adapter and layout manager; the list goes straight to the
        // adapter, and the caller then notifies it.
        baseRecycleAdapter = new BaseRecycleAdapter(FollowUpHistoryActivity.this, followUpHistoryList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewFollowUpHistory.setLayoutManager(mLayoutManager);
        recyclerViewFollowUpHistory.setItemAnimator(new DefaultItemAnimator());
        recyclerViewFollowUpHistory.setAdapter(baseRecycleAdapter);
    }

}
