/*
 * Shows stock categories, optionally limited to a company passed in by the caller, filters them
 * locally as the user types, and returns the tapped one. getBundleData reads "cmpId" in onCreate,
 * before onPostCreate uses it to choose between the per-company and the general category request.
 * The reply goes through onPostExecute to updateCategoryListAdapter, which refills mItemsList and
 * re-applies mSearchQuery into mTempItemsList, the list the adapter shows. A tap finishes the
 * activity with RESULT_OK and the CategoryModel in the "data" extra.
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
import com.welterex.tripleplay.models.stockCategory.CategoryApiResponse;
import com.welterex.tripleplay.models.stockCategory.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class StockCategoryPickerActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {

    private RecyclerView mRvSingleSelectionItems;
    /**
     * Full list as received from the server; the search filter reads it.
     */
    private List<CategoryModel> mItemsList = new ArrayList<>();
    /**
     * Filtered list that the adapter displays and that click positions index into; it is only ever
     * changed in place.
     */
    private List<CategoryModel> mTempItemsList = new ArrayList<>();
    private ListItemPickerAdapter<CategoryModel> mListAdapter;
    /**
     * Company id from the caller; stays 0 when there are no extras or no "cmpId" key, since
     * Bundle.getLong defaults to 0.
     */
    private long cmpId;
    /**
     * Null until the user types; TextUtils.isEmpty treats null as empty, so a reply arriving
     * before any typing shows every category.
     */
    private String mSearchQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_category_picker);
        initToolBar("Select Category");
        initViews();
        // Must run before onPostCreate, whose request reads cmpId.
        getBundleData();
        setCategoryListAdapterAccordingly();
    }

    private void getBundleData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            cmpId = getIntent().getExtras().getLong("cmpId");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getAllCategory();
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
        searchEdit.setTextColor(getResourceColor(R.color.light_gray));
        //set color to hint
        searchEdit.setHintTextColor(getResourceColor(R.color.white));

        searchView.setQueryHint("Search...");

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
                // Stored so a later reload is filtered by the same text.
                mSearchQuery = s;
                mTempItemsList.clear();
                // An empty query restores the full list rather than matching against an empty
                // string.
                if (TextUtils.isEmpty(s)) {
                    mTempItemsList.addAll(mItemsList);
                    mListAdapter.notifyDataSetChanged();
                    return false;
                }
                for (CategoryModel model : mItemsList) {
                    // The query is trimmed first, so "  ab " matches as "ab";
                    // CategoryModel.isSearchable holds the match rule.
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

    private void setCategoryListAdapterAccordingly() {
        // The adapter is bound to mTempItemsList, not to the full list.
        mListAdapter = new ListItemPickerAdapter<>(this, 19, mTempItemsList);
        mRvSingleSelectionItems.setLayoutManager(new LinearLayoutManager(this));
        mRvSingleSelectionItems.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvSingleSelectionItems.setAdapter(mListAdapter);
        mListAdapter.setClickInterface(this);
    }

    /**
     * Replaces both lists; a null or empty reply leaves the screen empty. With "ab" typed and four
     * categories received, only those where isSearchable("ab") is true are shown.
     */
    private void updateCategoryListAdapter(List<CategoryModel> categoryModels) {
        mItemsList.clear();
        mTempItemsList.clear();
        if (CollectionUtils.isNotEmpty(categoryModels)) {
            mItemsList.addAll(categoryModels);
            for (CategoryModel model : mItemsList) {
                // Same rule as the search box: no query keeps everything, otherwise the trimmed
                // query must match.
                if (TextUtils.isEmpty(mSearchQuery) || model.isSearchable(mSearchQuery.trim())) {
                    mTempItemsList.add(model);
                }
            }
        }
        mListAdapter.notifyDataSetChanged();
    }

    private void getAllCategory() {
        // A positive id limits the request to that company, for example cmpId 5 calls
        // getAllStockCategoryListByCmpny(5); zero or a negative value loads every category.
        if (cmpId > 0) {
            executeTask(AppConstants.TASK_CODES.GET_ALL_CATEGORY,
                    ApiRequestGenerator.getAllStockCategoryListByCmpny(cmpId));
        } else {
            executeTask(AppConstants.TASK_CODES.GET_ALL_CATEGORY,
                    ApiRequestGenerator.getAllStockCategoryList());
        }
    }

    @Override
    public void onItemClick(View view, int position, Object data, int requestCode) {
        // position indexes the filtered list that is on screen.
        setSelectedResult(mTempItemsList.get(position));
    }

    @Override
    public void onPostExecute(Object result, int responseCode, Object... objects) {
        super.onPostExecute(result, responseCode, objects);
        // Other task codes are left to the base class.
        if (responseCode == AppConstants.TASK_CODES.GET_ALL_CATEGORY) {
            onGetCategoryModelResponse(result);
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

    private void onGetCategoryModelResponse(Object data) {
        CategoryApiResponse response = (CategoryApiResponse) data;
        // A server-flagged error shows its message and keeps the current list.
        if (response.getError()) {
            showToast(response.getMessage());
            return;
        }
        updateCategoryListAdapter(response.getCategoryList());
    }

    private void setSelectedResult(CategoryModel employeeModel) {
        Intent intent = new Intent();
        // The caller reads the chosen category back from the "data" extra.
        intent.putExtra("data", employeeModel);
        setResult(RESULT_OK, intent);
        finish();
    }
}
