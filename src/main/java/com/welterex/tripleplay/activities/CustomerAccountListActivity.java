/*
 * Shows a searchable list of customer accounts, filled first from a local CustomerAccountDatabase
 * and then replaced by a server response delivered to onPostExecute. Two shared lists drive the
 * screen: mListCustomer is what the adapter shows, and mCopyListCustomer is the full set that the
 * search bar filters as the user types. Local rows are kept or dropped by CRM type according to
 * the isCrmBroadband flag from the launching bundle. The "should_update_customer" preference is
 * cleared on first load and, when set again, makes onResume reset the search and reload. Tapping a
 * row opens a screen chosen by fromScreen.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.custom_views.EmptyRecyclerView;
import com.welterex.tripleplay.database.CustomerAccountDatabase;
import com.welterex.tripleplay.inventory_replace.CustomerInventoryListActivity;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.Staff.Customer.CustomerResponse;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Preferences;

public class CustomerAccountListActivity extends AppBaseActivity {

    /**
     * Built over mListCustomer, so every change below clears or refills that list in place and
     * then calls notifyDataSetChanged.
     */
    private BaseRecycleAdapter<CustomerAccountData> mCustomerAccountListAdapter;

    /**
     * Rows currently shown: filtered text results, local database rows or the last server result.
     */
    private List<CustomerAccountData> mListCustomer = new ArrayList<>();
    /**
     * Unfiltered source for the text filter; seeded from the database only while empty and
     * replaced on each successful server response.
     */
    private List<CustomerAccountData> mCopyListCustomer = new ArrayList<>();
    private EmptyRecyclerView mRvCustomerAccountList;
    private EditText mEdtTxtSearchBar;
    /**
     * Read from the "from screen" bundle key; stays 0 when the bundle lacks it, which falls to the
     * default case in the click switch.
     */
    private int fromScreen;
    private CustomerAccountDatabase mCustomerAccountDatabase;

    /**
     * When true, local rows must have crmType "CRM" and broadband request builders are used; when
     * false, only "ADMIN" rows are kept.
     */
    private boolean isCrmBroadband = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_list);
        initCustomerAccountDatabase();
        initToolBar("Customer List");

        initViews();

        initAdapters();

        setOnClickListener(R.id.btn_searchFromAll,
                R.id.btn_searchFromMobile
        );

        setOnTextChangeListener();

        setOnAdapterItemClickListener();

        mEdtTxtSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Input made only of digits is treated as a mobile number and must be exactly 10
                // characters; other text becomes a keyword search. Empty input counts as
                // digits-only with length 0, so it shows the invalid-number toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(TextUtils.isDigitsOnly(mEdtTxtSearchBar.getText().toString().trim())){
                        if(mEdtTxtSearchBar.getText().toString().trim().length() == 10){
                            getCustomerListByMobile(mEdtTxtSearchBar.getText().toString().trim());
                        }else {
                            showToast("Mobile number is not valid");
                        }
                    }else {
                        getCustomerList(mEdtTxtSearchBar.getText().toString().trim());
                    }
                    hideKeyBoard();
                }

                // Returning false leaves the editor's default action handling in place after the
                // search runs.
                return false;
            }
        });
    }

    private void initCustomerAccountDatabase() {
        this.mCustomerAccountDatabase = new CustomerAccountDatabase();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs before the first onResume, so clearing the flag here stops onResume
        // from reloading a second time on start-up.
        Preferences.saveData("should_update_customer", false);
        // Called with no keyword, so only the full local list loads; the server step returns
        // early.
        getCustomerList();
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            fromScreen = bundle.getInt("from screen");
            isCrmBroadband = bundle.getBoolean("isCrmBroadband");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (shouldRefreshCustomerList()) {
            Preferences.saveData("should_update_customer", false);
            // Clearing the copy list lets getCustomerLitFromDB refill it, because that method
            // copies into mCopyListCustomer only when it is empty.
            mEdtTxtSearchBar.setText("");
            mCopyListCustomer.clear();
            getCustomerList();
        }
    }

    private void initViews() {
        mEdtTxtSearchBar = (EditText) findViewById(R.id.edtTxt_search);
        mRvCustomerAccountList = (EmptyRecyclerView) findViewById(R.id.rv_customerList);
    }

    private void initAdapters() {
        mCustomerAccountListAdapter = new BaseRecycleAdapter<CustomerAccountData>(this, mListCustomer);

        mRvCustomerAccountList.setLayoutManager(new LinearLayoutManager(this));
        mRvCustomerAccountList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvCustomerAccountList.setAdapter(mCustomerAccountListAdapter);
    }

    private void setOnTextChangeListener() {
        mEdtTxtSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each change rebuilds the visible list from mCopyListCustomer: empty text
                // restores every row, otherwise only accounts whose isSearchable accepts the
                // trimmed text remain.
                mListCustomer.clear();

                if (TextUtils.isEmpty(s)) {
                    mListCustomer.addAll(mCopyListCustomer);
                    mCustomerAccountListAdapter.notifyDataSetChanged();
                    checkForEmptyList();
                    return;
                }

                for (CustomerAccountData account : mCopyListCustomer) {
                    if (account.isSearchable(s.toString().trim())) {
                        mListCustomer.add(account);
                    }
                }

                mCustomerAccountListAdapter.notifyDataSetChanged();
                checkForEmptyList();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setOnAdapterItemClickListener() {
        mCustomerAccountListAdapter.setClickInterface(new BaseRecycleAdapter.RecyclerClickInterface() {
            @Override
            public void onItemClick(View view, int position, Object data, int actionType) {

                // Accounts screen opens issue reporting, inventory replace starts no screen, and
                // any other value opens customer details.
                switch (fromScreen) {
                    case AppConstants.FROM_SCREEN.ACCOUNT:
                        startAccountIssueActivity((CustomerAccountData) data);
                        break;
                    case AppConstants.FROM_SCREEN.INVENTORY_REPLACE:
                        break;
                    default:
                        startCustomerDetailActivity((CustomerAccountData) data);
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_searchFromMobile:
                // Same rule as the keyboard action, in one condition: all digits and exactly 10
                // characters, else a toast.
                if(TextUtils.isDigitsOnly(mEdtTxtSearchBar.getText().toString().trim()) && mEdtTxtSearchBar.getText().toString().trim().length() == 10){
                    getCustomerListByMobile(mEdtTxtSearchBar.getText().toString().trim());
                }else {
                    showToast("Mobile number is not valid");
                }
                break;
            case R.id.btn_searchFromAll:
                // An empty trimmed string is still one keyword, so this path calls the server,
                // unlike the no-argument load.
                getCustomerList(mEdtTxtSearchBar.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    private boolean shouldRefreshCustomerList() {
        return Preferences.getData("should_update_customer", false);
    }

    /**
     * Local rows appear first and are later replaced by the server result when one is requested.
     */
    private void getCustomerList(String... keyword) {
        getCustomerLitFromDB(keyword);
        getCustomerListFromServer(keyword);
    }

    private void getCustomerListByMobile(String mobile) {
        getCustomerLitFromDB(mobile);
        getCustomerListByMobileFromServer(mobile);
    }


    private void getCustomerListFromServer(String... keyword) {
        // With no keyword, for example the call in onPostCreate, no request is made and the local
        // rows stay.
        if (keyword.length == 0) {
            return;
        }

        // The stored uan preference is picked by isCrmBroadband, with a fixed fallback when
        // nothing is stored, and sent with the keyword array.
        executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST, isCrmBroadband ? ApiRequestGenerator.getCustomerListCrmBroadband(Preferences.getData("customer_broadband_uan", "XaYnrxEQ"), keyword) :
                ApiRequestGenerator.getCustomerList(
                        Preferences.getData("customer_uan", "HQQm2igB"), keyword
                ));
    }

    private void getCustomerListByMobileFromServer(String mobile) {

        // From the accounts screen the plain mobile request always uses the fixed value and
        // ignores isCrmBroadband; other screens choose by isCrmBroadband as the keyword search
        // does.
        executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST, fromScreen == AppConstants.FROM_SCREEN.ACCOUNT ? ApiRequestGenerator.getCustomerListByMobile("HQQm2igB", mobile) :
                isCrmBroadband ? ApiRequestGenerator.getCustomerListCrmBroadbandByMobile(Preferences.getData("customer_broadband_uan", "XaYnrxEQ"), mobile) :
                 ApiRequestGenerator.getCustomerListByMobile(Preferences.getData("customer_uan", "HQQm2igB"), mobile));
    }


    /**
     * Only keyword[0] is used for the lookup; null or empty varargs load every stored account.
     */
    private void getCustomerLitFromDB(String... keyword) {

        List<CustomerAccountData> customerAccountDatas;
        if (keyword != null && keyword.length > 0) {
            customerAccountDatas = mCustomerAccountDatabase.getCustomerAccountList(keyword[0]);
        } else {
            customerAccountDatas = mCustomerAccountDatabase.getCustomerAccountList();
        }
        mListCustomer.clear();

        // The crmType match ignores case, so "crm" and "CRM" both pass.
        if (isCrmBroadband){
            for(int index = 0 ; index < customerAccountDatas.size(); index++){
                if(customerAccountDatas.get(index).getCrmType().equalsIgnoreCase("CRM")){
                    mListCustomer.add(customerAccountDatas.get(index));
                }
            }
        }else {
            for(int index = 0 ; index < customerAccountDatas.size(); index++){
                if(customerAccountDatas.get(index).getCrmType().equalsIgnoreCase("ADMIN")){
                    mListCustomer.add(customerAccountDatas.get(index));
                }
            }
        }



        // The filtered rows are written back through addCustomerAccountList.
        mCustomerAccountDatabase.addCustomerAccountList(mListCustomer);

        // After the first load a keyword lookup no longer narrows the text-filter source, which
        // keeps the full earlier set.
        if (mCopyListCustomer.isEmpty()) {
            mCopyListCustomer.addAll(mListCustomer);
        }

        mCustomerAccountListAdapter.notifyDataSetChanged();
        checkForEmptyList();
    }

    @Override
    public void onPostExecute(Object result, int method, Object... data) {
        super.onPostExecute(result, method, data);

        switch (method) {
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST:


                CustomerResponse customerResponse = (CustomerResponse) result;
                // On success both lists are cleared first, so a response with no account data
                // leaves an empty list and shows the empty layout. On error the message is shown
                // and the current rows stay.
                if (!customerResponse.getError()) {
                        mListCustomer.clear();
                        mCopyListCustomer.clear();
                    if(customerResponse.getCustomerData() != null) {
                        if (CollectionUtils.isNotEmpty(customerResponse.getCustomerData().getAccountData())) {
                            ArrayList<CustomerAccountData> list = new ArrayList<>();
                            mCustomerAccountDatabase.addCustomerAccountList(list);
                            mListCustomer.clear();
                            mListCustomer.addAll(customerResponse.getCustomerData().getAccountData());
                            // Server rows are stored locally so later database lookups can find
                            // them.
                            mCustomerAccountDatabase.addCustomerAccountList(mListCustomer);
                            mCopyListCustomer.addAll(customerResponse.getCustomerData().getAccountData());
                            mCustomerAccountListAdapter.notifyDataSetChanged();
                        }
                    }
                    mCustomerAccountListAdapter.notifyDataSetChanged();
                    checkForEmptyList();
                } else {
                    showToast(customerResponse.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackgroundError(RestException e, Exception exception, int method, Object... data) {
        super.onBackgroundError(e, exception, method, data);
    }

    /**
     * Toggles the layout_empty view from mListCustomer only; the search text has no effect here.
     */
    private void checkForEmptyList() {
        if (mListCustomer.size() == 0) {
            findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_empty).setVisibility(View.GONE);
        }
    }

    private void startCustomerDetailActivity(CustomerAccountData customerAccountData) {
        Bundle bundle = new Bundle();
        // Passes the selected account along with the broadband flag so the detail screen uses the
        // same mode.
        bundle.putParcelable("customer_account_data", customerAccountData);
        bundle.putBoolean("isCrmBroadband",isCrmBroadband);
        startNextActivity(bundle, CustomerAccountDetailActivity.class);
    }

    private void startAccountIssueActivity(CustomerAccountData customerAccountData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer_account_data", customerAccountData);
        // Marks the next screen as opened from the accounts flow.
        bundle.putInt("from screen", AppConstants.FROM_SCREEN.ACCOUNT);
        startNextActivity(bundle, IssueReportActivity.class);
    }

    private void startInventoryCollectionActivity(CustomerAccountData customerAccountData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("customerData",customerAccountData);
        bundle.putInt("from screen", AppConstants.FROM_SCREEN.INVENTORY_REPLACE);
        startNextActivity(bundle, CustomerInventoryListActivity.class);
    }
}
