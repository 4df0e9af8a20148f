/*
 * Shows a status history in one RecyclerView, taken from whichever parcelled or serialized object
 * the intent carries: a lead, an enquiry, a task model or generic CRM data. Lead and enquiry
 * histories go through setRecyclerAdapter, while task and CRM histories are CurrentStatus lists
 * and go through setRecyclerAdapterTask. Both helpers build a BaseRecycleAdapter with a vertical
 * layout. An empty or missing history shows a toast and the empty view.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.GenericCrmData;
import com.welterex.tripleplay.models.Lead.Enquiry;
import com.welterex.tripleplay.models.Lead.LeadData;
import com.welterex.tripleplay.models.Lead.LeadHistory;
import com.welterex.tripleplay.models.tptask.CurrentStatus;
import com.welterex.tripleplay.models.tptask.TaskModel;

import java.util.List;

import galbeza.framework.utility.CollectionUtils;

public class StatusHistoryActivity extends AppBaseActivity {
    private BaseRecycleAdapter baseRecycleAdapter;
    private LeadData leadData;
    private Enquiry enquiryData;
    private RecyclerView recyclerViewStatusHistory;
    private TaskModel taskModel;
    private GenericCrmData genericCrmData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_history);
        initToolBar("Status History");
        // Without extras, initViews is never called and the screen stays blank, with no toast.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            leadData = bundle.getParcelable("lead");
            enquiryData = bundle.getParcelable("enquiry");
            taskModel = (TaskModel) bundle.getSerializable("task model data");
            genericCrmData= (GenericCrmData) bundle.getSerializable("generic_crm_data");
            // Must run before any adapter helper, because both helpers use
            // recyclerViewStatusHistory.
            initViews();
            // The four checks run in order and are not exclusive. Each non-empty list replaces the
            // adapter set by an earlier one, so the last non-empty source is the one shown. An
            // empty source can still reveal the empty view over a filled list.
            if(leadData != null){
                if (CollectionUtils.isNotEmpty(leadData.getLeadHistory())){
                    setRecyclerAdapter(leadData.getLeadHistory());
                    // Called right after setAdapter; the task and CRM branches below rely on
                    // setAdapter alone.
                    baseRecycleAdapter.notifyDataSetChanged();
                }else {
                    showToast("No Data Found");
                    showVisibility(R.id.tv_empty_view);
                }
            }
            if(enquiryData != null){
                if (CollectionUtils.isNotEmpty(enquiryData.getEnquiryHistory())){
                    setRecyclerAdapter(enquiryData.getEnquiryHistory());
                    baseRecycleAdapter.notifyDataSetChanged();
                }else {
                    showToast("No Data Found");
                    showVisibility(R.id.tv_empty_view);
                }
            }
            if(taskModel != null){
                if(CollectionUtils.isNotEmpty(taskModel.getStatusHistories())){
                    setRecyclerAdapterTask(taskModel.getStatusHistories());
                }else {
                    showToast("No Data Found");
                    showVisibility(R.id.tv_empty_view);
                }
            }
            if (genericCrmData != null){
                if(CollectionUtils.isNotEmpty(genericCrmData.getStatusHistory())){
                    setRecyclerAdapterTask(genericCrmData.getStatusHistory());
                }else {
                    showToast("No Data Found");
                    showVisibility(R.id.tv_empty_view);
                }
            }

        }
    }

    /**
     * Sets up the list for CurrentStatus items, with the same layout manager and animator as
     * setRecyclerAdapter. The adapter is stored in the field, replacing any earlier one.
     */
    private void setRecyclerAdapterTask(List<CurrentStatus> list) {
        baseRecycleAdapter = new BaseRecycleAdapter<>(this, list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewStatusHistory.setLayoutManager(mLayoutManager);
        recyclerViewStatusHistory.setItemAnimator(new DefaultItemAnimator());
        recyclerViewStatusHistory.setAdapter(baseRecycleAdapter);
    }

    public void initViews() {
        recyclerViewStatusHistory = (RecyclerView) findViewById(R.id.recyclerView);
    }

    /**
     * Sets up the list for LeadHistory items; enquiry histories also pass through here.
     */
    private void setRecyclerAdapter(List<LeadHistory> leadHistories) {
        baseRecycleAdapter = new BaseRecycleAdapter<>(this, leadHistories);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewStatusHistory.setLayoutManager(mLayoutManager);
        recyclerViewStatusHistory.setItemAnimator(new DefaultItemAnimator());
        recyclerViewStatusHistory.setAdapter(baseRecycleAdapter);
    }
}
