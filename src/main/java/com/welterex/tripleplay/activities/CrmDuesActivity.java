/*
 * Lists customers with outstanding dues, fetched from the server in pages of 20, and lets the user
 * sort the rows and filter them by location. onPostCreate starts the dues request and the
 * location-filter request, and onPostExecute routes each result by task code: the first page
 * replaces the rows, later pages requested by the scroll listener are merged in. customerListCopy
 * keeps every row loaded so far, unfiltered, as the source for the location filter and for
 * restoring the list when the filter is cleared. Tapping a row looks the customer up through the
 * older account-list request and opens the account detail screen; returning from it reloads page
 * 1.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.welterex.tripleplay.adapter.BasePaginationAdapter;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.CrmCustomer.CrmCustomerAccountData;
import com.welterex.tripleplay.models.CustomerDuesResponse;
import com.welterex.tripleplay.models.EmpLocationData;
import com.welterex.tripleplay.models.EmpLocationData.Location1Pojo;
import com.welterex.tripleplay.models.EmployeeLocationResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.Staff.Customer.CustomerResponse;
import com.welterex.tripleplay.models.StringModel;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class CrmDuesActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {

    /**
     * Pages are counted from 1, and this is the number sent for the first request.
     */
    private static final int PAGE_START = 1;
    private TextView tv_total_count,tv_total_dues;
    private RecyclerView recyclerView;
    private BasePaginationAdapter basePaginationAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds only the rows of the most recent response; it is cleared and refilled on every page.
     */
    private List<CrmCustomerAccountData> customerList = new ArrayList<>();
    /**
     * Grows with each page and is reset on a first-page load; it is never filtered, so clearing
     * the filter can show every loaded row again.
     */
    private List<CrmCustomerAccountData> customerListCopy = new ArrayList<>();
    private boolean isLoading = false;
    private boolean isLastPage;
    private boolean isFirstPage;
    /**
     * Total row count reported by the server; findLastPage derives LAST_PAGE from it.
     */
    private int TOTAL_ELEMENTS;
    /**
     * Starts at -1 so that no page counts as the last one before the first response arrives.
     */
    private int LAST_PAGE = -1;
    private int currentPage = PAGE_START;
    private CrmCustomerAccountData crmCustomerAccountData;
    /**
     * True while no location filter is active; once false, every newly loaded page runs the filter
     * again over customerListCopy.
     */
    private boolean isClearfilter=true;

    /**
     * First filled with the location tree from the filter request, then replaced by the selection
     * the filter screen returns.
     */
    private List<Location1Pojo> filterList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_dues);
        recyclerView = findViewById(R.id.recyclerView);
        tv_total_count = findViewById(R.id.tv_total_count);
        tv_total_dues = findViewById(R.id.tv_total_dues);
        recyclerView.setPadding(2,2,2,2);
        setRecyclerAdapter();
        initToolBar("Customer Dues");
        // The listed ids are routed to onClick below.
        setOnClickListener(R.id.tv_sort_address,R.id.tv_sort_bal,R.id.ll_filter,R.id.tv_sort_expiry_date);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_sort_address:

                // The label text also holds the sort state: each tap flips the label, the arrow
                // icon and the order. Addresses are compared after turning non-alphanumerics into
                // spaces, lowercasing and trimming, so "B-12, Main" is compared as "b 12  main".
                if(getTextView(R.id.tv_sort_address).equalsIgnoreCase("Address - A to Z")){
                    setText("Address - Z to A",R.id.tv_sort_address);
                    Drawable drawableDown = (this.getResources().getDrawable(R.drawable.ic_arrow_upward));
                    ((TextView)findViewById(R.id.tv_sort_address)).setCompoundDrawablesWithIntrinsicBounds(null,null,drawableDown,null);
                    sortByComparator((o1, o2) -> o2.getAddress().replaceAll("[^a-zA-Z0-9]", " ").toLowerCase().trim().compareTo(o1.getAddress().replaceAll("[^a-zA-Z0-9]", " ").toLowerCase().trim()));
                }else{
                    setText("Address - A to Z",R.id.tv_sort_address);
                    Drawable drawableDown = (getApplicationContext().getResources().getDrawable(R.drawable.ic_arrow_downward));
                    ((TextView)findViewById(R.id.tv_sort_address)).setCompoundDrawablesWithIntrinsicBounds(null,null,drawableDown,null);
                    sortByComparator((o1, o2) -> o1.getAddress().replaceAll("[^a-zA-Z0-9]", " ").toLowerCase().trim().compareTo(o2.getAddress().replaceAll("[^a-zA-Z0-9]", " ").toLowerCase().trim()));
                }
                break;
            case R.id.tv_sort_bal:
                // Same toggle as the address sort, ordering rows by their balance values.
                if(getTextView(R.id.tv_sort_bal).equalsIgnoreCase("Balance - Low to High")){
                    setText("Balance - High to Low",R.id.tv_sort_bal);
                    Drawable drawableDown = (this.getResources().getDrawable(R.drawable.ic_arrow_upward));
                    ((TextView)findViewById(R.id.tv_sort_bal)).setCompoundDrawablesWithIntrinsicBounds(null,null,drawableDown,null);
                    sortByComparator((o1, o2) -> o2.getBalance().compareTo(o1.getBalance()));
                }else{
                    setText("Balance - Low to High",R.id.tv_sort_bal);
                    Drawable drawableDown = (getApplicationContext().getResources().getDrawable(R.drawable.ic_arrow_downward));
                    ((TextView)findViewById(R.id.tv_sort_bal)).setCompoundDrawablesWithIntrinsicBounds(null,null,drawableDown,null);
                    sortByComparator((o1, o2) -> o1.getBalance().compareTo(o2.getBalance()));
                }
                break;
            case R.id.tv_sort_expiry_date:
                // Expiry dates are parsed as day-month-year so rows order by actual date rather
                // than by text; if either date of a pair fails to parse, that pair falls back to a
                // trimmed string comparison.
                if (getTextView(R.id.tv_sort_expiry_date).trim().equalsIgnoreCase("Expiry Date - Low To High")) {
                    setText("Expiry Date - High To Low", R.id.tv_sort_expiry_date);
                    Drawable drawableDown = (this.getResources().getDrawable(R.drawable.ic_arrow_upward));
                    ((TextView) findViewById(R.id.tv_sort_expiry_date)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
                    sortByComparator((o1, o2) -> {
                        SimpleDateFormat date_format = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            return date_format.parse(o2.getDataExpiryDate()).compareTo(date_format.parse(o1.getDataExpiryDate()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return o2.getDataExpiryDate().trim().compareTo(o1.getDataExpiryDate().trim());
                        }
                    });
                } else {
                    setText("Expiry Date - Low To High", R.id.tv_sort_expiry_date);
                    Drawable drawableDown = (getApplicationContext().getResources().getDrawable(R.drawable.ic_arrow_downward));
                    ((TextView) findViewById(R.id.tv_sort_expiry_date)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
                    sortByComparator((o1, o2) -> {
                        SimpleDateFormat date_format = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            return date_format.parse(o1.getDataExpiryDate()).compareTo(date_format.parse(o2.getDataExpiryDate()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return o1.getDataExpiryDate().trim().compareTo(o2.getDataExpiryDate().trim());
                        }
                    });
                }
                break;
            case R.id.ll_filter:
                // The filter screen opens only after location data has arrived; the current
                // filterList, including earlier selections, is sent to it.
                if(CollectionUtils.isEmpty(filterList))return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("filter_condition",(Serializable) filterList);
                startNextActivityForResult(bundle, DuesFilterActivity.class,AppConstants.REQUEST_CODES.FILTER);
                break;
        }
    }

    /**
     * Sorts a copy of the rows the adapter currently shows, which may be filtered, then clears and
     * re-adds them in the new order; customerListCopy keeps its own order.
     */
    private void sortByComparator(Comparator<CrmCustomerAccountData> comparator) {

        List<CrmCustomerAccountData> tempList = new ArrayList<>();
        tempList.addAll(basePaginationAdapter.getData());
        basePaginationAdapter.clear();
        Collections.sort(tempList, comparator);
        basePaginationAdapter.addAll(tempList);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after onCreate has built the views and adapter, since both asynchronous results
        // write into them.
        getCustomerDuesList();
        getLocationForFilter();
    }

    /**
     * Both figures come from the server response, not from the rows on screen, so they do not
     * change when the list is filtered.
     */
    private void setTotalDuesCount(int total_count,long total_dues){
        tv_total_count.setText("Count : " +total_count);
        tv_total_dues.setText("Dues : " +total_dues);
    }

    private void getCustomerDuesList() {
        // The page number sent is whatever currentPage holds at call time; the scroll listener and
        // onActivityResult set it before calling.
        String dataColRoleEmpId = SalesmanProfileData.getInstance().getDuesCollectionRole();
        executeTask(AppConstants.TASK_CODES.GET_CRM_DUES, ApiRequestGenerator.getCustomerDues(currentPage,dataColRoleEmpId));
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... param) {
        super.onPostExecute(result, taskCode, param);
        switch (taskCode) {
            case AppConstants.TASK_CODES.GET_CRM_DUES:
                CustomerDuesResponse response = (CustomerDuesResponse) result;
                // An error or null data shows the message and the empty view. A non-null response
                // with an empty customer list leaves the rows as they are; a later page still drops
                // its loading footer below.
                if (!response.getError()) {
                    if(response.getData() != null){
                    if (CollectionUtils.isNotEmpty(response.getData().getCustomers())) {
                        TOTAL_ELEMENTS = response.getData().getTotalCount();
                        customerList.clear();
                        customerList.addAll(response.getData().getCustomers());
                        // Each page arrives ordered by lowercase address, matching the "Address -
                        // A to Z" label.
                        Collections.sort(customerList, (o1, o2) -> o1.getAddress().toLowerCase().compareTo(o2.getAddress().toLowerCase()));
                        findLastPage();
                        // The page number decides between replacing the list and merging into it.
                        // With 45 customers, LAST_PAGE is 3, so the response for page 3 sets
                        // isLastPage and stops further page requests.
                        isFirstPage = (currentPage == PAGE_START) ? true : false;
                        isLastPage = (currentPage == LAST_PAGE) ? true : false;
                        if (isFirstPage)  loadFirstPage(customerList);
                        else  loadNextPage(customerList);
                        setTotalDuesCount(response.getData().getTotalCount(),response.getData().getTotalDues());
                    }
                    }else {
                        showToast(response.getMessage());
                        showVisibility(R.id.tv_empty_view);
                    }
                }else{
                    showToast(response.getMessage());
                    showVisibility(R.id.tv_empty_view);
                }
                // A later page that brought no rows drops its footer so the page can be requested again.
                if (isLoading && currentPage != PAGE_START) {
                    basePaginationAdapter.removeLoadingFooter();
                    isLoading = false;
                    currentPage -= 1;
                }
                basePaginationAdapter.notifyDataSetChanged();
                break;
            // The tapped row is matched by user id, case-insensitively, among the returned
            // accounts; if none matches, null is passed on and no screen opens.
            case AppConstants.TASK_CODES.OLD_GET_CUSTOMER_ACCOUNT_LIST:
                CustomerResponse customerResponse = (CustomerResponse) result;
                if (!customerResponse.getError()) {
                    List<CustomerAccountData> customerAccountDataList = customerResponse.getCustomerData().getAccountData();
                    if (CollectionUtils.isNotEmpty(customerAccountDataList)) {
                        CustomerAccountData customeraccountData = null;
                        for (CustomerAccountData accountData : customerAccountDataList) {
                            if (accountData.getUserID().equalsIgnoreCase(crmCustomerAccountData.getUserId())) {
                                customeraccountData = accountData;
                                break;
                            }
                        }
                        startPaymentCollectionActivity(customeraccountData);
                    }
                }
                break;
            // Only the first data element is read. Each level-1 location gets StringModel wrappers
            // of its level-2 names, so the filter screen can mark them selected.
            case AppConstants.TASK_CODES.GET_LOCATION_FILTERS:
                EmployeeLocationResponse locationResponse = (EmployeeLocationResponse) result;
                if (!locationResponse.getError() && CollectionUtils.isNotEmpty(locationResponse.getData())) {
                    for (Location1Pojo location1Pojo : locationResponse.getData().get(0).getLocation1Pojo()) {
                        location1Pojo.setFilterLocation2List(getData(location1Pojo.getLocationLevel2()));
                    }
                    filterList.addAll(locationResponse.getData().get(0).getLocation1Pojo());
                }
                break;
        }
    }

    /**
     * Assumes 20 rows per page: 45 rows give ceil(2.25) = 3 pages, 40 give 2, and 0 gives 0.
     */
    private void findLastPage() {
        LAST_PAGE = (int) Math.ceil(((double) TOTAL_ELEMENTS / 20));
    }

    /**
     * Resets customerListCopy to this page alone, so a reload from page 1 discards earlier pages
     * before the filter is applied again.
     */
    private void loadFirstPage(List<CrmCustomerAccountData> customerList) {
        basePaginationAdapter.clear();
        basePaginationAdapter.addAll(customerList);
        customerListCopy.clear();
        customerListCopy.addAll(basePaginationAdapter.getData());
        if(!isClearfilter){
            applyFilterOnTheList();
        }
    }

    /**
     * Drops the loading footer, then merges the new rows with those already shown and sorts the
     * whole list by address in the direction the address label shows. Any balance or expiry order
     * chosen earlier is therefore replaced by address order.
     */
    private void loadNextPage(List<CrmCustomerAccountData> customerList) {
        Log.d(TAG, "loadNextPage: " + currentPage);
        basePaginationAdapter.removeLoadingFooter();
        isLoading = false;
        if(getTextView(R.id.tv_sort_address).equalsIgnoreCase("Address - A to Z"))
        {
            Collections.sort(customerList, (o1, o2) -> o1.getAddress().toLowerCase().compareTo(o2.getAddress().toLowerCase()));
            customerListCopy.addAll(customerList);
            List<CrmCustomerAccountData> list = new ArrayList<>();
            list.addAll(customerList);
            list.addAll(basePaginationAdapter.getData());
            basePaginationAdapter.clear();
            Collections.sort(list, (o1, o2) -> o1.getAddress().toLowerCase().compareTo(o2.getAddress().toLowerCase()));
            basePaginationAdapter.addAll(list);
        }
        else{
            Collections.sort(customerList, (o1, o2) -> o2.getAddress().toLowerCase().compareTo(o1.getAddress().toLowerCase()));
            customerListCopy.addAll(customerList);
            List<CrmCustomerAccountData> list = new ArrayList<>();
            list.addAll(customerList);
            list.addAll(basePaginationAdapter.getData());
            basePaginationAdapter.clear();
            Collections.sort(list, (o1, o2) -> o2.getAddress().toLowerCase().compareTo(o1.getAddress().toLowerCase()));
            basePaginationAdapter.addAll(list);
        }
        if(!isClearfilter){
            applyFilterOnTheList();
        }
    }

    /**
     * Vertical list whose scroll listener asks for more rows; it reads isLoading and isLastPage to
     * decide when to call loadMoreItems.
     */
    private void setRecyclerAdapter() {
        basePaginationAdapter = new BasePaginationAdapter<CrmCustomerAccountData>(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(basePaginationAdapter);
        basePaginationAdapter.setClickInterface(this);
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marks a load in progress and moves to the next page number. Once isLastPage is
                // set, no footer is added and no request is sent.
                isLoading = true;
                currentPage += 1;
                if (isLastPage) return;
                // An empty CrmCustomerAccountData stands in as the loading row at the bottom of
                // the list.
                basePaginationAdapter.addLoadingFooter(new CrmCustomerAccountData());
                getCustomerDuesList();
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


    @Override
    public void onItemClick(View v, int position, Object data, int type) {
        // Kept so the account-list response can match its user id and read its CRM type.
        crmCustomerAccountData = (CrmCustomerAccountData) data;
        getCustomerDetailOldApi();
    }

    private void getLocationForFilter(){
        executeTask(AppConstants.TASK_CODES.GET_LOCATION_FILTERS,ApiRequestGenerator.getLocationFilterData());
    }

    private void getCustomerDetailOldApi() {
        // A row whose type is "crm", in any case, is looked up through the broadband CRM request,
        // and every other row through the other list request. Both share one task code, so both
        // results are handled the same way in onPostExecute.
        if (crmCustomerAccountData.getCrmType().equalsIgnoreCase("crm"))
            executeTask(AppConstants.TASK_CODES.OLD_GET_CUSTOMER_ACCOUNT_LIST, ApiRequestGenerator.getCustomerListCrmBroadband("YOUR_CRM_PLATFORM_ID", crmCustomerAccountData.getUserId()));
        else
            executeTask(AppConstants.TASK_CODES.OLD_GET_CUSTOMER_ACCOUNT_LIST, ApiRequestGenerator.getCustomerList("YOUR_DART_PLATFORM_ID", crmCustomerAccountData.getUserId()));
    }

    @Override
    public void onPreExecute(int taskCode) {
        super.onPreExecute(taskCode);
        switch (taskCode){
            case AppConstants.TASK_CODES.GET_CRM_DUES:
                // Later pages hide the progress bar, leaving the list footer as the only sign of
                // loading.
                if(currentPage != PAGE_START) {
                    hideProgressBar();
                }
                break;
        }
    }

    private void startPaymentCollectionActivity(CustomerAccountData customerAccountData) {
        // The CRM flag is read from the tapped row, not from the fetched account. The screen is
        // opened for a result so that returning to this one reloads the dues.
        boolean isCrmBroadband = crmCustomerAccountData.getCrmType().equalsIgnoreCase("CRM");
        if (customerAccountData != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCrmBroadband",isCrmBroadband);
            bundle.putParcelable("customer_account_data",customerAccountData);
            bundle.putInt("from screen",AppConstants.FROM_SCREEN.CRM_DUES);
            startNextActivityForResult(bundle, CustomerAccountDetailActivity.class,AppConstants.REQUEST_CODES.PAYMENT_COLLECTION_ACTIVITY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Any return from the account screen, whatever its result code, reloads from page 1 so
            // that collected payments show in the balances.
            case AppConstants.REQUEST_CODES.PAYMENT_COLLECTION_ACTIVITY:
                currentPage=1;
                getCustomerDuesList();
                break;
            case AppConstants.REQUEST_CODES.FILTER:
                if(resultCode == RESULT_OK){
                    // A missing "clear_filter" extra counts as false, so the returned filter is
                    // applied.
                    isClearfilter = data.getBooleanExtra("clear_filter",false);
                    if(!isClearfilter){
                        filterList = (List<Location1Pojo>) data.getSerializableExtra("filter_condition");
                        applyFilterOnTheList();
                        findViewById(R.id.view_filter).setVisibility(View.VISIBLE);
                    }else{
                        // Restores every loaded row in its stored order and hides the filter
                        // marker.
                        basePaginationAdapter.clear();
                        basePaginationAdapter.addAll(customerListCopy);
                        findViewById(R.id.view_filter).setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Wraps each level-2 name in a StringModel so it can be marked selected.
     */
    private List<StringModel> getData(List<String> locationLevel2) {
        List<StringModel> stringModelList = new ArrayList<>();
        for(String str:locationLevel2){
            stringModelList.add(new StringModel(str));
        }
        return stringModelList;
    }

    /**
     * A row from customerListCopy is kept when its level-1 location matches a selected level-1
     * entry, case-insensitively. If that entry has no level-2 names, or none of them is selected,
     * every row under it is kept; otherwise only rows whose level-2 matches a selected name. For
     * example, with level-1 "North" selected and only "Zone A" ticked beneath it, a North row in
     * Zone B is dropped. The result is always shown by ascending balance, whatever the sort labels
     * say.
     */
    private void applyFilterOnTheList(){
            List<CrmCustomerAccountData> tempFilterList = new ArrayList<>();
            for (CrmCustomerAccountData customerDeviceData : customerListCopy) {
                String locationLevel1 = customerDeviceData.getLocationLevel1();
                for (Location1Pojo locationData : filterList) {
                    if (locationData.isSelected() && locationData.getLocationLevel1().toLowerCase().equalsIgnoreCase(customerDeviceData.getLocationLevel1())) {
                        if (locationData.getLocationLevel2().size() == 0 || isLocation2NotSelected(locationData.getFilterLocation2List())) {
                            tempFilterList.add(customerDeviceData);
                        }else{
                            for (StringModel stringModel:locationData.getFilterLocation2List()){
                                if(stringModel.isSelected() && stringModel.getName().equalsIgnoreCase(customerDeviceData.getLocationLevel2())){
                                    tempFilterList.add(customerDeviceData);
                                }
                            }
                        }
                    }
                }
            }
            basePaginationAdapter.clear();
             Collections.sort(tempFilterList, (o1, o2) -> o1.getBalance().compareTo(o2.getBalance()));
            basePaginationAdapter.addAll(tempFilterList);
            basePaginationAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when no entry is selected, and also for an empty list.
     */
    private boolean isLocation2NotSelected(List<StringModel> filterLocation2List){
        for (StringModel stringModel:filterLocation2List){
            if(stringModel.isSelected()) return false;
        }
        return true;
    }
}
