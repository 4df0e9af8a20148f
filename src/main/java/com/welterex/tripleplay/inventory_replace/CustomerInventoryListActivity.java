/*
 * Lists inventory so the user can pick a unit to replace, keeping only units whose category
 * matches the newly selected inventory item. loadBundle reads the customer, a mode flag and the
 * first selected item. In customer mode onPostCreate fetches the customer's own inventory;
 * otherwise the search box runs an internal search. Both replies pass through onPostExecute into
 * setRecyclerAdapter. Tapping a row either opens the replacement screen directly or, for an
 * out-of-warranty router, first looks up the customer's account and collects payment.
 * selectedInvData carries the tapped row across that payment round trip, and a successful
 * replacement closes this screen with RESULT_OK.
 */
package com.welterex.tripleplay.inventory_replace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.activities.PaymentCollectionActivity;
import com.welterex.tripleplay.activities.PaymentCollectionLeaseLine;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.CrmCustomer.CrmCustomerAccountData;
import com.welterex.tripleplay.models.Inventory.InventoryData;
import com.welterex.tripleplay.models.Inventory.PendingInventoryData;
import com.welterex.tripleplay.models.Inventory.PendingInventoryResponse;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.Staff.Customer.CustomerResponse;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class CustomerInventoryListActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {
    private LinearLayout ll_search_customer_inventory;
    private RecyclerView recyclerView;
    private BaseRecycleAdapter baseRecycleAdapter;
    /**
     * Customer passed in the bundle. Its user id drives every request here, and its CRM type
     * selects both the account endpoint and the isCrmBroadband flag.
     */
    private CrmCustomerAccountData customerAccountData;
    /**
     * First entry of the selectedInventoryList extra. Only its category name is used, as the
     * filter for the listed rows.
     */
    private InventoryData newSelectedInventoryData;
    /**
     * Backing list handed to each new adapter; it is cleared and refilled in place on every
     * result.
     */
    private List<PendingInventoryData> inventoryDataList = new ArrayList<>();
    /**
     * Read from the showInventoryExtraField extra. When true, the customer's inventory is loaded
     * on start; when false, the list comes from the search box.
     */
    private boolean isCustomerType;
    private EditText edtTxt_search;
    /**
     * Row last tapped, kept so it can still be passed to the replacement screen once the payment
     * screen returns.
     */
    private PendingInventoryData selectedInvData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_assigned);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initToolBar("Customer's Inventory");
        edtTxt_search = findViewById(R.id.edtTxt_search);
        setOnClickListener(R.id.iv_search);

        if (!isCustomerType) {
            findViewById(R.id.ll_search_customer_inventory).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.iv_search){
            // The length is checked after trimming, so surrounding spaces do not count.
            if(TextUtils.isEmpty(getEditText(R.id.edtTxt_search))
                    || getEditText(R.id.edtTxt_search).trim().length() < 10){
                showToast("Enter Size at least 10 digits");
            }else {
                // The trimmed text is what gets sent, so the query matches what was
                // length-checked; for example, "  0123456789 " passes and goes out as ten
                // characters.
                getInventoryBySearchTermInternal(getEditText(R.id.edtTxt_search).trim());
            }
        }
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        customerAccountData = (CrmCustomerAccountData) bundle.getSerializable("customerData");
        isCustomerType = bundle.getBoolean("showInventoryExtraField");
        List<InventoryData> inventoryDataList = (List) bundle.getSerializable("selectedInventoryList");
        // The extra must hold at least one item, because only index 0 is read.
        newSelectedInventoryData = inventoryDataList.get(0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Only customer mode loads a list automatically; in search mode nothing is fetched until
        // the search icon is tapped.
        if (isCustomerType) {
            getInventoryAssignedToCustomer();
        }
    }

    /**
     * Requests the customer's account list for the payment step. It uses the CRM broadband
     * endpoint when the customer's CRM type equals "crm" ignoring case, and the other list
     * endpoint otherwise. Both replies arrive under OLD_GET_CUSTOMER_ACCOUNT_LIST.
     */
    private void getCustomerDetailOldApi() {
        if(customerAccountData.getCrmType().equalsIgnoreCase("crm")){
            executeTask(AppConstants.TASK_CODES.OLD_GET_CUSTOMER_ACCOUNT_LIST,
                    ApiRequestGenerator.getCustomerListCrmBroadband("XaYnrxEQ",
                            customerAccountData.getUserId()));
        }else {
            executeTask(AppConstants.TASK_CODES.OLD_GET_CUSTOMER_ACCOUNT_LIST,
                    ApiRequestGenerator.getCustomerList("HQQm2igB",
                            customerAccountData.getUserId()));
        }
    }

    /**
     * Loads the inventory held under this customer's user id; the reply arrives under
     * INVENTOR_BY_CUSTOMER.
     */
    private void getInventoryAssignedToCustomer() {
        executeTask(AppConstants.TASK_CODES.INVENTOR_BY_CUSTOMER, ApiRequestGenerator.getInventoryCollectFromCustomer(customerAccountData.getUserId(), false));
    }

    /**
     * Runs the internal inventory search; its reply is handled by the same branch as the customer
     * fetch in onPostExecute.
     */
    private void getInventoryBySearchTermInternal(String searchTerm) {
        executeTask(AppConstants.TASK_CODES.SEARCH_INTERNAL_INVENTORY, ApiRequestGenerator.
                searchInternalInventoryList(searchTerm));
    }

    @Override
    public void onPostExecute(Object result, int qCode, Object... params) {
        super.onPostExecute(result, qCode, params);
        switch (qCode) {
            // inventory assigned to the customer, or internal search results
            case AppConstants.TASK_CODES.INVENTOR_BY_CUSTOMER:
            case AppConstants.TASK_CODES.SEARCH_INTERNAL_INVENTORY:
                PendingInventoryResponse pendingInventoryResponse = (PendingInventoryResponse) result;
                // An error reply and a null data payload are handled alike: the list is cleared
                // and the empty view is shown, each with its own toast.
                if (!pendingInventoryResponse.getError()) {
                    if(pendingInventoryResponse.getData() != null) {
                        setRecyclerAdapter(pendingInventoryResponse.getData());
                        baseRecycleAdapter.notifyDataSetChanged();
                    }else {
                        inventoryDataList.clear();
                        showToast("Assign the New Inventory");
                        showVisibility(R.id.tv_empty_view);
                    }
                } else {
                    inventoryDataList.clear();
                    showToast("No inventory found. Assign the new Inventory.");
                    showVisibility(R.id.tv_empty_view);
                }
                break;
            // customer account lookup before collecting payment
            case AppConstants.TASK_CODES.OLD_GET_CUSTOMER_ACCOUNT_LIST:
                CustomerResponse customerResponse = (CustomerResponse) result;
                if (!customerResponse.getError()) {
                    List<CustomerAccountData> accountDataList = customerResponse.getCustomerData().getAccountData();
                    if (CollectionUtils.isNotEmpty(accountDataList)) {
                        CustomerAccountData customerAccountData = null;
                        // Takes the first account whose user id matches this customer's, ignoring
                        // case. If none matches, null is passed on and
                        // startPaymentCollectionActivity opens nothing.
                        for (CustomerAccountData customerAccountData1 : accountDataList) {
                            if (customerAccountData1.getUserID().equalsIgnoreCase(this.customerAccountData.getUserId())) {
                                customerAccountData = customerAccountData1;
                                break;
                            }
                        }
                        startPaymentCollectionActivity(customerAccountData);
                    }
                }
                break;
        }
    }

    private void setRecyclerAdapter(List<PendingInventoryData> pendingInvList) {
        // A null or empty response leaves inventoryDataList empty.
        inventoryDataList.clear();
        if (CollectionUtils.isNotEmpty(pendingInvList)) {
            for (PendingInventoryData pendingInventoryData : pendingInvList) {
                // A row is kept when its category name contains the new item's category name,
                // ignoring case. For example, a new "Router" item keeps rows in "Wifi Router" and
                // "router" but drops "Modem".
                if (pendingInventoryData.getCategory().getName().toLowerCase().contains(newSelectedInventoryData.getCategory().getName().toLowerCase())) {
                    inventoryDataList.add(pendingInventoryData);
                    // Only the rows that are kept are tagged with the INVENTORY_REPLACE view type.
                    pendingInventoryData.setViewType(AppConstants.VIEW_CODES.INVENTORY_REPLACE);
                }
            }
        }

        // A new adapter and layout manager are built on every result, and the adapter wraps the
        // same inventoryDataList instance.
        baseRecycleAdapter = new BaseRecycleAdapter(this, inventoryDataList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(baseRecycleAdapter);
        // Row clicks come back to onItemClick on this activity.
        baseRecycleAdapter.setClickInterface(this);
    }

    @Override
    public void onItemClick(View view, int position, Object data, int viewType) {
        selectedInvData = (PendingInventoryData) data;
        switch (viewType) {
            // Only ITEM_CLICK is handled; any other view type does nothing.
            case AppConstants.ACTION_TYPE.ITEM_CLICK:
                // Rows without assignment detail are ignored, because the warranty state is read
                // from it.
                if(selectedInvData.getAssignmentDetail() != null) {
                    // a router out of warranty needs payment before replacement
                    if(!selectedInvData.getAssignmentDetail().isWarrantyPeriod() && selectedInvData.getCategory().getName().toLowerCase().contains("router")){
                        getCustomerDetailOldApi();
                    }else {
                        // Any item still under warranty, or any category not containing "router",
                        // goes straight to replacement.
                        startInventoryReplaceActivity(selectedInvData);
                    }
                }
                break;
        }

    }

    /**
     * Passes this activity's own intent extras along with the chosen row, so the replacement
     * screen also gets the customer data and selection list. Its result returns under
     * INVENTORY_REPLACE.
     */
    private void startInventoryReplaceActivity(PendingInventoryData selectedInvData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedInventoryData",selectedInvData);
        bundle.putAll(getIntent().getExtras());
        startNextActivityForResult(bundle,InventoryReplaceActivity.class,AppConstants.REQUEST_CODES.INVENTORY_REPLACE);
    }


    /**
     * Opens payment collection for the matched account. The lease-line screen is used when the
     * service type equals "Lease Line" ignoring case, and the general screen otherwise. A null
     * account starts nothing.
     */
    private void startPaymentCollectionActivity(CustomerAccountData customerAccountData) {
        boolean isCrm=false;
        // isCrm comes from the customer passed into this activity, not from the matched account.
        // Because it is compared with "CRM" ignoring case, it agrees with the endpoint choice in
        // getCustomerDetailOldApi.
        isCrm= this.customerAccountData.getCrmType().equalsIgnoreCase("CRM");
        if (customerAccountData != null) {

            Bundle bundle = new Bundle();
            bundle.putBoolean("isCrmBroadband",isCrm);
            bundle.putParcelable("customer_account_data", customerAccountData);
            bundle.putSerializable("customerData", this.customerAccountData);
            if(customerAccountData.getServiceType().equalsIgnoreCase("Lease Line")){
                startNextActivityForResult(bundle, PaymentCollectionLeaseLine.class,AppConstants.REQUEST_CODES.PAYMENT_COLLECTION_ACTIVITY);
            }else {
                startNextActivityForResult(bundle, PaymentCollectionActivity.class,AppConstants.REQUEST_CODES.PAYMENT_COLLECTION_ACTIVITY);
            }


        }
    }

    /**
     * A successful payment continues to replacement using the saved selectedInvData. A successful
     * replacement returns RESULT_OK to the caller and closes this screen. Any other result code
     * leaves the list open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == AppConstants.REQUEST_CODES.PAYMENT_COLLECTION_ACTIVITY){
            if(resultCode == RESULT_OK){
              startInventoryReplaceActivity(selectedInvData);
            }
        }else
            if(requestCode == AppConstants.REQUEST_CODES.INVENTORY_REPLACE){
            if(resultCode == RESULT_OK){
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
