/*
 * Shows the salesman's notifications as a list that loads 20 per page as the user scrolls. The
 * first page is requested once the activity is created. Each further page is requested by the
 * scroll listener in setRecyclerAdapter, which raises currentPage and adds a loading footer.
 * onPostExecute takes each page's rows, works out the last page from the server's total count, and
 * appends the rows to the adapter. The fields pageNo through notificationList hold the paging
 * state shared by these steps.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.welterex.tripleplay.Listener.PaginationScrollListener;
import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BasePaginationAdapter;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Notification.AllNotificationResponse;
import com.welterex.tripleplay.models.Notification.NotificationModel;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class NotificationActivity extends AppBaseActivity {
    private RecyclerView recyclerView;
    private BasePaginationAdapter basePaginationAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Not read by the paging code; currentPage is the counter that is sent in each request.
     */
    private int pageNo = 1;
    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private int TOTAL_ELEMENTS = 0;
    /**
     * Set by findLastPage from the total count; -1 until the first non-empty page arrives.
     */
    private int LAST_PAGE = -1;
    private boolean isLastPage;
    private boolean isFirstPage;
    private int currentPage = PAGE_START;
    /**
     * Holds only the most recent page: it is cleared before each page is copied in, and the
     * adapter keeps the running list.
     */
    private List<NotificationModel> notificationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_assigned);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setPadding(2, 2, 2, 2);
        setRecyclerAdapter();
        initToolBar("Notifications");
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getAllNotificationList();
    }

    private void getAllNotificationList() {
        // Sends the current value of currentPage, so a caller that wants a later page must raise
        // currentPage first, as loadMoreItems does.
        executeTask(AppConstants.TASK_CODES.GET_ALL_NOTIFICATION, ApiRequestGenerator.getAllNotificaitons(currentPage, SalesmanProfileData.getInstance().getId()));

    }

    @Override
    public void onPreExecute(int task) {
        super.onPreExecute(task);
        // Only for pages after the first, the progress bar is hidden right after the base step, so
        // the adapter's loading footer is the only sign of loading.
        if (currentPage != PAGE_START) hideProgressBar();
    }


    @SuppressWarnings("ALL")
    @Override
    public void onPostExecute(Object result, int task, Object... params) {
        super.onPostExecute(result, task, params);
        if (task == AppConstants.TASK_CODES.GET_ALL_NOTIFICATION) {
            AllNotificationResponse notificationResponse = (AllNotificationResponse) result;
            if (!notificationResponse.getError()) {
                // An empty or missing page leaves the list and the page flags unchanged.
                if (CollectionUtils.isNotEmpty(notificationResponse.getData())) {
                    TOTAL_ELEMENTS = notificationResponse.getTotalCount();
                    notificationList.clear();
                    notificationList.addAll(notificationResponse.getData());
                    // The last page must be known before isLastPage is set below. For example, a
                    // total of 45 gives a last page of 3, so the response for page 3 sets
                    // isLastPage and stops further requests.
                    findLastPage();
                    if (currentPage == PAGE_START) isFirstPage = true;
                    else isFirstPage = false;

                    if (currentPage == LAST_PAGE) isLastPage = true;
                    else isLastPage = false;

                    if (isFirstPage) loadFirstPage(notificationList);
                    else loadNextPage(notificationList);
                }
            } else {
                showToast(notificationResponse.getMessage());
                showVisibility(R.id.tv_empty_view);
            }
            // A next page that brought no rows, or an error, still takes its loading footer away
            // so that scrolling can ask again.
            if (isLoading && currentPage != PAGE_START) {
                basePaginationAdapter.removeLoadingFooter();
                isLoading = false;
            }
        }
    }

    // 20 notifications per page
    private void findLastPage() {
        double nofOfPages = TOTAL_ELEMENTS;
        // Dividing by 20.0 keeps the division in floating point so that ceil rounds a part page
        // up: 40 gives 2, 41 gives 3 and 0 gives 0.
        LAST_PAGE = (int) Math.ceil(nofOfPages / 20.0);
    }


    private void loadFirstPage(List<NotificationModel> data) {
        basePaginationAdapter.addAll((data));
    }


    private void loadNextPage(List<NotificationModel> data) {
        Log.d(TAG, "loadNextPage: " + currentPage);
        // The footer added by loadMoreItems is removed before the rows are appended, so it never
        // ends up in the middle of the list. Clearing isLoading here also stops the check at the
        // end of onPostExecute from removing it a second time.
        basePaginationAdapter.removeLoadingFooter();
        isLoading = false;
        basePaginationAdapter.addAll(data);
    }


    private void setRecyclerAdapter() {
        basePaginationAdapter = new BasePaginationAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(basePaginationAdapter);
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                // The counter goes up before the request is built, so getAllNotificationList asks
                // for the next page. A request and a footer are only made while isLastPage is
                // false.
                currentPage += 1;
                if (!isLastPage) {
                    basePaginationAdapter.addLoadingFooter(new NotificationModel());
                    getAllNotificationList();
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

}
