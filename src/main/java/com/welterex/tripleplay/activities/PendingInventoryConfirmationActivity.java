/*
 * Loads the pending inventory items for the logged-in salesman and lists them in a RecyclerView.
 * The request goes out from onPostCreate with the profile singleton's id. The reply is handled in
 * onPostExecute: an error shows the server message, null data shows the empty view, and otherwise
 * a fresh adapter is built over inventoriesList.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.Inventory.PendingInventoryData;
import com.welterex.tripleplay.models.Inventory.PendingInventoryResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class PendingInventoryConfirmationActivity extends AppBaseActivity {


    private BaseRecycleAdapter baseRecycleAdapter;
    private RecyclerView recyclerView;
    private PendingInventoryResponse pendingInventoryResponse;
    private List<PendingInventoryData> inventoriesList = new ArrayList<>();
    private List<PendingInventoryData> selectedInventoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_assigned);
        initToolBar("Pending Inventories Confirmation");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The request is issued before super.onPostCreate, after onCreate has already found the
        // RecyclerView that the reply fills.
        getPendingInventories();
        super.onPostCreate(savedInstanceState);
    }

    private void getPendingInventories() {
        executeTask(AppConstants.TASK_CODES.INVENTORY, ApiRequestGenerator.getPendingInventories(SalesmanProfileData.getInstance().getId()));

    }

    @Override
    public void onPostExecute(Object data, int taskId, Object... params) {
        super.onPostExecute(data, taskId, params);


        // Only the inventory task is handled; a null reply is ignored silently.
        if (taskId == AppConstants.TASK_CODES.INVENTORY) {
            pendingInventoryResponse = (PendingInventoryResponse) data;
            if (pendingInventoryResponse == null) {
                return;
            }

            if (!pendingInventoryResponse.getError()) {
                if (pendingInventoryResponse.getData() != null) {
                    if (pendingInventoryResponse != null) {
                        setRecyclerAdapter();
                        baseRecycleAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast("No Data Found");
                    showVisibility(R.id.tv_empty_view);
                }
            } else {
                showToast(pendingInventoryResponse.getMessage());
            }
        }
    }

    private void setRecyclerAdapter() {
        // A null or empty list leaves inventoriesList unchanged, which is empty on the first load;
        // a non-empty one replaces its contents.
        if (CollectionUtils.isNotEmpty(pendingInventoryResponse.getData())) {
            inventoriesList.clear();
            inventoriesList.addAll(pendingInventoryResponse.getData());
        }
        // Each successful reply builds and attaches a new adapter over the shared list instead of
        // updating the old one.
        baseRecycleAdapter = new BaseRecycleAdapter(this, inventoriesList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(baseRecycleAdapter);
    }

}
