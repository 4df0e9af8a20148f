/*
 * Lists the inventory items collected by the logged-in employee and submits the selected ones to a
 * chosen store keeper. onPostCreate requests both the collected list and the store keeper list,
 * and onResume requests the collected list again; each reply arrives in onPostExecute, told apart
 * by task code. The submit button first checks that at least one row is selected, then opens a
 * dialog whose spinner sets the storeKeeper field. The dialog's submit sends one request entry per
 * selected row, and a successful reply fetches the collected list again.
 */
package com.welterex.tripleplay.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.CollectedInventoryResponse;
import com.welterex.tripleplay.models.InventoryCollectedData;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.Lead.CreatedByEmployee;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.StoreKeeperResponse;
import com.welterex.tripleplay.models.StoreSubmitData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class InventorySubmissionActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {


    private RecyclerView recyclerView;
    /**
     * Filled in place by setRecyclerAdapter and read by isValid and submitInventoryList, which
     * both check each item's selected flag.
     */
    private List<StoreSubmitData> inventoryList=new ArrayList<>();
    private BaseRecycleAdapter baseRecycleAdapter;
    /**
     * Keyed by store keeper name: the spinner shows these keys and maps the chosen name back to
     * the employee. A later keeper with the same name overwrites the earlier one.
     */
    private HashMap<String, CreatedByEmployee> storeKeeperHashmap = new HashMap<>();
    /**
     * Set only by the spinner listener. It stays null until a real name is picked and is reset to
     * null when "Select" is chosen.
     */
    private CreatedByEmployee storeKeeper;
    private int storeKeeperId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_assigned);
        initToolBar("Inventory Submission");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ((Button)findViewById(R.id.btn_assign)).setText("Submit");
        setOnClickListener(R.id.btn_assign);

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Handler mHandler = new Handler();
        getCollectedInvList();
        getStockKeeperList();
    }

    private void getStockKeeperList() {
        executeTask(AppConstants.TASK_CODES.GET_STORE_KEEPER, ApiRequestGenerator.getStockKeeperList(SalesmanProfileData.getInstance().getId()));
    }

    private void getCollectedInvList() {
        executeTask(AppConstants.TASK_CODES.GET_COLLECTED_INVENTORY, ApiRequestGenerator.getCollectedInvListByEmp(SalesmanProfileData.getInstance().getId()));
    }


    @Override
    public void onPostExecute(Object result, int requestId, Object... data) {
        super.onPostExecute(result, requestId, data);

        switch (requestId){
            case AppConstants.TASK_CODES.GET_COLLECTED_INVENTORY:
                CollectedInventoryResponse collectedInventoryResponse = (CollectedInventoryResponse) result;
                // On an error reply the current list is left unchanged and only the server message
                // is shown.
                if (!collectedInventoryResponse.getError()){
                    setRecyclerAdapter(collectedInventoryResponse.getData());
                }else {
                    showToast(collectedInventoryResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.GET_STORE_KEEPER:
                StoreKeeperResponse storeKeeperResponse = (StoreKeeperResponse)result;
                if (!storeKeeperResponse.getError()){
                    for (CreatedByEmployee storeKeeper : storeKeeperResponse.getData()){
                        storeKeeperHashmap.put(storeKeeper.getName(),storeKeeper);
                    }
                }
                break;
            case AppConstants.TASK_CODES.POST_INV_COLLECTION:
                CancelLeadResponse cancelLeadResponse = (CancelLeadResponse)result;
                // getData acts as a success flag here; on true the list is fetched from the server
                // again rather than edited locally.
                if (cancelLeadResponse.getData()){
                    getCollectedInvList();
                }else {
                    showToast("Inventory submission failed");
                }
                break;
        }


    }

    private void setRecyclerAdapter(List<StoreSubmitData> inventoryDataList) {

        // A null or empty list clears the rows, shows the empty view and hides the submit button,
        // so a submit cannot start with nothing to send.
        if (CollectionUtils.isNotEmpty(inventoryDataList)) {
            inventoryList.clear();
            inventoryList.addAll(inventoryDataList);
            findViewById(R.id.tv_empty_view).setVisibility(View.GONE);
            findViewById(R.id.btn_assign).setVisibility(View.VISIBLE);
        } else {
            inventoryList.clear();
            findViewById(R.id.tv_empty_view).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_assign).setVisibility(View.GONE);
        }
        // A new adapter is built on every load, over the same inventoryList object.
        baseRecycleAdapter = new BaseRecycleAdapter(this, inventoryList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(InventorySubmissionActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(baseRecycleAdapter);
        baseRecycleAdapter.setClickInterface(this);
        baseRecycleAdapter.notifyDataSetChanged();

    }



    @Override
    public void onItemClick(View view, int position, Object object, int viewType) {
        // Only redraws the rows and changes no data in this class; the selected state is read from
        // the items later, by isValid and submitInventoryList.
        if (viewType == AppConstants.ACTION_TYPE.SELECT_COLLECTED_INV){
            baseRecycleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_assign:
                if (isValid()){
                    openSubmissionDialog();
                }
                break;
        }
    }

    private void openSubmissionDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.setContentView(R.layout.dialog_assign_inventory_type);
        dialog.setTitle("StockKeeper Details");
        setSpinner(dialog);
        dialog.show();
        // Without a chosen store keeper the dialog stays open and only shows a toast.
        dialog.findViewById(R.id.btn_submit).setOnClickListener(view -> {
            if (storeKeeper != null){
                submitInventoryList();
                dialog.dismiss();
            }else {
                showToast("Select Store Keeper");
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.setCancelable(true);

    }

    private void submitInventoryList() {
        List<InventoryCollectedData.InvSubmitRequestData> invSubmitRequestDataList = new ArrayList<>();
        for (StoreSubmitData storeSubmitData : inventoryList){

            // Unselected rows are skipped. For example, three rows with the first and third
            // selected produce two entries, each carrying its row id and the chosen keeper's id.
            if (storeSubmitData.isSelected()) {
                InventoryCollectedData.InvSubmitRequestData invSubmitRequestData = new InventoryCollectedData.InvSubmitRequestData();
                invSubmitRequestData.setId(storeSubmitData.getId());
                invSubmitRequestData.setStockEmpId(storeKeeper.getId());
                invSubmitRequestDataList.add(invSubmitRequestData);
            }
        }
        executeTask(AppConstants.TASK_CODES.POST_INV_COLLECTION,ApiRequestGenerator.postInventorySubmissionRequest(invSubmitRequestDataList));
    }

    private void setSpinner(Dialog dialog) {

        final Spinner spinner = (Spinner) dialog.findViewById(R.id.spinr);
        List<String> stringList = new ArrayList<>();
        // The order of HashMap keys is not fixed, so the names may appear in any order. "Select"
        // is inserted at index 0, so a position p above 0 holds a name that is looked up back in
        // the map.
        stringList.addAll(storeKeeperHashmap.keySet());
        stringList.add(0, "Select");
        setAdapter(spinner, stringList);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    storeKeeper = storeKeeperHashmap.get(parent.getItemAtPosition(position).toString());
                }else {
                    storeKeeper = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setAdapter(Spinner spinner, List<String> stringList) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(InventorySubmissionActivity.this, android.R.layout.simple_spinner_item, stringList);

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
        spinnerArrayAdapter.notifyDataSetChanged();
    }

    private boolean isValid() {
        boolean isvalid = false;

        // Returns true as soon as one row is selected; an empty list or no selection returns
        // false, and then no dialog opens.
        for (StoreSubmitData storeSubmitData : inventoryList){
            if (storeSubmitData.isSelected()){
                isvalid = true;
                break;
            }
        }
        return isvalid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the list again each time the screen comes to the foreground, including right
        // after onPostCreate on the first start.
        getCollectedInvList();
    }
}
