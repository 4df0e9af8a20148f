/*
 * Shows the inventory assigned to the current salesman, lets the user pick items, and passes the
 * picks to InventoryDetailActivity for assignment or replacement. On create it reads the caller's
 * extras and asks in a dialog whether this is new or replacement inventory. onPostCreate then
 * requests the assigned inventory, and onPostExecute flattens the response into one selectable row
 * per inventory item. Row clicks limit what may be selected, depending on the mode. The assign
 * button gathers the selected rows and opens a type dialog, and an OK result from the detail
 * screen either reloads the list or closes this screen with OK.
 */
package com.welterex.tripleplay.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.CrmCustomer.CrmCustomerAccountData;
import com.welterex.tripleplay.models.Inventory.InventoryData;
import com.welterex.tripleplay.models.Inventory.InventoryResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.welterex.tripleplay.models.tptask.TaskModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class InventoryAssignedActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface, AdapterView.OnItemSelectedListener {

    /**
     * Found in onCreate; setRecyclerAdapter needs it non-null, which holds because the fetch
     * starts only in onPostCreate.
     */
    private RecyclerView recyclerView;
    private BaseRecycleAdapter baseRecycleAdapter;
    /**
     * Flattened rows shown by the adapter; the adapter holds this same list, so it is cleared and
     * refilled rather than replaced.
     */
    private List<InventoryData> inventoriesList = new ArrayList<>();
    /**
     * Rebuilt from the selected flags on every assign press and sent whole to the detail screen.
     */
    private List<InventoryData> selectedInventoryList = new ArrayList<>();
    /**
     * Last server response, kept so setRecyclerAdapter can rebuild the rows from it, for example
     * after returning from the detail screen.
     */
    private InventoryResponse inventoryResponse;
    private UpdateCustomerData cafData;
    private CrmCustomerAccountData crmCustomerAccountData;
    /**
     * Text of the spinner choice; reset to "none" each time the type dialog opens, and overwritten
     * by onItemSelected.
     */
    private String seletedType = "none";
    /**
     * Calling screen code from the extras; it picks the spinner options, whether the task model is
     * forwarded, and what happens after the detail screen returns OK.
     */
    private int fromScreen;
    private TaskModel taskModel;
    /**
     * False unless "Replace Inventory" is tapped in the first dialog; it changes the click rules
     * and the spinner options, and is forwarded as "isReplaceInventory".
     */
    private boolean isReplace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_assigned);
        initToolBar(getResources().getString(R.string.my_inventory));
        getBundleData();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setOnClickListener(R.id.btn_assign);
        // Asked before any data arrives, so the mode is set before the user can select rows.
        openDailogToAskNewOrReplace();
    }

    private void openDailogToAskNewOrReplace() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_assign_status);
        dialog.setTitle("Inventory Assignment ?");
        TextView tv_heading = (TextView) dialog.findViewById(R.id.tv_message);
        tv_heading.setText("Inventory Assign or Replace ??");
        TextView btn_yes = (TextView) dialog.findViewById(R.id.btn_yes);
        btn_yes.setText("New Inventory");
        TextView btn_no = (TextView) dialog.findViewById(R.id.btn_no);
        btn_no.setText("Replace Inventory");
        dialog.findViewById(R.id.btn_yes).setOnClickListener(view -> {
            isReplace = false;
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isReplace = true;
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        // Touching outside cannot dismiss it, so a choice, or cancelling with back, is required.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Cancelling without a choice leaves the screen through onBackPressed.
        dialog.setOnCancelListener(dialog1 -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getBundleData() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // These keys must match the ones written when forwarding in showInventoryAssignType,
            // which reuses them for the detail screen.
            fromScreen = bundle.getInt("from screen");
            taskModel = (TaskModel) bundle.getSerializable("task model data");
            crmCustomerAccountData = (CrmCustomerAccountData) bundle.getSerializable("crm_customer_account_data");
            cafData = (UpdateCustomerData) bundle.getSerializable("customerCafData");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate has finished, so the view lookups and the extras are ready before
        // the response can arrive.
        getInventoryAssigned();
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_assign) {
            // Cleared first so that rows deselected since the last press are not carried over.
            selectedInventoryList.clear();
            for (int i = 0; i < inventoriesList.size(); i++) {
                if (inventoriesList.get(i).isSelected()) {
                    selectedInventoryList.add(inventoriesList.get(i));
                }
            }
            if (selectedInventoryList.size() > 0) {
                showInventoryAssignType();
            } else {
                showToast(R.string.select_inventory_one_item);
            }
        }
    }

    private void getInventoryAssigned() {
        // Without a salesman id no request is made and the list stays empty.
        onPreExecute(47);
        if (SalesmanProfileData.getInstance() == null || SalesmanProfileData.getInstance().getId() == null) {
            return;
        }
        executeTask(AppConstants.TASK_CODES.INVENTORY, ApiRequestGenerator.getInventoryAssigned(SalesmanProfileData.getInstance().getId(), 0,
                "http://ekyc.isp.example:8090/api/inventory/query?salesmanId=%s&isAssigned=%s"));
    }

    @Override
    public void onPostExecute(Object result, int apiCode, Object... params) {
        super.onPostExecute(result, apiCode, params);
        if (apiCode == AppConstants.TASK_CODES.INVENTORY) {
            inventoryResponse = (InventoryResponse) result;
            // A server error shows the server's message; a successful response with no data shows
            // the empty view and hides the assign button, since there is nothing to select.
            if (!inventoryResponse.getError()) {
                if (inventoryResponse.getData() != null) {
                    if (inventoryResponse != null) {
                        setRecyclerAdapter();
                        baseRecycleAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast("No Data Found");
                    showVisibility(R.id.tv_empty_view);
                    hideVisibility(R.id.btn_assign);
                }
            } else {
                showToast(inventoryResponse.getMessage());
            }
        }
    }

    private void setRecyclerAdapter() {

        // With no response or no data the row list is left as it was, but an adapter is still
        // bound below.
        if (inventoryResponse != null && CollectionUtils.isNotEmpty(inventoryResponse.getData())) {
            inventoriesList.clear();

            // One list row per single inventory item, each on its own copy of the parent data
            List<InventoryData> tempList = new ArrayList<>();
            for (int i = 0; i < inventoryResponse.getData().size(); i++) {
                InventoryData inventoryData = inventoryResponse.getData().get(i);
                if (inventoryData != null) {
                    // Example: a parent holding three inventories produces three rows, each a
                    // clone whose inventory list holds only one of the three items.
                    if (CollectionUtils.isNotEmpty(inventoryData.getInventories())) {
                        for (int j = 0; j < inventoryData.getInventories().size(); j++) {
                            InventoryData clonedInventoryData = null;
                            try {
                                clonedInventoryData = inventoryData.clone();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            if (clonedInventoryData != null) {
                                // A new list is used so the clone does not share the parent's list
                                // of inventories.
                                List inventoryList = new ArrayList<>();
                                clonedInventoryData.setInventories(inventoryList);
                                inventoryList.add(inventoryData.getInventories().get(j));
                                clonedInventoryData.setInventories(inventoryList);
                                tempList.add(clonedInventoryData);
                            }
                        }
                    }
                }
            }

            // When no parent had any inventories, the empty view is shown and an empty list is
            // bound.
            if (CollectionUtils.isNotEmpty(tempList)) {
                inventoriesList.addAll(tempList);
            } else {
                showVisibility(R.id.tv_empty_view);
            }
        }

        // A new adapter is built on every call, bound to the same inventoriesList, and it routes
        // row clicks back to onItemClick.
        baseRecycleAdapter = new BaseRecycleAdapter<InventoryData>(this, inventoriesList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(baseRecycleAdapter);
        baseRecycleAdapter.setClickInterface(this);
    }

    @Override
    public void onItemClick(View view, int position, Object object, int type) {
        if (type == AppConstants.ACTION_TYPE.INVENTORY_ITEM) {
            InventoryData inventoryData = (InventoryData) object;

            // Acts only if the clicked item is already marked selected when the click arrives. In
            // new mode, every row whose name contains "router" (ignoring case) is cleared, then
            // the clicked one is set again. Example: routers A and B are selected and B is
            // clicked, so only B stays selected among routers. Other items keep their state.
            if (!isReplace) {
                // Only one router may be selected at a time
                if (inventoryData != null && (inventoryData.isSelected()) && inventoryData.getName().toLowerCase().contains("router")) {
                    for (InventoryData inventoryModel : inventoriesList) {
                        if (inventoryModel.getName().toLowerCase().contains("router"))
                            inventoryModel.setSelected(false);
                    }
                    inventoryData.setSelected(true);
                }
            } else {
                // Replacement allows a single selected item
                if (inventoryData != null && (inventoryData.isSelected())) {
                    for (InventoryData inventoryModel : inventoriesList) {
                        inventoryModel.setSelected(false);
                    }
                    inventoryData.setSelected(true);
                }
            }
            baseRecycleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == AppConstants.REQUEST_CODES.ASSIGN_MAIN) {
            // Callers other than a task or an assigned CAF stay here: the rows are rebuilt from
            // the old response and a new request refreshes them. A task or CAF caller gets
            // RESULT_OK and this screen closes.
            if (fromScreen != AppConstants.FROM_SCREEN.TASK && fromScreen != AppConstants.FROM_SCREEN.ASSIGNED_CAF) {
                setRecyclerAdapter();
                baseRecycleAdapter.notifyDataSetChanged();
                getInventoryAssigned();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    protected void showInventoryAssignType() {
        seletedType = "none";
        final Dialog customDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        customDialog.setContentView(R.layout.dialog_assign_inventory_type);
        customDialog.setTitle(R.string.error_inventory_type);
        customDialog.show();
        // The spinner listener is attached here, so seletedType follows whatever is picked in this
        // dialog.
        setSpinner(customDialog);

        customDialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the placeholder "Select" is chosen, submit does nothing and the dialog
                // stays open.
                if (!seletedType.equalsIgnoreCase("Select")) {
                    for (InventoryData inventoryData : selectedInventoryList) {
                        // Every selected item is tagged with the chosen type before the checks, so
                        // a failed check can leave some items tagged.
                        inventoryData.setSeletedType(seletedType);
                        if (seletedType.equalsIgnoreCase("customer")) {
                            // Only the text "customer" (ignoring case) counts as a customer
                            // choice, and it rejects items whose consumption type code is 2. Any
                            // other text rejects code 1. The first failing item closes the dialog
                            // without starting the next screen.
                            if (inventoryData.getCategory().getConsumptionTypeCode() == 2) {
                                showToast(inventoryData.getName() + " is not customer type inventory");
                                customDialog.dismiss();
                                return;
                            }
                        } else {
                            if (inventoryData.getCategory().getConsumptionTypeCode() == 1) {
                                showToast(inventoryData.getName() + " is not internal usage inventory");
                                customDialog.dismiss();
                                return;
                            }
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("crm_customer_account_data", crmCustomerAccountData);
                    bundle.putSerializable("customerCafData", cafData);
                    // The field is declared as an ArrayList, so this cast holds.
                    bundle.putSerializable("selectedInventoryList", (Serializable) selectedInventoryList);
                    bundle.putInt("from screen", fromScreen);
                    bundle.putBoolean("isReplaceInventory", isReplace);
                    // Only a task caller has a task model to forward.
                    if (fromScreen == AppConstants.FROM_SCREEN.TASK) {
                        bundle.putSerializable("task model data", taskModel);
                    }
                    // The result comes back to onActivityResult with ASSIGN_MAIN.
                    startNextActivityForResult(bundle, InventoryDetailActivity.class, AppConstants.REQUEST_CODES.ASSIGN_MAIN);
                    customDialog.dismiss();
                }
            }
        });
        customDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        customDialog.setCancelable(true);
        customDialog.show();
    }

    private void setSpinner(Dialog dialog) {
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinr);
        spinner.setOnItemSelectedListener(this);
        List<String> categories = new ArrayList<String>();
        categories.add("Select");
        // "Select" is always first. An assigned CAF gets only Customer. A task gets one option:
        // Internal Usage when its task type is "inventory_internal" (ignoring case), otherwise
        // Customer. Other callers get Internal Usage, unless in replace mode, followed by
        // Customer.
        if (fromScreen != AppConstants.FROM_SCREEN.ASSIGNED_CAF) {
            if (fromScreen == AppConstants.FROM_SCREEN.TASK) {
                if (taskModel.getTaskType().equalsIgnoreCase("inventory_internal")) {
                    categories.add("Internal Usage");
                } else {
                    categories.add("Customer");
                }
            } else {
                if (!isReplace) {
                    categories.add("Internal Usage");
                }
                categories.add("Customer");
            }
        } else {
            categories.add("Customer");
        }
        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(this, R.layout.row_spinner,
                categories);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the option's text, which the submit handler compares against "Select" and
        // "customer".
        seletedType = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
