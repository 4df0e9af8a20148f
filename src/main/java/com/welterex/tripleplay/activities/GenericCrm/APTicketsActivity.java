/*
 * Shows one status's list of admin-panel CRM tickets in a paged list, with a filter, a dialer
 * shortcut and a detail screen. The screen code from the bundle picks the status that
 * getGenericCrmData appends to query and the toolbar title, then getCrmData requests one page.
 * onPostExecute replaces the list on page 1 or appends on later pages. The scroll listener raises
 * currentPage and requests the next page until the last page is reached. Filter, filter-clear,
 * detail results and onResume all reset currentPage to the first page before fetching again, since
 * every request reads the shared query and currentPage fields.
 */
package com.welterex.tripleplay.activities.GenericCrm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.Listener.PaginationScrollListener;
import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.activities.FilterActivity;
import com.welterex.tripleplay.adapter.BasePaginationAdapter;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.GenericCrmData;
import com.welterex.tripleplay.models.GenericCrmResponse;
import com.welterex.tripleplay.models.StringModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class APTicketsActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {
    private static final int PAGE_START = 1;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private BasePaginationAdapter basePaginationAdapter;
    private String url;
    private int pageNo = 1;
    private int salesmanId;
    private boolean isLoading = false;
    private boolean isLastPage;
    private int TOTAL_ELEMENTS;
    /**
     * -1 until the first non-empty response sets it from the total count.
     */
    private int LAST_PAGE = -1;
    /**
     * Page number sent with every request; the first-page and last-page checks in onPostExecute
     * compare against it.
     */
    private int currentPage = PAGE_START;
    /**
     * Last filter string returned by FilterActivity; query is rebuilt from it.
     */
    private String filterQuery = "";
    /**
     * Request condition shared by every fetch: an optional filter plus "&", then the status
     * clause.
     */
    private String query = "";
    private TextView emptyView;
    /**
     * Screen code from the bundle; it chooses the status clause, the toolbar title, and is passed
     * on to the detail screen.
     */
    private int fromScreen;
    private boolean isFirstPage;
    /**
     * Buffer holding only the rows of the latest response; it is cleared before each page is
     * copied in.
     */
    private List<GenericCrmData> genericCrmDataList = new ArrayList<>();
    private boolean isAllPermission;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_tickets);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.tv_empty_view);
        recyclerView.setPadding(2, 2, 2, 2);
        setRecyclerAdapter();
        setOnClickListener(R.id.ll_filter, R.id.ll_filter_clear);
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        // The screen code is read only when a bundle exists; otherwise fromScreen stays 0.
        super.loadBundle(bundle);
        if (bundle != null) {
            fromScreen = bundle.getInt("fromScreen");
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs once, after onCreate, so the status clause is added to the still-empty query before
        // any other fetch.
        getGenericCrmData();
    }

    @Override
    public void onPreExecute(int id) {
        super.onPreExecute(id);
        // Pages after the first hide the progress bar, so a next-page load shows only the list's
        // loading footer.
        if (currentPage != 1) {
            hideProgressBar();
        }
    }

    /**
     * Appends the status clause to query, so the caller must reset query (or set it to the filter
     * plus "&") first, or the status would be added twice. A screen code that matches no case adds
     * nothing and leaves the toolbar title unset.
     */
    private void getGenericCrmData() {
        switch (fromScreen) {
            case AppConstants.VIEW_CODES.NEW_GEN_CRM:
                query += "status=NEW";
                initToolBar("New Tickets");
                break;
            case AppConstants.VIEW_CODES.ASSIGN_GEN_CRM:
                query += "status=ASSIGNED";
                initToolBar("Assigned Tickets");
                break;
            case AppConstants.VIEW_CODES.FOLLOWUP_GEN_CRM:
                query += "status=FOLLOW_UP";
                initToolBar("Follow up Tickets");
                break;
            case AppConstants.VIEW_CODES.SOFT_CLOSED_GEN_CRM:
                query += "status=SOFT_CLOSED";
                initToolBar("Soft Closed Tickets");
                break;
            case AppConstants.VIEW_CODES.CLOSED_GEN_CRM:
                query += "status=CLOSED";
                initToolBar("Closed Tickets");
                break;
            case AppConstants.VIEW_CODES.IN_PROGRESS_GEN_CRM:
                query += "status=INPROGRESS";
                initToolBar("In Progress Tickets");
                break;
            case AppConstants.VIEW_CODES.RETAIN_GEN_CRM:
                query += "status=RETAIN";
                initToolBar("Retain Tickets");
                break;
            case AppConstants.VIEW_CODES.SOFT_DISS_GEN_CRM:
                query += "status=SOFT_DISCONNECTION";
                initToolBar("Soft Diss. Tickets");
                break;
            case AppConstants.VIEW_CODES.CONFIRM_DISS_GEN_CRM:
                query += "status=CONFIRM_DISCONNECTION";
                initToolBar("Confirm Diss. Tickets");
                break;
            case AppConstants.VIEW_CODES.TEMP_DISS_GEN_CRM:
                query += "status=TEMP_DISCONNECTION";
                initToolBar("Temporary Diss. Tickets");
                break;
        }
        getCrmData();
    }

    private void getCrmData() {
        // The request is built from the current query and currentPage, so callers set both before
        // calling.
        executeTask(AppConstants.TASK_CODES.GET_ALL_GENERIC_CRM, ApiRequestGenerator.getAdminPanelTicketsByFilter(query, currentPage));
    }

    @Override
    public void onPostExecute(Object responseObject, int tag, Object... rawData) {
        super.onPostExecute(responseObject, tag, rawData);
        if (tag == AppConstants.TASK_CODES.GET_ALL_GENERIC_CRM) {
            // The cast assumes every result with this tag is a GenericCrmResponse.
            GenericCrmResponse genericCrmResponse = (GenericCrmResponse) responseObject;
            if (!genericCrmResponse.getError()) {
                if (CollectionUtils.isNotEmpty(genericCrmResponse.getData())) {
                    // Used for the toolbar count and the page total. With 45 tickets the title
                    // reads "New Tickets - 45" and findLastPage gives 3.
                    TOTAL_ELEMENTS = genericCrmResponse.getTotalCount();
                    genericCrmDataList.clear();
                    genericCrmDataList.addAll(genericCrmResponse.getData());
                    setToolBarText();
                    findLastPage();
                    if (currentPage == PAGE_START)
                        isFirstPage = true;
                    else
                        isFirstPage = false;
                    // When the total is 0 or the count is not set, LAST_PAGE is 0 and no page
                    // matches, so isLastPage stays false.
                    if (currentPage == LAST_PAGE)
                        isLastPage = true;
                    else
                        isLastPage = false;

                    // A first page replaces all rows and hides the empty view; later pages are
                    // appended beneath the rows already shown.
                    if (isFirstPage) {
                        emptyView.setVisibility(View.GONE);
                        loadFirstPage(genericCrmDataList);

                    } else {
                        loadNextPage(genericCrmDataList);
                    }
                } else {
                    // An empty page leaves the adapter rows as they are, ends a pending next-page
                    // load and shows the empty view, the same as an error response.
                    if (isLoading) {
                        basePaginationAdapter.removeLoadingFooter();
                        isLoading = false;
                    }
                    showToast(genericCrmResponse.getMessage());
                    showVisibility(R.id.tv_empty_view);
                }

            } else {
                // On an error the rows already shown stay, a pending footer is removed, and the
                // message and empty view are shown.
                if (isLoading) {
                    basePaginationAdapter.removeLoadingFooter();
                    isLoading = false;
                }
                showToast(genericCrmResponse.getMessage());
                showVisibility(R.id.tv_empty_view);
            }
        }

    }

    /**
     * Same screen-code mapping as getGenericCrmData, with the total count added to the title.
     */
    private void setToolBarText() {
        switch (fromScreen) {
            case AppConstants.VIEW_CODES.NEW_GEN_CRM:
                initToolBar("New Tickets - " + TOTAL_ELEMENTS);
                break;
            case AppConstants.VIEW_CODES.ASSIGN_GEN_CRM:
                initToolBar("Assigned Tickets - " + TOTAL_ELEMENTS);
                break;
            case AppConstants.VIEW_CODES.FOLLOWUP_GEN_CRM:
                initToolBar("Follow up Tickets - " + TOTAL_ELEMENTS);
                break;
            case AppConstants.VIEW_CODES.SOFT_CLOSED_GEN_CRM:
                initToolBar("Soft Closed Tickets - " + TOTAL_ELEMENTS);
                break;
            case AppConstants.VIEW_CODES.CLOSED_GEN_CRM:
                initToolBar("Closed Tickets - " + TOTAL_ELEMENTS);
                break;
            case AppConstants.VIEW_CODES.IN_PROGRESS_GEN_CRM:
                initToolBar("In Progress Tickets - " + TOTAL_ELEMENTS);
                break;
            case AppConstants.VIEW_CODES.RETAIN_GEN_CRM:
                initToolBar("Retain Tickets - " + TOTAL_ELEMENTS);
                break;
            case AppConstants.VIEW_CODES.SOFT_DISS_GEN_CRM:
                initToolBar("Soft Diss. Tickets - " + TOTAL_ELEMENTS);
                break;
            case AppConstants.VIEW_CODES.CONFIRM_DISS_GEN_CRM:
                initToolBar("Confirm Diss. Tickets - " + TOTAL_ELEMENTS);
                break;
            case AppConstants.VIEW_CODES.TEMP_DISS_GEN_CRM:
                initToolBar("Temporary Diss. Tickets - " + TOTAL_ELEMENTS);
                break;
        }
    }

    private void findLastPage() {
        // Assumes 20 rows per page. For example, 41 tickets gives ceil(2.05) = 3, and 40 gives
        // exactly 2.
        LAST_PAGE = (int) Math.ceil((double) TOTAL_ELEMENTS / 20.0);
    }


    private void loadFirstPage(List<GenericCrmData> genericCrmResponses) {
        // The adapter is cleared first, so refreshes and new filters never keep rows from an older
        // query.
        basePaginationAdapter.clear();
        basePaginationAdapter.addAll(genericCrmResponses);
    }

    private void loadNextPage(List<GenericCrmData> genericCrmResponses) {
        Log.d(TAG, "loadNextPage: " + currentPage);
        // The footer added in loadMoreItems is removed before the new rows are appended. isLoading
        // is cleared here, or in onPostExecute when a next page fails or is empty.
        basePaginationAdapter.removeLoadingFooter();
        isLoading = false;
        basePaginationAdapter.addAll(genericCrmResponses);
    }


    private void setRecyclerAdapter() {
        basePaginationAdapter = new BasePaginationAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(basePaginationAdapter);
        basePaginationAdapter.setClickInterface(this);

        // The listener uses isLoading and isLastPage to decide whether scrolling near the end
        // should call loadMoreItems.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The page number is raised before the check, so the request below asks for the
                // next page. The footer is a blank GenericCrmData row that loadNextPage removes.
                isLoading = true;
                currentPage += 1;
                if (!isLastPage) {
                    basePaginationAdapter.addLoadingFooter(new GenericCrmData());
                    getCrmData();
                }
            }

            @Override
            public int getTotalPageCount() {
                // This returns the ticket total rather than a page count.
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

    @Override
    public void onItemClick(View v, int pos, Object o, int clickType) {
        // The row's object is cast to GenericCrmData, so the adapter must only hold that type.
        GenericCrmData genericCrmResponse = (GenericCrmData) o;
        switch (clickType) {
            case AppConstants.ACTION_TYPE.MOBILE_CLICK:
                openDialer(genericCrmResponse);

                break;
            // The detail screen gets the ticket id under "generic_crm_id" and the screen code
            // under "from screen". A RESULT_OK return triggers the reload in onActivityResult.
            case AppConstants.ACTION_TYPE.ITEM_CLICK:
                Bundle bundle = new Bundle();
                bundle.putInt("generic_crm_id", genericCrmResponse.getId());
                bundle.putInt("from screen", fromScreen);
                Intent detailIntent = new Intent(this, GenericCrmDetailActivity.class);
                detailIntent.putExtras(bundle);
                startActivityForResult(detailIntent, AppConstants.REQUEST_CODES.GENERIC_CRM_DETAIL_ACTIVITY);
        }
    }


    protected void openDialer(GenericCrmData genericCrmResponse) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + genericCrmResponse.getMobileNo()));
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case AppConstants.REQUEST_CODES.FILTER:
                if (resultCode == RESULT_OK) {
                    // The filter string is read from the "filter_condition" extra. A string F
                    // becomes query "F&", and getGenericCrmData then adds the status clause, for
                    // example "F&status=NEW".
                    filterQuery = (String) data.getSerializableExtra("filter_condition");
                    query = filterQuery + "&";
                    currentPage = PAGE_START;
                    getGenericCrmData();
                    // The view_filter marker is shown while a filter is active and hidden again by
                    // ll_filter_clear.
                    findViewById(R.id.view_filter).setVisibility(View.VISIBLE);
                }
                break;

            case AppConstants.REQUEST_CODES.GENERIC_CRM_DETAIL_ACTIVITY:
                // A RESULT_OK from the detail screen reloads the list with the current query from
                // the first page.
                if (resultCode == RESULT_OK) {
                    basePaginationAdapter.clear();
                    currentPage = PAGE_START;
                    getCrmData();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onPostCreate and on every return to the screen. Each time it
        // replaces the list with a fresh fetch of the first page.
        basePaginationAdapter.clear();
        currentPage = PAGE_START;
        getCrmData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_filter:
                Bundle bundle = new Bundle();
                // The three labels are sent to FilterActivity as a serializable list. The string
                // it returns comes back through onActivityResult under the FILTER code.
                List<StringModel> filterConditionList = new ArrayList<>();
                filterConditionList.add(new StringModel("Ticket No."));
                filterConditionList.add(new StringModel("User Id"));
                filterConditionList.add(new StringModel("Mobile No"));
                bundle.putSerializable("filter_condition", (Serializable) filterConditionList);
                startNextActivityForResult(bundle, FilterActivity.class, AppConstants.REQUEST_CODES.FILTER);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case R.id.ll_filter_clear:
                // Clearing drops the filter part; getGenericCrmData then adds back only the status
                // clause and loads the first page.
                query = "";
                currentPage = PAGE_START;
                getGenericCrmData();
                findViewById(R.id.view_filter).setVisibility(View.GONE);
                break;
        }
    }
}
