/*
 * Lists the leads assigned to the logged-in salesman, showing either the ASSIGNED or the FOLLOW_UP
 * leads depending on the screen code. The list is fetched on create and shown in a RecyclerView
 * backed by the shared leadList. Tapping a lead opens its detail screen for a result, and a
 * RESULT_OK return fetches the list again so it reflects changes made there.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.Lead.LeadData;
import com.welterex.tripleplay.models.Lead.LeadResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class LeadAssignedActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {
    private RecyclerView recyclerView;
    private BaseRecycleAdapter baseRecycleAdapter;
    /**
     * A single list shared with each adapter instance. It is cleared and refilled on every load,
     * so notifying the adapter redraws the current data.
     */
    private List<LeadData> leadList = new ArrayList<>();
    private int fromScreen;
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_assigned);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        getAssignedLeadData();
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            fromScreen = bundle.getInt("fromScreen");
        }
    }

    private void getAssignedLeadData() {
        String getUrl = "";
        // Each screen code picks a URL template with a %s placeholder, which is passed on with the
        // salesman id and page number. Any other code leaves the URL empty.
        if (fromScreen == AppConstants.VIEW_CODES.LEAD_ASSIGNED) {
            getUrl = "http://api.example:8090/app/lead/statusAndAssignedEmp?status=ASSIGNED&assignedToEmployeeId=%s";
            initToolBar(getString(R.string.lead_assigned));

        } else if (fromScreen == AppConstants.VIEW_CODES.LEAD_FOLLOWUP) {
            getUrl = "http://api.example:8090/app/lead/statusAndAssignedEmp?status=FOLLOW_UP&assignedToEmployeeId=%s";
            initToolBar(getString(R.string.lead_followup));
        }
        // Reads the salesman id straight from the profile singleton, so a profile must already be
        // loaded.
        executeTask(AppConstants.TASK_CODES.LEAD_AASIGNED, ApiRequestGenerator.getLeadAssigned(SalesmanProfileData.getInstance().getId(), getUrl, pageNo));
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... params) {
        super.onPostExecute(result, taskCode, params);
        switch (taskCode) {
            case AppConstants.TASK_CODES.LEAD_AASIGNED:
                LeadResponse leadResponse = (LeadResponse) result;
                if (!leadResponse.getError()) {
                    // Data that is not empty rebuilds the adapter. An empty reply clears the shown
                    // list, notifies any existing adapter, and reveals the empty view.
                    if (CollectionUtils.isNotEmpty(leadResponse.getData())) {
                        setRecyclerAdapter(leadResponse.getData());
                        baseRecycleAdapter.notifyDataSetChanged();
                    } else{
                        leadList.clear();
                        if (baseRecycleAdapter != null)
                            baseRecycleAdapter.notifyDataSetChanged();
                        showToast("No Data Found");
                        showVisibility(R.id.tv_empty_view);
                    }
                } else {
                    showToast(leadResponse.getMessage());
                }
                break;
        }
    }

    private void setRecyclerAdapter(List<LeadData> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            leadList.clear();
            leadList.addAll(data);
            if (!CollectionUtils.isNotEmpty(leadList))
                showVisibility(R.id.tv_empty_view);
        }
        // A fresh adapter and layout manager are attached on every successful load, including each
        // reload after returning from the detail screen.
        baseRecycleAdapter = new BaseRecycleAdapter(this, leadList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(baseRecycleAdapter);
        baseRecycleAdapter.setClickInterface(this);
    }

    @Override
    public void onItemClick(View v, int position, Object data, int type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("lead", (LeadData) data);
        Intent intent = new Intent(this, LeadAssignedDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, AppConstants.REQUEST_CODES.START_LEAD_ASSIGNED_DETAIL);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the detail screen reports RESULT_OK. A back press without a result
        // leaves the list as it is.
        if (requestCode == AppConstants.REQUEST_CODES.START_LEAD_ASSIGNED_DETAIL && resultCode == RESULT_OK) {
            getAssignedLeadData();
        }
    }
}
