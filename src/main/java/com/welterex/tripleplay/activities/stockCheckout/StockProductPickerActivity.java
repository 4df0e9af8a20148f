/*
 * Lets the user pick one product of a stock category and hands it back to the calling screen as
 * the activity result. The category id, a company id and a source-screen code come from the launch
 * bundle, and after creation the product list is requested through executeTask, with the response
 * arriving in onPostExecute. Products live in two lists: mItemsList holds every product that
 * passed the inventory rule, and mTempItemsList holds the subset matching the current search text.
 * mTempItemsList is the list the adapter shows and the list that click positions index into.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.adapter.stockCheckout.ListItemPickerAdapter;
import com.welterex.tripleplay.models.stockCategory.ProductApiResponse;
import com.welterex.tripleplay.models.stockCategory.ProductModel;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

/**
 * Implements the adapter's click interface so that a tap on a row reaches onItemClick.
 */
public class StockProductPickerActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {

    private RecyclerView mRvSingleSelectionItems;
    private ListItemPickerAdapter<ProductModel> mListAdapter;
    private List<ProductModel> mItemsList = new ArrayList<ProductModel>();
    /**
     * Visible subset of mItemsList. Both lists are cleared and refilled in place and never
     * reassigned, because the adapter was built over this exact list object.
     */
    private List<ProductModel> mTempItemsList = new ArrayList<ProductModel>();

    private long mCategoryId;
    private int cmpId;
    /**
     * Last text typed in the search box, kept so that a product response arriving after the user
     * typed is filtered the same way.
     */
    private String mSearchQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_product_picker);
        initToolBar("Select Product");
        initViews();
        setProductListAdapterAccordingly();
    }

    /**
     * Compared with INVENTORY_COLL to decide whether products without inventory are listed.
     * loadBundle overwrites the -1 default, and Bundle.getInt yields 0 when the key is missing.
     */
    private int fromScreen=-1;
    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        mCategoryId = bundle.getLong("category_id");
        cmpId = bundle.getInt("cmpId");
        fromScreen = bundle.getInt("from screen");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fetch starts after onCreate has created mListAdapter, so the response handler finds
        // the adapter set.
        getAllProduct(mCategoryId);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_menu_list, menu);
        MenuItem menuItem = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menuItem.getActionView();
        // Removes the default width cap so the expanded search field can span the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // The inner EditText is looked up by the support library's id so its text and hint colours
        // suit the toolbar.
        EditText searchEdit = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEdit.setTextColor(getResourceColor(R.color.white));
        searchEdit.setHintTextColor(getResourceColor(R.color.light_gray));
        searchView.setQueryHint("Search Dishes...");
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView run its default submit action, which sends a
                // search intent through the searchable info set above; the filtering itself
                // happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change rebuilds mTempItemsList from the full mItemsList, so widening the
                // query works as well as narrowing it. For example, going from "ri" back to "r"
                // refills from all products, not from the "ri" matches. Empty text restores every
                // product.
                mSearchQuery = newText;
                mTempItemsList.clear();
                if (TextUtils.isEmpty(newText)) {
                    mTempItemsList.addAll(mItemsList);
                    mListAdapter.notifyDataSetChanged();
                    return false;

                } else {
                    for (ProductModel pItem : mItemsList) {
                        if (pItem.isSearchable(newText.trim())) {
                            mTempItemsList.add(pItem);
                        }
                    }
                    mListAdapter.notifyDataSetChanged();
                    return false;
                }
            }
        });
        return true;
    }

    private void initViews() {
        mRvSingleSelectionItems = (RecyclerView) findViewById(R.id.rv_singleSelectionItem);
    }


    private void setProductListAdapterAccordingly() {
        mListAdapter = new ListItemPickerAdapter<ProductModel>(this, 20, mTempItemsList);
        mRvSingleSelectionItems.setLayoutManager(new LinearLayoutManager(this));
        mRvSingleSelectionItems.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvSingleSelectionItems.setAdapter(mListAdapter);
        mListAdapter.setClickInterface(this);
    }

    /**
     * Drops products whose inventory count is zero or less unless fromScreen is INVENTORY_COLL,
     * then applies the stored search query. Example from another screen: A (3 in stock), B (0) and
     * C (5) with query "c" give mItemsList [A, C], and give mTempItemsList [C] if only C matches.
     */
    private void updateProductListAdapter(List<ProductModel> productList) {
        mItemsList.clear();
        mTempItemsList.clear();
        if (CollectionUtils.isNotEmpty(productList)) {
            // screen 29 lists every product; other screens only products with inventory
            List<ProductModel> validProductList=new ArrayList<>();
            for (ProductModel model:productList){
                if(fromScreen == AppConstants.FROM_SCREEN.INVENTORY_COLL){
                    validProductList.add(model);
                } else if(model.getInventoryCount()>0){
                    validProductList.add(model);
                }
            }
            mItemsList.addAll(validProductList);
            for (ProductModel pItem : mItemsList) {
                if (TextUtils.isEmpty(mSearchQuery) || pItem.isSearchable(mSearchQuery.trim())) {
                    mTempItemsList.add(pItem);
                }
            }
        }

        // The empty view follows mItemsList, not the filtered list, so it shows only when no
        // product qualifies, not when the search matches nothing. An empty product list leaves
        // both lists cleared and shows it.
        if (CollectionUtils.isNotEmpty(mItemsList)){
            hideVisibility(R.id.tv_empty_view);
        }
        else{
            showVisibility(R.id.tv_empty_view);
        }
        mListAdapter.notifyDataSetChanged();
    }


    private void getAllProduct(long catId) {
        // The task code is how onPostExecute routes this response back to onGetAllProductResponse.
        executeTask(AppConstants.TASK_CODES.GET_ALL_PRODUCTS, ApiRequestGenerator.getAllProductByCategoryId(catId));
    }

    @Override
    public void onItemClick(View view, int position, Object item, int type) {
        // Position indexes mTempItemsList, the list on screen, so the returned product is the
        // filtered row that was tapped.
        ProductModel model = mTempItemsList.get(position);
        setSelectedResult(model);
    }

    @Override
    public void onPostExecute(Object response, int taskCode, Object... params) {
        super.onPostExecute(response, taskCode, params);
        // Responses for any other task code are ignored here.
        if (taskCode == AppConstants.TASK_CODES.GET_ALL_PRODUCTS)
            onGetAllProductResponse(response);
    }

    @Override
    public void onBackgroundError(RestException exception, Exception ex, int taskCode, Object... params) {
        super.onBackgroundError(exception, ex, taskCode, params);
        // Prefers the RestException message, then the plain exception message, then the generic
        // retry string.
        String msg = exception != null ? exception.getMessage() : (ex != null ? ex.getMessage() : getString(R.string.bkg_error_please_try_again));
        showToast(msg);
    }


    private void onGetAllProductResponse(Object response) {
        // The cast assumes the GET_ALL_PRODUCTS response type. On an error flag only a toast is
        // shown and the current lists stay unchanged.
        ProductApiResponse apiResponse = (ProductApiResponse) response;
        if (apiResponse.getError())
            showToast(apiResponse.getMessage());
        else {
            updateProductListAdapter(apiResponse.getProductList());
        }
    }

    private void setSelectedResult(ProductModel model) {
        Intent intent = new Intent();
        // The product travels under the "data" extra with RESULT_OK, and finish closes the picker
        // so the caller receives it in its result callback.
        intent.putExtra("data", model);
        setResult(RESULT_OK, intent);
        finish();
    }


}
