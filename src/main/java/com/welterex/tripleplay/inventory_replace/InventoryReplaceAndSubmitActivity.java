/*
 * Shows the employee's collected replacement inventory as a selectable list and submits the chosen
 * rows to a store keeper. After creation it requests the store keeper list and the inventory list.
 * Both replies arrive in onPostExecute, which fills storeKeeperHashmap and rebuilds the list
 * through setRecyclerAdapter. The assign button runs isValid, then opens a dialog whose spinner is
 * filled from the map's names, and the chosen keeper is kept in storeKeeper. Submit posts one
 * entry per selected row, and a successful reply reloads the list.
 */
package com.welterex.tripleplay.inventory_replace;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.Inventory.InventoryCollectionByEmployeeModel;
import com.welterex.tripleplay.models.Inventory.InventoryReplacedListResponse;
import com.welterex.tripleplay.models.InventoryCollectedData;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.Lead.CreatedByEmployee;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.StoreKeeperResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class InventoryReplaceAndSubmitActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {

    /**
     * Single list instance reused by every adapter built in setRecyclerAdapter; its contents are
     * swapped on each reload, and isValid and submitInventoryList read selection from its items.
     */
    private List<InventoryCollectionByEmployeeModel> inventoryList = new ArrayList<>();
    private BaseRecycleAdapter baseRecycleAdapter;
    private RecyclerView recyclerView;
    /**
     * Keyed by store keeper name, so two keepers with the same name keep only the one put last;
     * the keys double as the spinner labels.
     */
    private HashMap<String,CreatedByEmployee> storeKeeperHashmap = new HashMap<>();
    /**
     * Keeper chosen in the dialog spinner, or null while the "Select" entry is chosen; the dialog
     * refuses to submit while it is null.
     */
    private  CreatedByEmployee storeKeeper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_assigned);
        initToolBar("Inventory Replace and Submit");
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        setOnClickListener(R.id.btn_assign);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The dialog opens only once at least one row is selected; isValid shows its own toast
        // otherwise.
        if (v.getId() == R.id.btn_assign){
            if (isValid()){
                openSubmissionDialog();
            }
        }
    }

    /**
     * Builds a new dialog on each call. One listener serves both buttons and tells them apart by
     * view id, so the cancel button, and any id other than submit, just closes the dialog.
     */
    private void openSubmissionDialog() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.setContentView(R.layout.dialog_assign_inventory_type);
        dialog.setTitle("StockKeeper Details");
        // The spinner is filled before show from whatever keepers have arrived so far; if the
        // keeper reply hasn't come in yet, only "Select" is offered.
        setSpinner(dialog);
        dialog.show();

        View.OnClickListener onClickListener = v -> {
            if (v.getId() == R.id.btn_submit){
                if (storeKeeper!=null){
                    // The request is sent before the dialog closes; its result comes back later
                    // through onPostExecute.
                    submitInventoryList();
                    dialog.dismiss();
                }else {
                    showToast("Select Store Keeper");
                }
            }else {
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.btn_submit).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        dialog.setCancelable(true);
    }

    /**
     * Builds one request entry per selected row, each pairing the row id with the chosen keeper's
     * id. For example, with rows A and C selected out of A, B and C and keeper id 7, it posts two
     * entries, (A, 7) and (C, 7). Called only after the dialog has checked that storeKeeper is not
     * null.
     */
    private void submitInventoryList(){
        List<InventoryCollectedData.InvSubmitRequestData> invReq = new ArrayList<>();
        for (InventoryCollectionByEmployeeModel mod:inventoryList){
            if (mod.isSelected()){
                InventoryCollectedData.InvSubmitRequestData dataMod = new InventoryCollectedData.InvSubmitRequestData();
                dataMod.setId(mod.getId());
                dataMod.setStockEmpId(storeKeeper.getId());
                invReq.add(dataMod);
            }
        }
        executeTask(AppConstants.TASK_CODES.POST_REPLACE_INV_COLLECTION,ApiRequestGenerator.postReplaceInventorySubmissionRequest(invReq));
    }

    private void setSpinner(Dialog dialog) {
        Spinner spinner = dialog.findViewById(R.id.spinr);
        List<String> list = new ArrayList<>();
        // List order follows the HashMap's key iteration, not the order the server sent.
        list = new ArrayList<>(storeKeeperHashmap.keySet());
        // Position 0 is the placeholder, which is why the listener below treats only positions
        // above 0 as a real keeper.
        list.add(0,"Select");
        setAdapter(spinner, list);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position>0) {
                    // The label is mapped back to the keeper through the same name key the map was
                    // built with.
                    storeKeeper = storeKeeperHashmap.get(parent.getItemAtPosition(position).toString());
                }else {
                    storeKeeper =null;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setAdapter(Spinner spinner, List<String> list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Both requests are sent here, and onPostExecute tells their replies apart by request id.
        getStockKeeperList();
        getCollectedInventoryList();
    }

    private void getStockKeeperList() {
        executeTask(AppConstants.TASK_CODES.GET_STORE_KEEPER,
                ApiRequestGenerator.getStockKeeperList(SalesmanProfileData.getInstance().getId()));
    }

    private void getCollectedInventoryList() {
        executeTask(AppConstants.TASK_CODES.GET_INVENTORY_LIST_BY_EMPLOYEE,
                    ApiRequestGenerator.getCollectedReplaceInventoryListByEmp(SalesmanProfileData.getInstance().getId()));

    }

    @Override
    public void onItemClick(View v, int position, Object item, int type) {
        // Other action types are ignored; for a selection the whole list is rebound so every row
        // shows its current selected state.
        if (type == AppConstants.ACTION_TYPE.SELECT_COLLECTED_INV){
            baseRecycleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPostExecute(Object result, int requestId, Object... flag) {
        super.onPostExecute(result, requestId, flag);
        switch (requestId){
            case AppConstants.TASK_CODES.GET_INVENTORY_LIST_BY_EMPLOYEE:
                InventoryReplacedListResponse res = (InventoryReplacedListResponse) result;
                // An error reply leaves the previous list and adapter in place.
                if (!res.getError()){
                    setRecyclerAdapter(res.getData());
                }
                break;
            case AppConstants.TASK_CODES.POST_REPLACE_INV_COLLECTION:
                CancelLeadResponse response = (CancelLeadResponse)result;
                // A false result leaves the list as it is and says so; true reloads it from the server.
                if (response.getData()){
                    getCollectedInventoryList();
                }else {
                    showToast("Inventory submission failed");
                }
                break;

            case AppConstants.TASK_CODES.GET_STORE_KEEPER:
                StoreKeeperResponse storeKeeperResponse = (StoreKeeperResponse)result;
                if (!storeKeeperResponse.getError()){
                    // Entries are added to the map without clearing it first, on top of any
                    // already there.
                    for (CreatedByEmployee mod:storeKeeperResponse.getData()){
                        storeKeeperHashmap.put(mod.getName(),mod);
                    }
                }
                break;
        }
    }

    private void setRecyclerAdapter(List<InventoryCollectionByEmployeeModel> list) {
        // Both branches clear inventoryList first. An empty reply leaves it empty, shows the empty
        // view and hides the assign button, so the submit path can't start without rows.
        if (CollectionUtils.isNotEmpty(list)){
            inventoryList.clear();
            inventoryList.addAll(list);
            findViewById(R.id.tv_empty_view).setVisibility(View.GONE);
            findViewById(R.id.btn_assign).setVisibility(View.VISIBLE);
        }else{
            inventoryList.clear();
            showToast("No Data Found");
            findViewById(R.id.tv_empty_view).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_assign).setVisibility(View.GONE);
        }
        // A new adapter is built on every load around the same inventoryList, and this activity is
        // registered as its click handler so that onItemClick receives selection events.
        baseRecycleAdapter = new BaseRecycleAdapter(this,inventoryList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(baseRecycleAdapter);
        baseRecycleAdapter.setClickInterface(this);
        baseRecycleAdapter.notifyDataSetChanged();
    }

    private boolean isValid() {
        // Stops at the first selected row, since one is enough to pass.
        boolean itemSelected = false;
        for (InventoryCollectionByEmployeeModel mod:inventoryList){
            if (mod.isSelected()){
                itemSelected = true;
                break;
            }
        }
        if (!itemSelected){
            showToast("Please Select atleast 1 item to submit.");
            return false;
        }
        return true;
    }

    @Override
    public void onBackgroundError(RestException ex, Exception e, int requestId, Object... flag) {
        // Only delegates to the base class; no screen state changes here on a failed request.
        super.onBackgroundError(ex, e, requestId, flag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the activity comes back to the foreground; on first start
        // this follows the load already sent from onPostCreate.
        getCollectedInventoryList();
    }
}
