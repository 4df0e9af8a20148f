/*
 * Shows the inventory items chosen on an earlier screen as a list, lets the user open each item to
 * assign it, and on Done passes all items on to the next step. loadBundle fills
 * selectedInventoryList and the customer, task and replace fields from the incoming bundle, and
 * onCreate builds the list from that data. onItemClick sends one item out, and onActivityResult
 * writes the edited item back at the same position. proceedToNext picks the next screen from
 * isReplace and the first item's selected type, and a successful result from that screen closes
 * this one with RESULT_OK.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.inventory_replace.CustomerInventoryListActivity;
import com.welterex.tripleplay.models.CrmCustomer.CrmCustomerAccountData;
import com.welterex.tripleplay.models.Inventory.InventoryData;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.welterex.tripleplay.models.tptask.TaskModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class InventoryDetailActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {
    private RecyclerView recyclerView;
    /**
     * Shared by the adapter and the result handler: the adapter shows this same list object, so
     * replacing an element and calling notifyDataSetChanged is enough to refresh its row.
     */
    private List<InventoryData> selectedInventoryList = new ArrayList<>();
    private BaseRecycleAdapter baseRecycleAdapter;
    private CustomerAccountData customerAccountData;
    private CrmCustomerAccountData crmCustomerAccountData;
    private TaskModel taskModel;
    private int tpTaskId, fromScreen;
    private UpdateCustomerData cafData;
    /**
     * isReplace is read from the bundle, chooses the routing in proceedToNext and is forwarded to
     * InventoryAssignActivity on each item click.
     */
    private boolean isReplace,isReceivedPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inventory_detail);
        initToolBar(getString(R.string.my_inventory));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is only created when the list already holds items at this point; with an
        // empty list no adapter is attached and the list stays blank.
        if (CollectionUtils.isNotEmpty(selectedInventoryList))
            setRecyclerAdapter();
        setOnClickListener(R.id.btn_done);
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            // Items are appended rather than replacing the list, so they keep the order in which
            // the caller stored them.
            selectedInventoryList.addAll((List<InventoryData>) bundle.getSerializable("selectedInventoryList"));
            taskModel = (TaskModel) bundle.getSerializable("task model data");
            // The customer and task id are taken from the task only when one was passed; otherwise
            // tpTaskId stays 0 and customerAccountData stays null.
            if (taskModel != null) {
                customerAccountData = taskModel.getCrmCustomer();
                tpTaskId = taskModel.getId();
            }
            fromScreen = bundle.getInt("from screen");
            crmCustomerAccountData = (CrmCustomerAccountData) bundle.getSerializable("crm_customer_account_data");
            cafData = (UpdateCustomerData) bundle.getSerializable("customerCafData");
            isReplace = bundle.getBoolean("isReplaceInventory");

        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_done:
                // every selected item needs assigned data with a quantity of at least one
                boolean ifAssigned = true;
                // Example: quantities 2, 0, 3 stop at the second item and show the toast. An empty
                // list keeps ifAssigned true and proceeds.
                for (InventoryData inventoryData : selectedInventoryList) {
                    if (inventoryData.getAssignedData() == null || inventoryData.getAssignedData().getQuantity() <  1) {
                        ifAssigned = false;
                        break;
                    }
                }
                if (ifAssigned) {
                    proceedToNext();
                } else {
                    showToast("Please Assign all data");
                }
                break;
        }
    }

    private void proceedToNext() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedInventoryList", (Serializable) selectedInventoryList);
        if (taskModel != null) {
            bundle.putSerializable("customerData", customerAccountData);
            bundle.putInt("tp_task", tpTaskId);
        }
        // Only the first item's type decides showInventoryExtraField: "Customer" sets it true,
        // "Internal Usage" sets it false, and any other type leaves the key out of the bundle.
        if (CollectionUtils.isNotEmpty(selectedInventoryList) && selectedInventoryList.get(0) != null) {
            String selectedType = selectedInventoryList.get(0).getSeletedType();
            switch (selectedType) {
                case "Internal Usage":
                    bundle.putBoolean("showInventoryExtraField", false);
                    break;

                case "Customer":
                    bundle.putBoolean("showInventoryExtraField", true);
                    break;
            }
        }
        // isReceivedPayment is worked out again on each Done press from the current items.
        isReceivedPayment = false;
        // One item with a received payment is enough to set the flag; for example, flags false,
        // true, false give true.
        for ( int j=0;j<selectedInventoryList.size();j++) {
            if (selectedInventoryList.get(j).isReceivedPayment()) {
                isReceivedPayment = true;
                break;
            }
        }
        bundle.putBoolean("isInventoryPayment_received", isReceivedPayment);
        bundle.putSerializable("customerCafData", cafData);
        bundle.putInt("from screen", fromScreen);
        bundle.putSerializable("crm_customer_account_data", crmCustomerAccountData);
        // With replace on, a first item of type "Customer" goes to the customer account list and
        // any other type goes to the customer inventory list. Without replace, the flow goes to
        // the assign customer details screen. Each route uses a request code that onActivityResult
        // handles.
        if (isReplace) {
            if (selectedInventoryList.get(0).getSeletedType().equalsIgnoreCase("Customer")) {
                startNextActivityForResult(bundle, NewCustomerAccountListActivity.class, AppConstants.REQUEST_CODES.INVENTORY_REPLACE);

            } else {
                startNextActivityForResult(bundle, CustomerInventoryListActivity.class, AppConstants.REQUEST_CODES.INVENTORY_REPLACE);

            }
        } else {
            startNextActivityForResult(bundle, InvetoryAssignCustomerDetailActivity.class, AppConstants.REQUEST_CODES.ENTER_CUSTOMER_ASSIGN_DETAILS);
        }
    }


    private void setRecyclerAdapter() {
        baseRecycleAdapter = new BaseRecycleAdapter(this, selectedInventoryList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(baseRecycleAdapter);
        baseRecycleAdapter.notifyDataSetChanged();
        baseRecycleAdapter.setClickInterface(this);
    }

    @Override
    public void onItemClick(View view, int position, Object object, int viewType) {
        if (object != null) {
            Bundle bundle = new Bundle();
            InventoryData inventoryData = (InventoryData) object;
            bundle.putSerializable("selectedInventoryData", inventoryData);
            // The position travels with the item so that the ASSIGN result can be written back
            // into the same slot.
            bundle.putInt("selectedInventoryPosition", position);
            bundle.putInt("from screen", fromScreen);
            bundle.putBoolean("isReplaceInventory", isReplace);

            String selectedType = inventoryData.getSeletedType();
            switch (selectedType) {
                case "Internal Usage":
                    bundle.putBoolean("showInventoryExtraField", false);
                    break;

                case "Customer":
                    bundle.putBoolean("showInventoryExtraField", true);
                    break;
            }
            startNextActivityForResult(bundle, InventoryAssignActivity.class, AppConstants.REQUEST_CODES.ASSIGN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppConstants.REQUEST_CODES.ASSIGN:
                    if (data != null && data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        InventoryData inventoryData = (InventoryData) bundle.getSerializable("selectedInventoryData");
                        int position = bundle.getInt("selectedInventoryPosition");
                        // Replaces the element at the position sent out in onItemClick. This class
                        // only ever sets elements and never adds or removes them, so the size is
                        // unchanged and the returned position still points at the same slot.
                        selectedInventoryList.set(position, inventoryData);
                        baseRecycleAdapter.notifyDataSetChanged();
                    }
                    break;
                // Success in the next step finishes this screen too and reports RESULT_OK back to
                // its own caller.
                case AppConstants.REQUEST_CODES.ENTER_CUSTOMER_ASSIGN_DETAILS:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case AppConstants.REQUEST_CODES.INVENTORY_REPLACE:
                    if (resultCode == RESULT_OK) {
                        setResult(RESULT_OK);
                        finish();
                    }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }
}
