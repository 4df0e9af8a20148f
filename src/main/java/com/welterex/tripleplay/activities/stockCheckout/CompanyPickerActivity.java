/*
 * Shows a list of companies fetched from the server, lets the user filter it as they type, and
 * returns the tapped company to the calling activity. onCreate builds the RecyclerView around
 * mTempItemsList, and onPostCreate starts the GET_ALL_COMPANY request. onPostExecute sends the
 * reply to updateEmployeeListAdapter, which refills the full list and re-applies the current
 * query. Typing in the search box filters mItemsList into mTempItemsList locally, so no request is
 * made per keystroke. A tap finishes the activity with RESULT_OK and the chosen AllCompany in the
 * "data" extra.
 */
package com.welterex.tripleplay.activities.stockCheckout;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.adapter.stockCheckout.ListItemPickerAdapter;
import com.welterex.tripleplay.models.Company.AllCompaniesResponse;
import com.welterex.tripleplay.models.Company.AllCompany;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class CompanyPickerActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {

    private RecyclerView mRvSingleSelectionItems;
    /**
     * Full, unfiltered list as last received from the server; only the filtering code reads it.
     */
    private List<AllCompany> mItemsList = new ArrayList<>();
    /**
     * Filtered list that the adapter displays and that click positions index into; the adapter
     * holds this same object, so it is cleared and refilled in place, never reassigned.
     */
    private List<AllCompany> mTempItemsList = new ArrayList<>();
    private ListItemPickerAdapter<AllCompany> mListAdapter;
    /**
     * Last search text, kept so that a server reply arriving after the user typed is filtered the
     * same way; starts empty so everything shows.
     */
    private String mQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_picker);
        initToolBar("Select Company");
        initViews();
        // Must follow initViews, because the adapter setup uses the RecyclerView found there.
        setEmployeeListAdapterAccordingly();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The request starts only after onCreate has built the adapter, so the reply always has an
        // adapter to notify.
        getAllCompany();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_menu_list, menu);
        MenuItem menuItem = menu.findItem(R.id.search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        EditText searchEdit = (EditText)searchView.findViewById(R.id.search_src_text);
        //set color to search text
        searchEdit.setTextColor(getResourceColor(R.color.white));
        //set color to hint
        searchEdit.setHintTextColor(getResourceColor(R.color.color_text_grey));

        searchView.setQueryHint("Search Company...");

        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Stored so updateEmployeeListAdapter can re-apply the same filter if the list
                // reloads.
                mQuery = s;
                mTempItemsList.clear();
                // An empty or null query restores the whole list instead of matching against an
                // empty string.
                if (TextUtils.isEmpty(s)) {
                    mTempItemsList.addAll(mItemsList);
                    mListAdapter.notifyDataSetChanged();
                    return false;
                }
                for (AllCompany model : mItemsList) {
                    // The query is trimmed before matching, so typing "  ab " matches as "ab"; the
                    // match rule itself lives in AllCompany.isSearchable.
                    if (model.isSearchable(s.trim())) {

                        mTempItemsList.add(model);
                    }
                }
                mListAdapter.notifyDataSetChanged();
                return false;
            }
        });

        return true;
    }

    private void initViews() {
        mRvSingleSelectionItems = (RecyclerView) findViewById(R.id.rv_singleSelectionItem);
    }

    private void setEmployeeListAdapterAccordingly() {
        // The adapter gets mTempItemsList itself, so in-place edits to that list appear after
        // notifyDataSetChanged.
        mListAdapter = new ListItemPickerAdapter<>(this, 17, mTempItemsList);
        mRvSingleSelectionItems.setLayoutManager(new LinearLayoutManager(this));
        mRvSingleSelectionItems.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvSingleSelectionItems.setAdapter(mListAdapter);
        mListAdapter.setClickInterface(this);
    }

    /**
     * Replaces both lists with the reply; a null or empty reply leaves an empty list. With "ab"
     * already typed and three companies received, only those for which isSearchable("ab") is true
     * are shown.
     */
    private void updateEmployeeListAdapter(List<AllCompany> businessModels) {
        mItemsList.clear();
        mTempItemsList.clear();
        if (CollectionUtils.isNotEmpty(businessModels)) {
            mItemsList.addAll(businessModels);
            for (AllCompany model : mItemsList) {
                // Same rule as the search box: no query keeps every item, otherwise the trimmed
                // query must match.
                if (TextUtils.isEmpty(mQuery) || model.isSearchable(mQuery.trim())) {
                    mTempItemsList.add(model);
                }
            }
        }
        mListAdapter.notifyDataSetChanged();
    }

    private void getAllCompany() {
        // The reply comes back through onPostExecute, or onBackgroundError on failure, tagged with
        // this task code.
        executeTask(AppConstants.TASK_CODES.GET_ALL_COMPANY, ApiRequestGenerator.getAllCompanies());
    }

    @Override
    public void onItemClick(View view, int position, Object data, int requestCode) {
        // position indexes the filtered list, which is what the adapter is displaying.
        setSelectedResult(mTempItemsList.get(position));
    }

    @Override
    public void onPostExecute(Object result, int responseCode, Object... objects) {
        super.onPostExecute(result, responseCode, objects);
        // Replies to other task codes are left to the base class.
        if (responseCode == AppConstants.TASK_CODES.GET_ALL_COMPANY) {
            onGetAllCompanyResponse(result);
        }
    }

    @Override
    public void onBackgroundError(RestException restException, Exception e, int responseCode, Object... objects) {
        super.onBackgroundError(restException, e, responseCode, objects);
        // Picks the REST exception's message first, then the plain exception's, then a generic
        // retry string.
        String message = restException != null ? restException.getMessage() : e != null ? e.getMessage() : getString(R.string.bkg_error_please_try_again);
        showToast(message);
    }

    private void onGetAllCompanyResponse(Object data) {
        // The cast relies on GET_ALL_COMPANY results being AllCompaniesResponse.
        AllCompaniesResponse response = (AllCompaniesResponse) data;
        // When the server flags an error, its message is shown and the current list is left
        // unchanged.
        if (response.getError()) {
            showToast(response.getMessage());
            return;
        }
        updateEmployeeListAdapter(response.getData());
    }

    private void setSelectedResult(AllCompany employeeModel) {
        Intent intent = new Intent();
        // The caller reads the selected company back from the "data" extra.
        intent.putExtra("data", employeeModel);
        setResult(RESULT_OK, intent);
        finish();
    }
}
