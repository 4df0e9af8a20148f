/*
 * Shows a searchable list of companies and returns the one the user taps to the calling screen.
 * onPostCreate starts a GET_ALL_COMPANY request and at once renders any saved
 * AllCompaniesResponse. The server reply reaches the same onAllCompaniesResponse through
 * onPostExecute. That method refills both mListCompany, which the adapter displays, and
 * mListCompanyCopy, the full set that searches filter from. The text watcher rebuilds mListCompany
 * from the copy on every change, and a tap puts the chosen AllCompany under "allCompanies" in a
 * RESULT_OK intent and finishes.
 */
package com.welterex.tripleplay.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.custom_views.EmptyRecyclerView;
import com.welterex.tripleplay.database.CustomerAccountDatabase;
import com.welterex.tripleplay.models.Company.AllCompaniesResponse;
import com.welterex.tripleplay.models.Company.AllCompany;
import com.welterex.tripleplay.models.CrmUserDetails.CrmPartnerResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class ResellerListActivity extends AppBaseActivity {

    private EditText mEdtTxtSearchBar;
    private EmptyRecyclerView mRvCustomerAccountList;
    private CustomerAccountDatabase mCustomerAccountDatabase;
    /**
     * mListCompany is the adapter's backing list, so it is only changed in place with
     * clear/addAll; mListCompanyCopy keeps the unfiltered set that searches start from.
     */
    private List<AllCompany> mListCompany = new ArrayList<>();
    private List<AllCompany> mListCompanyCopy = new ArrayList<>();
    private BaseRecycleAdapter<AllCompany> mCustomerAccountListAdapter;
    private int fromScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        // The empty-state layout starts hidden; checkForEmptyList shows it once the list is known
        // to be empty.
        findViewById(R.id.layout_empty).setVisibility(View.GONE);
        initViews();
        // The adapter has to exist before the text and click listeners are set, because both use
        // mCustomerAccountListAdapter.
        initAdapters();
        initToolBar("Reseller List");
        setOnTextChangeListener();
        setOnAdapterItemClickListener();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The request is started first and the saved response is drawn right after, so cached
        // companies show while the call runs; the later server reply replaces them. A null saved
        // instance leaves the list empty.
        getAllCompany();
        onAllCompaniesResponse(AllCompaniesResponse.getSavedInstance());
    }

    private void getAllCompany() {
        executeTask(AppConstants.TASK_CODES.GET_ALL_COMPANY, ApiRequestGenerator.getAllCompanies());
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        // fromScreen keeps its default 0 when no bundle is given.
        if (bundle != null)
            fromScreen = bundle.getInt("from screen");
    }

    private void initViews() {
        mEdtTxtSearchBar = findViewById(R.id.edtTxt_search);
        mRvCustomerAccountList = findViewById(R.id.rv_customerList);
        mEdtTxtSearchBar.setHint("Search Reseller");
    }

    private void initAdapters() {
        mCustomerAccountListAdapter = new BaseRecycleAdapter<>(this, mListCompany);
        mRvCustomerAccountList.setLayoutManager(new LinearLayoutManager(this));
        mRvCustomerAccountList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvCustomerAccountList.setAdapter(mCustomerAccountListAdapter);
    }

    private void setOnTextChangeListener() {
        mEdtTxtSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The displayed list is always rebuilt from the copy, so deleting characters
                // widens the result again.
                mListCompany.clear();
                // Only a truly empty query restores everything; a query of spaces is not empty
                // here and goes to the loop with a trimmed empty string passed to isSearchable.
                if (TextUtils.isEmpty(s)) {
                    mListCompany.addAll(mListCompanyCopy);
                    mCustomerAccountListAdapter.notifyDataSetChanged();
                    checkForEmptyList();
                    return;
                }
                // Matches are kept in the copy's order; for example, if the copy holds three
                // companies and isSearchable accepts two, the adapter shows those two in their
                // original order.
                for (AllCompany item : mListCompanyCopy) {
                    if (item.isSearchable(s.toString().trim()))
                        mListCompany.add(item);
                }
                mCustomerAccountListAdapter.notifyDataSetChanged();
                checkForEmptyList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setOnAdapterItemClickListener() {
        mCustomerAccountListAdapter.setClickInterface(new BaseRecycleAdapter.RecyclerClickInterface() {
            @Override
            public void onItemClick(View view, int pos, Object item, int type) {
                // The chosen company goes back under "allCompanies" with RESULT_OK, and the screen
                // closes.
                AllCompany allCompanies = (AllCompany) item;
                Bundle bundle = new Bundle();
                bundle.putSerializable("allCompanies", allCompanies);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    public void onPostExecute(Object response, int requestCode, Object... args) {
        super.onPostExecute(response, requestCode, args);
        // Only GET_ALL_COMPANY is handled here; other request codes are handled by the superclass
        // alone.
        switch (requestCode) {
            case AppConstants.TASK_CODES.GET_ALL_COMPANY:
                onAllCompaniesResponse(response);
                break;
        }
    }

    private void onAllCompaniesResponse(Object response) {
        // A null response, such as no saved instance, leaves the current lists unchanged.
        if (response == null)
            return;
        AllCompaniesResponse allCompaniesResponse = (AllCompaniesResponse) response;
        if (allCompaniesResponse == null)
            return;

        // When the response reports an error, only its message is toasted; the lists and the empty
        // view are left as they were.
        if (!allCompaniesResponse.getError()) {
            // Empty data keeps the previous lists but still refreshes the empty view below.
            if (CollectionUtils.isNotEmpty(allCompaniesResponse.getData())) {
                mListCompany.clear();
                mListCompanyCopy.clear();
                List<AllCompany> resellerAllCompanyDetails = new ArrayList<>();
                // LCO users only see companies whose CRM partner is one of their reseller partners
                if (SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("LCO_USER")) {
                    // A company is added once for each partner entry whose name matches, ignoring
                    // case, and companies with a null CRM partner are skipped. For example,
                    // companies A (partner "p1") and B (null) against partners [p1] give [A].
                    for (AllCompany allCompany : allCompaniesResponse.getData()) {
                        for (CrmPartnerResponse.CrmPartnerData crmPartnerData : SalesmanProfileData.getInstance().getCrmResellerPartnerDetails()) {
                            if (allCompany.getCrmPartner() != null && allCompany.getCrmPartner().equalsIgnoreCase(crmPartnerData.getPartner()))
                                resellerAllCompanyDetails.add(allCompany);
                        }
                    }
                    mListCompany.addAll(resellerAllCompanyDetails);
                    mListCompanyCopy.addAll(resellerAllCompanyDetails);
                } else {
                    mListCompany.addAll(allCompaniesResponse.getData());
                    mListCompanyCopy.addAll(allCompaniesResponse.getData());
                }
                // Notified once, after both lists have been refilled.
                mCustomerAccountListAdapter.notifyDataSetChanged();
            }
            checkForEmptyList();
        } else {
            showToast(allCompaniesResponse.getMessage());
        }
    }

    @Override
    public void onBackgroundError(RestException e, Exception ex, int requestCode, Object... args) {
        super.onBackgroundError(e, ex, requestCode, args);
    }

    private void checkForEmptyList() {
        // The empty state reads "No Reseller Found" and hides the two search buttons that the
        // shared layout also contains.
        if (mListCompany.size() == 0) {
            findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
            setText("No Reseller Found", R.id.tv_not_found);
            findViewById(R.id.btn_searchFromAll).setVisibility(View.GONE);
            findViewById(R.id.btn_searchFromMobile).setVisibility(View.GONE);
        } else
            findViewById(R.id.layout_empty).setVisibility(View.GONE);
    }
}
