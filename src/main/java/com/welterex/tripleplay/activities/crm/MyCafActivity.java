/*
 * Lists the salesman's CAF customer records page by page from the server and lets the user search,
 * filter and act on them. When opened as ASSIGNED_CAF it requests records with the status taken
 * from the bundle; otherwise it requests all customers with an optional filter query. Each page
 * passes through onPostExecute into the pagination adapter and is appended to
 * customerDataListCopy. The search box filters that copy locally, reusing customerDataList as its
 * match list. The scroll listener's loadMoreItems fetches further pages, row actions start payment
 * or work-status screens, and their results reload the list or send an inventory-status update.
 */
package com.welterex.tripleplay.activities.crm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.welterex.tripleplay.Listener.PaginationScrollListener;
import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AddPaymentActivity;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.activities.ChangeWorkStatusActivity;
import com.welterex.tripleplay.activities.FilterActivity;
import com.welterex.tripleplay.adapter.BasePaginationAdapter;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.CrmCustomer.CrmCustomerAccountData;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Mycaf.AllCustomerResponse;
import com.welterex.tripleplay.models.StringModel;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class MyCafActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {
    private RecyclerView recyclerView;
    private EditText mEdtTxtSearchBar;
    /**
     * Mode from the "from screen" extra. ASSIGNED_CAF switches the request type and the toolbar
     * title, and makes loadBundle read status.
     */
    private int fromScreen;
    /**
     * Set only in ASSIGNED_CAF mode. It is stamped on every loaded record and sent with
     * inventory-status updates.
     */
    private String status;
    /**
     * Shared buffer: onPostExecute fills it with the latest page, and onTextChanged clears it and
     * refills it with search matches.
     */
    private List<UpdateCustomerData> customerDataList = new ArrayList<>();
    /**
     * Accumulates every page received and is the source for local search. It is cleared when
     * request 33 returns or the filter is applied or cleared.
     */
    private List<UpdateCustomerData> customerDataListCopy = new ArrayList<>();
    /**
     * True while a next-page request is pending; the scroll listener reads it so it does not start
     * another load.
     */
    private boolean isLoading = false;
    private static final int PAGE_START = 1;
    /**
     * -1 until the first non-empty response; after that it is ceil(total / 20).
     */
    private int LAST_PAGE = -1;
    /**
     * Total record count reported by the latest non-empty response.
     */
    private int TOTAL_ELEMENTS;
    private int currentPage = PAGE_START;
    private boolean isLastPage;
    private boolean isFirstPage;
    private BasePaginationAdapter basePaginationAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The CAF last chosen for a work-status change; onActivityResult uses it after
     * ChangeWorkStatusActivity returns.
     */
    private UpdateCustomerData cafData;
    private Context context = this;
    /**
     * Filter sent with the all-customers request. It is empty when there is no filter; otherwise
     * it begins with '&'.
     */
    String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_caf);
        recyclerView = findViewById(R.id.recyclerView);

        mEdtTxtSearchBar = findViewById(R.id.edtTxt_search);
        // loadBundle must have set fromScreen and status by now. Only the three status values
        // below set a title; any other value leaves initToolBar uncalled.
        if (fromScreen == AppConstants.FROM_SCREEN.ASSIGNED_CAF) {
            switch (status) {
                case "PENDING_WIRING":
                    initToolBar("Pending Wiring CAFs");
                    break;
                case "PENDING_FIBRE":
                    initToolBar("Pending Fibre CAFs");
                    break;
                case "PENDING_INSTALLATION":
                    initToolBar("Pending Installation CAFs");
                    break;
            }
        } else {
            initToolBar(getString(R.string.mycaf));
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setPadding(2, 2, 2, 2);
        setOnClickListener(R.id.ll_filter, R.id.ll_filter_clear);
        setRecyclerAdapter();
        setOnTextChangeListener(R.id.edtTxt_search);
    }

    @Override
    public void onTextChanged(int id, CharSequence s, int start, int before, int count) {
        super.onTextChanged(id, s, start, before, count);
        if (id == R.id.edtTxt_search) {
            // The page held in customerDataList is discarded here, because the list now collects
            // search matches.
            customerDataList.clear();
            if(TextUtils.isEmpty(s)) {
                basePaginationAdapter.clear();
                basePaginationAdapter.addAll(customerDataListCopy);
            }else {
                basePaginationAdapter.clear();
                String search = s.toString().toLowerCase();
                for (UpdateCustomerData crmCustomerAccountData : customerDataListCopy) {
                    if (crmCustomerAccountData.getMetaInfo().getCustomerJson().getCustomerDetails().getCustomerName().getCustomerBasicDetailString().toLowerCase().contains(search) ||
                            crmCustomerAccountData.getMetaInfo().getCustomerJson().getCustomerDetails().getRegisteredNumber().toLowerCase().contains(search) ||
                            (crmCustomerAccountData.getCafNumber() != null && crmCustomerAccountData.getCafNumber().toLowerCase().contains(search))) {
                        customerDataList.add(crmCustomerAccountData);
                    }
                }
                // Nothing matched locally: fetch the next page unless all pages are loaded
                if (CollectionUtils.isEmpty(customerDataList) && currentPage != LAST_PAGE) {
                    // Mirrors loadMoreItems: the page counter advances before isLastPage is
                    // checked.
                    isLoading = true;
                    currentPage = currentPage + 1;
                    if (!isLastPage) {
                        basePaginationAdapter.addLoadingFooter(new CrmCustomerAccountData());
                        getCafData();
                    }
                } else {
                    basePaginationAdapter.addAll(customerDataList);
                }
            }

        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first fetch runs with currentPage at PAGE_START, so its result replaces the adapter
        // contents.
        getCafData();
    }

    @Override
    public void onPreExecute(int id) {
        super.onPreExecute(id);
        // For later pages the progress bar is hidden, and the loading footer added before the
        // request stays in the list.
        if (currentPage != PAGE_START) hideProgressBar();
    }

    @Override
    public void onPostExecute(Object result, int requestCode, Object... params) {
        super.onPostExecute(result, requestCode, params);
        if (requestCode == AppConstants.TASK_CODES.GET_ALL_CUSTOMER) {
            AllCustomerResponse response = (AllCustomerResponse) result;
            if (!response.getError()) {
                if (response.getData() != null) {
                    if (CollectionUtils.isNotEmpty(response.getData())) {
                        // Only a non-empty data list updates the totals and rows; an empty one
                        // leaves them unchanged.
                        TOTAL_ELEMENTS = response.getTotalCount();
                        customerDataList.clear();
                        for (int i = 0; i < response.getData().size(); i++) {
                            // Each element of data is itself a list, and only its first record is
                            // used. That record is stamped with the current status and screen mode
                            // before it is stored.
                            response.getData().get(i).get(0).setCafStatus(status);
                            response.getData().get(i).get(0).setFromScreen(fromScreen);
                            customerDataList.add(response.getData().get(i).get(0));
                        }
                        // The copy grows with every page, so search covers all pages loaded since
                        // the last reset.
                        customerDataListCopy.addAll(customerDataList);
                        // LAST_PAGE must be recomputed before isLastPage is decided below.
                        findLastPage();
                        if (currentPage == PAGE_START) isFirstPage = true;
                        else isFirstPage = false;
                        if (currentPage == LAST_PAGE) isLastPage = true;
                        else isLastPage = false;
                        // The first page replaces the adapter contents. Later pages remove the
                        // footer and append. An empty data list only loses the footer, below.
                        if (isFirstPage) loadFirstPage(customerDataList);
                        else loadNextPage(customerDataList);
                    }
                } else {
                    showToast(response.getMessage());
                    showVisibility(R.id.tv_empty_view);
                }

            } else {
                showToast(response.getMessage());
                showVisibility(R.id.tv_empty_view);

            }
            // Removes the footer left by a failed or empty later page; after loadNextPage,
            // isLoading is already false, so this step is skipped.
            if (isLoading && currentPage != PAGE_START) {
                basePaginationAdapter.removeLoadingFooter();
                isLoading = false;
            }
            basePaginationAdapter.notifyDataSetChanged();
            // While a search is typed, the rows loaded so far are searched again, so a fetched
            // page shows only its matches.
            if (!TextUtils.isEmpty(mEdtTxtSearchBar.getText()))
                onTextChanged(R.id.edtTxt_search, mEdtTxtSearchBar.getText(), 0, 0, 0);
        }
    }

    // 20 items per page
    private void findLastPage() {
        // Example: 45 records give ceil(2.25) = 3 pages, so the page-3 response sets isLastPage;
        // 40 records give exactly 2.
        LAST_PAGE = (int) Math.ceil((double) TOTAL_ELEMENTS / 20.0);
    }

    /**
     * Replaces all adapter contents with the page; this is used for page 1, which follows any
     * reset of currentPage.
     */
    private void loadFirstPage(List<UpdateCustomerData> customerDataList) {
        basePaginationAdapter.clear();
        basePaginationAdapter.addAll(customerDataList);
    }

    private void loadNextPage(List<UpdateCustomerData> customerDataList) {
        Log.d(TAG, "loadNextPage: " + currentPage);
        basePaginationAdapter.removeLoadingFooter();
        // isLoading is cleared here, or in onPostExecute when a later page fails or is empty.
        // Until then, the scroll listener sees a load in progress.
        isLoading = false;
        basePaginationAdapter.addAll(customerDataList);
    }

    /**
     * Builds the adapter and list, registers this activity for row actions, and installs the
     * scroll listener that drives paging.
     */
    private void setRecyclerAdapter() {
        basePaginationAdapter = new BasePaginationAdapter<UpdateCustomerData>(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(basePaginationAdapter);
        basePaginationAdapter.setClickInterface(this);
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {

            @Override
            protected void loadMoreItems() {
                // currentPage advances before the isLastPage check, so a call after the last page
                // raises it without sending a request.
                isLoading = true;
                currentPage = currentPage + 1;
                if (!isLastPage) {
                    basePaginationAdapter.addLoadingFooter(new CrmCustomerAccountData());
                    getCafData();
                }

            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_ELEMENTS;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    /**
     * ASSIGNED_CAF mode requests by status and page and does not send query; other modes send page
     * and query. Either response returns under GET_ALL_CUSTOMER.
     */
    private void getCafData() {
        Integer userid = SalesmanProfileData.getInstance().getId();

        executeTask(AppConstants.TASK_CODES.GET_ALL_CUSTOMER,
                fromScreen == AppConstants.FROM_SCREEN.ASSIGNED_CAF ?
                        ApiRequestGenerator.getCustomerByStatus(userid,
                                status, currentPage) :
                        ApiRequestGenerator.getAllCustomer(userid, currentPage,query));
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            fromScreen = bundle.getInt("from screen");
            if (fromScreen == AppConstants.FROM_SCREEN.ASSIGNED_CAF) {
                // toString turns the serialized extra into the string that onCreate's switch
                // compares.
                status = bundle.getSerializable("assigned caf status").toString();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, Object item, int type) {
        UpdateCustomerData data = (UpdateCustomerData) item;
        // Payment screens receive the record wrapped in a one-element list; the status screens
        // receive the record itself.
        List<UpdateCustomerData> updateCustomerData = new ArrayList<>();
        updateCustomerData.add(data);
        switch (type) {
            case AppConstants.ACTION_TYPE.ADD_PAYMENT_ACTIVITY_QR:
                Bundle bundle = new Bundle();
                // The QR variant differs only by the qr_payment flag.
                bundle.putBoolean("qr_payment", true);
                bundle.putSerializable("updateCustomerData", (Serializable) updateCustomerData);
                Intent intent = new Intent(this, AddPaymentActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.START_ADD_PAYMENT_DETAIL);
                break;
            case AppConstants.ACTION_TYPE.ADD_PAYMENT_ACTIVITY:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("updateCustomerData", (Serializable) updateCustomerData);
                Intent intent1 = new Intent(this, AddPaymentActivity.class);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, AppConstants.REQUEST_CODES.START_ADD_PAYMENT_DETAIL);
                break;
            case AppConstants.ACTION_TYPE.CHANGE_CAF_STATUS_FOLLOW_UP:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("updateCustomerData", data);
                bundle2.putInt("follow up button", 9);
                cafData = null;
                Intent intent2 = new Intent(this, ChangeWorkStatusActivity.class);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, AppConstants.REQUEST_CODES.CHANGE_WORK_STATUS);
                break;
            case AppConstants.ACTION_TYPE.CHANGE_CAF_STATUS:
                // Asks first whether inventory is assigned; see openWorkStatusDialog.
                openWorkStatusDialog(data);
                break;
        }
    }

    /**
     * Stores the record in cafData so later results can act on it. Yes opens
     * ChangeWorkStatusActivity under CHANGE_WORK_STATUS. No first opens it in ASSIGNED_CAF mode
     * under request 45, and a RESULT_OK from that opens it again under CHANGE_WORK_STATUS with
     * cafData.
     */
    private void openWorkStatusDialog(UpdateCustomerData data) {
        final Dialog dialog = new Dialog(this);
        cafData = data;
        dialog.setContentView(R.layout.dialog_assign_status);
        dialog.setTitle("Is Inventory Assigned ?");
        dialog.findViewById(R.id.btn_yes).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("updateCustomerData", data);
            Intent intent = new Intent(MyCafActivity.this, ChangeWorkStatusActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, AppConstants.REQUEST_CODES.CHANGE_WORK_STATUS);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("customerCafData", data);
                bundle.putSerializable("crm_customer_account_data", data.getCrmUser());
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.ASSIGNED_CAF);
                startNextActivityForResult(bundle, ChangeWorkStatusActivity.class, 45);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_filter:
                // Offers three field choices to FilterActivity; the chosen condition comes back
                // through the FILTER case of onActivityResult.
                Bundle bundle = new Bundle();
                List<StringModel> models = new ArrayList<>();
                models.add(new StringModel("CAF No"));
                models.add(new StringModel("NAME"));
                models.add(new StringModel("Mobile"));
                bundle.putSerializable("filter_condition", (Serializable) models);
                startNextActivityForResult(bundle, FilterActivity.class, AppConstants.REQUEST_CODES.FILTER);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case R.id.ll_filter_clear:
                // Resetting query, page and the search copy makes the next response a fresh first
                // page that replaces the list.
                query ="";
                currentPage = PAGE_START;
                customerDataListCopy.clear();
                getCafData();
                findViewById(R.id.view_filter).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AppConstants.REQUEST_CODES.START_ADD_PAYMENT_DETAIL:
                // Reloads from the first page whatever result code the payment screen returns.
                customerDataList.clear();
                customerDataListCopy.clear();
                currentPage = PAGE_START;
                getCafData();
                break;
            case AppConstants.REQUEST_CODES.CHANGE_WORK_STATUS:
                if (resultCode == RESULT_OK && cafData != null) {
                    // cafData is the CAF last opened for a work-status change; a follow-up clears it.
                    executeTask(AppConstants.TASK_CODES.UPDATE_CUSTOMER_INVENTORY_STATUS,
                            ApiRequestGenerator.updateCustomerInventoryStatus(status, cafData.getId()));
                }
                break;

            // Second step of the dialog's No path; cafData still holds the record chosen in
            // openWorkStatusDialog.
            case 45:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("updateCustomerData", cafData);
                    Intent intent = new Intent(this, ChangeWorkStatusActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, AppConstants.REQUEST_CODES.CHANGE_WORK_STATUS);
                }
                break;
            case AppConstants.REQUEST_CODES.FILTER:
                if(resultCode == RESULT_OK){
                    // A returned condition q becomes "&q", and the list restarts at page 1 with an
                    // empty search copy.
                    query = (String) data.getSerializableExtra("filter_condition");
                    query = "&"+query;
                    currentPage = PAGE_START;
                    customerDataListCopy.clear();
                    getCafData();
                    findViewById(R.id.view_filter).setVisibility(View.VISIBLE);
                }
                break;

        }
    }

}
