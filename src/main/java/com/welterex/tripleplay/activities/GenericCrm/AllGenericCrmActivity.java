/*
 * Lists generic CRM tickets for one status screen, chosen by the integer "fromScreen" from the
 * launch bundle, and pages through them as the user scrolls. getGenericCrmData turns that screen
 * code into a status query value and a toolbar title, then getCrmData requests currentPage.
 * onPostExecute takes the page, works out the last page, and either replaces or appends adapter
 * rows. The scroll listener advances currentPage and reuses getCrmData, so status, invCollection
 * and searchKey are shared state that must be set before any paging request.
 */
package com.welterex.tripleplay.activities.GenericCrm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welterex.tripleplay.Listener.PaginationScrollListener;
import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.adapter.BasePaginationAdapter;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.GenericCrmData;
import com.welterex.tripleplay.models.GenericCrmResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Preferences;

public class AllGenericCrmActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {
    private RecyclerView recyclerView;
    private TextView emptyView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * fromScreen is read in loadBundle and picks the status, the title and which request builder
     * getCrmData uses; it stays 0 if the bundle lacks the key.
     */
    private int salesmanId, fromScreen;
    /**
     * status holds the value sent to the server, and for inventory screens it already has the form
     * "invCollectionStatus=..."; searchKey is either empty or a "&crmUserId=..." fragment that is
     * appended to status.
     */
    private String status, searchKey;
    /**
     * Only the inventory collection screens set this to true, and nothing here resets it; it
     * switches getCrmData to the request scoped by salesman.
     */
    private boolean invCollection;
    private BasePaginationAdapter basePaginationAdapter;
    private int pageNo = 1;
    private boolean isFirstPage;
    private boolean isLastPage;
    private boolean isLoading = false;
    /**
     * Stays -1 until the first non-empty response, so no page can match it before then; after that
     * it is ceil(TOTAL_ELEMENTS / 20).
     */
    private int LAST_PAGE = -1;
    private int currentPage = PAGE_START;
    private List<GenericCrmData> genericCrmDataList = new ArrayList<>();
    /**
     * Total ticket count from the latest non-empty response, used for LAST_PAGE and returned by
     * the scroll listener's getTotalPageCount.
     */
    private int TOTAL_ELEMENTS;
    private static final int PAGE_START = 1;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_assigned);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = (TextView) findViewById(R.id.tv_empty_view);
        recyclerView.setPadding(2, 2, 2, 2);
        // The adapter must exist before any response or resume, since onPostExecute, onResume and
        // the scroll listener all use basePaginationAdapter.
        setRecyclerAdapter();
        setOnClickListener(R.id.iv_search, R.id.clear_button);
    }

    private void initViews() {
        switch (fromScreen) {
            case AppConstants.VIEW_CODES.INV_COLL_GEN_CRM:
            case AppConstants.VIEW_CODES.COLLECTED_INV_GEN_CRM:
            case AppConstants.VIEW_CODES.INV_COLL_FOLLOW_UP:
                findViewById(R.id.ll_search_customer_inventory).setVisibility(View.VISIBLE);
                ((EditText) findViewById(R.id.edtTxt_search)).setHint("Search By UserID");
                findViewById(R.id.btn_clear).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Clearing drops the search fragment and rebuilds status from the screen code, so the
            // unfiltered list is fetched again from page one.
            case R.id.clear_button:
                setEditText(R.id.edtTxt_search, "");
                searchKey = "";
                getGenericCrmData();
                break;
            case R.id.iv_search:
                // A non-empty box adds a user filter, e.g. typing "42" gives searchKey
                // "&crmUserId=42"; an empty box behaves the same as clear.
                if (!TextUtils.isEmpty(getEditText(R.id.edtTxt_search))) {
                    searchKey = "&crmUserId=" + getEditText(R.id.edtTxt_search);
                } else
                    searchKey = "";

                getGenericCrmData();
                break;
        }
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            fromScreen = bundle.getInt("fromScreen");
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Android calls onPostCreate before onResume, so status is already built when onResume's
        // own getCrmData call is sent.
        getGenericCrmData();
    }

    @Override
    public void onPreExecute(int taskCode) {
        super.onPreExecute(taskCode);
        // Only for pages after the first is hideProgressBar called after the base pre-execute
        // step; page one keeps whatever the base class shows.
        if (currentPage != PAGE_START)
            hideProgressBar();
    }

    private void getGenericCrmData() {
        // Each rebuild restarts at page one, because status may now carry a different search
        // fragment.
        currentPage = PAGE_START;

        // A screen code with no matching case leaves status as it was, which is null on first use.
        switch (fromScreen) {
            case AppConstants.VIEW_CODES.NEW_GEN_CRM:
                status = "NEW";
                initToolBar("New Tickets");
                break;
            case AppConstants.VIEW_CODES.ASSIGN_GEN_CRM:
                status = "ASSIGNED";
                initToolBar("Assigned Tickets");
                break;
            case AppConstants.VIEW_CODES.FOLLOWUP_GEN_CRM:
                status = "FOLLOW_UP";
                initToolBar("Follow up Tickets");
                break;
            case AppConstants.VIEW_CODES.SOFT_CLOSED_GEN_CRM:
                status = "SOFT_CLOSED";
                initToolBar("Soft Closed Tickets");
                break;
            case AppConstants.VIEW_CODES.CLOSED_GEN_CRM:
                status = "CLOSED";
                initToolBar("Closed Tickets");
                break;
            case AppConstants.VIEW_CODES.IN_PROGRESS_GEN_CRM:
                status = "INPROGRESS";
                initToolBar("In Progress Tickets");
                break;
            case AppConstants.VIEW_CODES.RETAIN_GEN_CRM:
                status = "RETAIN";
                initToolBar("Retain Tickets");
                break;
            case AppConstants.VIEW_CODES.SOFT_DISS_GEN_CRM:
                status = "SOFT_DISCONNECTION";
                initToolBar("Soft Diss. Tickets");
                break;
            case AppConstants.VIEW_CODES.CONFIRM_DISS_GEN_CRM:
                status = "CONFIRM_DISCONNECTION";
                initToolBar("Confirm Diss. Tickets");
                break;
            case AppConstants.VIEW_CODES.TEMP_DISS_GEN_CRM:
                status = "TEMP_DISCONNECTION";
                initToolBar("Temporary Diss. Tickets");
                break;
            case AppConstants.VIEW_CODES.INV_COLL_GEN_CRM:
                // Inventory statuses are full key=value pairs, not plain status names, because
                // they go to a different request builder.
                status = "invCollectionStatus=ASSIGNED";
                invCollection = true;
                initToolBar("Inv To Collect");
                break;
            case AppConstants.VIEW_CODES.COLLECTED_INV_GEN_CRM:
                status = "invCollectionStatus=CLOSED";
                invCollection = true;
                initToolBar("Collected Inventory");
                break;

            case AppConstants.VIEW_CODES.INV_COLL_FOLLOW_UP:
                status = "invCollectionStatus=FOLLOW_UP";
                invCollection = true;
                initToolBar("Inv. Coll. Followup Tickets");
                break;
        }
        // Appending gives, e.g., "invCollectionStatus=ASSIGNED" + "&crmUserId=42" =
        // "invCollectionStatus=ASSIGNED&crmUserId=42"; for plain screens the fragment is joined to
        // the status name the same way.
        if (!TextUtils.isEmpty(searchKey)) {
            status = status + searchKey;
        }
        getCrmData();
    }

    private void getCrmData() {
        // Both branches use the same task code, so onPostExecute handles their results the same
        // way; the inventory request is scoped by the current salesman's id, the other by the
        // stored escalation flag, which is false when unset.
        if (invCollection) {
            executeTask(AppConstants.TASK_CODES.GET_ALL_GENERIC_CRM,
                    ApiRequestGenerator.getGenCrmInvColl(status, currentPage, SalesmanProfileData.getInstance().getId()));
        } else {
            boolean isEnableEscalation = Preferences.getData("is_enable_escalation", false);
            executeTask(AppConstants.TASK_CODES.GET_ALL_GENERIC_CRM, ApiRequestGenerator.getGenericCrmByStatus(status, currentPage, isEnableEscalation));
        }
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... param) {
        super.onPostExecute(result, taskCode, param);
        switch (taskCode) {
            case AppConstants.TASK_CODES.GET_ALL_GENERIC_CRM:
                GenericCrmResponse response = (GenericCrmResponse) result;
                if (!response.getError()) {

                    if (CollectionUtils.isNotEmpty(response.getData())) {
                        TOTAL_ELEMENTS = response.getTotalCount();
                        // genericCrmDataList holds only the latest page, which is then handed to
                        // loadFirstPage or loadNextPage.
                        genericCrmDataList.clear();
                        genericCrmDataList.addAll(response.getData());
                        findLastPage();

                        // With 45 tickets, LAST_PAGE is 3, so when page 3 arrives isLastPage
                        // becomes true and the scroll listener stops sending requests.
                        if (currentPage == PAGE_START) isFirstPage = true;
                        else
                            isFirstPage = false;

                        if (currentPage == LAST_PAGE) isLastPage = true;
                        else
                            isLastPage = false;

                        // Page one replaces the rows on screen; later pages remove the loading
                        // footer first and then append.
                        if (isFirstPage) {
                            loadFirstPage(genericCrmDataList);
                        } else {
                            loadNextPage(genericCrmDataList);
                        }
                    } else {
                        stopNextPageLoading();
                        // With a search active, the earlier rows are cleared so an empty search
                        // result does not leave old results visible.
                        if (!TextUtils.isEmpty(searchKey))
                            basePaginationAdapter.clear();
                        showToast(response.getMessage());
                        showVisibility(R.id.tv_empty_view);
                    }
                } else {
                    stopNextPageLoading();
                    showToast(response.getMessage());
                    showVisibility(R.id.tv_empty_view);
                }
                break;
        }

    }

    private void stopNextPageLoading() {
        // Only the scroll listener adds a loading footer, and it always moves currentPage past the
        // first page before doing so, so at page one there is nothing to remove.
        if (currentPage != PAGE_START) {
            basePaginationAdapter.removeLoadingFooter();
            isLoading = false;
        }
    }

    private void findLastPage() {
        // Dividing by 20d keeps the fraction: 45 / 20d = 2.25, which rounds up to 3, whereas
        // integer division would give 2 and drop the partial last page. This assumes 20 rows per
        // page.
        LAST_PAGE = (int) Math.ceil(TOTAL_ELEMENTS / 20d);
    }

    private void loadFirstPage(List<GenericCrmData> results) {
        basePaginationAdapter.clear();
        basePaginationAdapter.addAll(results);
    }

    private void loadNextPage(List<GenericCrmData> results) {
        Log.d(TAG, "loadNextPage: " + currentPage);
        basePaginationAdapter.removeLoadingFooter();
        isLoading = false;
        basePaginationAdapter.addAll(results);

    }

    private void setRecyclerAdapter() {
        basePaginationAdapter = new BasePaginationAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(basePaginationAdapter);
        basePaginationAdapter.setClickInterface(this);

        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {

            @Override
            protected void loadMoreItems() {
                // currentPage is advanced before the last-page check, and a request goes out only
                // when more pages remain; the response then clears isLoading in loadNextPage or
                // stopNextPageLoading.
                AllGenericCrmActivity.this.isLoading = true;
                currentPage += 1;
                if (!AllGenericCrmActivity.this.isLastPage) {
                    // An empty GenericCrmData acts as the footer row until the page arrives.
                    basePaginationAdapter.addLoadingFooter(new GenericCrmData());
                    // Calling REST API
                    getCrmData();
                }
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_ELEMENTS;
            }

            @Override
            public boolean isLastPage() {
                return AllGenericCrmActivity.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return AllGenericCrmActivity.this.isLoading;
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, Object model, int recyclerViewID) {
        // The cast happens before the switch, so every action must pass a GenericCrmData model.
        GenericCrmData genericCrmData = (GenericCrmData) model;
        switch (recyclerViewID) {
            case AppConstants.ACTION_TYPE.ITEM_CLICK:
                Bundle bundle = new Bundle();
                bundle.putInt("generic_crm_id", genericCrmData.getId());
                // The detail screen gets the ticket id and this screen's code under the key "from
                // screen", which has a space, unlike the "fromScreen" key read in loadBundle.
                bundle.putInt("from screen", fromScreen);
                Intent i = new Intent(this, GenericCrmDetailActivity.class);
                i.putExtras(bundle);
                // A RESULT_OK from the detail screen triggers the page-one reload in
                // onActivityResult.
                startActivityForResult(i, AppConstants.REQUEST_CODES.GENERIC_CRM_DETAIL_ACTIVITY);
                break;
            case AppConstants.ACTION_TYPE.MOBILE_CLICK:
                openDialer(genericCrmData);
                break;
        }
    }

    protected void openDialer(GenericCrmData genericCrmData) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user places the call,
        // so no call permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + genericCrmData.getMobileNo()));
        startActivity(callIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AppConstants.REQUEST_CODES.GENERIC_CRM_DETAIL_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                currentPage = PAGE_START;
                basePaginationAdapter.clear();
                // getCrmData is called instead of getGenericCrmData so the current status and
                // search filter are kept.
                getCrmData();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the first one after onPostCreate, resets to page one and fetches
        // again, so a second page-one request follows the initial load.
        currentPage = PAGE_START;
        basePaginationAdapter.clear();
        getCrmData();
    }
}
