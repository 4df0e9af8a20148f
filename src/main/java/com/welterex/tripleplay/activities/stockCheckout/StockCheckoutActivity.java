/*
 * Runs the stock checkout flow as fragments swapped into fl_stockCheckoutFragmContainer, plus
 * fl_edit, a second container shown for editing. Fragments report button clicks through
 * onFragmentUICallback and pass data in the view's tag. btn_next stores the StockCheckOutRequest
 * and opens the inventory list, btn_add opens the create fragment, btn_done opens quantity
 * assignment for a product, and btn_submit merges products into the stored request, pops the back
 * stack twice and hands the merged request to the inventory list fragment. Because
 * stockCheckOutRequest and instance are set by btn_next, btn_submit merges and refreshes only
 * after btn_next has run. When one back-stack entry remains, Back finishes the activity.
 */
package com.welterex.tripleplay.activities.stockCheckout;

import android.os.Bundle;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.fragments.stockCheckout.CreateStockCategoryAndProductFragment;
import com.welterex.tripleplay.fragments.stockCheckout.IStockFragmentCallbacks;
import com.welterex.tripleplay.fragments.stockCheckout.StockAssignQuantityFragment;
import com.welterex.tripleplay.fragments.stockCheckout.StockInventoryListFragment;
import com.welterex.tripleplay.fragments.stockCheckout.StockRequestFragment;
import com.welterex.tripleplay.models.stockCategory.ProductModel;
import com.welterex.tripleplay.models.stockCategory.StockCheckOutRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import galbeza.framework.utility.CollectionUtils;

public class StockCheckoutActivity extends AppBaseActivity implements IStockFragmentCallbacks {

    /**
     * Request taken from the btn_next tag and updated by btn_submit; null until btn_next runs.
     */
    StockCheckOutRequest stockCheckOutRequest;
    /**
     * Inventory list fragment created at btn_next; btn_submit sends the merged request to it.
     */
    private StockInventoryListFragment instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_checkout);
        initToolBar(getString(R.string.stock_checkout));
        initViews();
        // On recreation the fragment manager restores the fragments itself, so the first fragment
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            initDefaultFragments();
        }
    }

    private void initDefaultFragments() {
        addFragment(R.id.fl_stockCheckoutFragmContainer, new StockRequestFragment(), false);
    }


    @Override
    public void onFragmentUICallback(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                addCreateStockFragment(view);
                break;
            case R.id.btn_done:
                // The tag must be the ProductModel to assign quantities for; without a tag nothing
                // happens.
                if (view.getTag() != null) {
                    hideVisibility(R.id.fl_edit);
                    addFragmentReplace(R.id.fl_stockCheckoutFragmContainer,
                            StockAssignQuantityFragment.getInstanse((ProductModel) view.getTag()), false);
                }
                break;
            case R.id.btn_next:
                if (view.getTag() != null) {
                    // Kept here so the later btn_add and btn_submit steps can read and update it.
                    stockCheckOutRequest = (StockCheckOutRequest) view.getTag();
                    instance = StockInventoryListFragment.getInstance(stockCheckOutRequest);
                    addFragmentReplace(R.id.fl_stockCheckoutFragmContainer, instance, false);
                }
                break;
            case R.id.btn_submit:
                // The tag is expected to be a list of ProductModel or null; no type check is made.
                List<ProductModel> tag = (List<ProductModel>) view.getTag();
                if (stockCheckOutRequest != null && tag != null) {
                    // For each existing product, any submitted product with the same id replaces
                    // it, and the rest are appended. Existing ids 1, 2, 3 with submitted 2, 4 end
                    // as 1, 3, 2, 4.
                    if (CollectionUtils.isNotEmpty(stockCheckOutRequest.getProducts())) {
                        // drop products that are replaced by the submitted ones
                        Iterator<ProductModel> iterator = stockCheckOutRequest.getProducts().iterator();
                        while (iterator.hasNext()) {
                            ProductModel model = iterator.next();
                            for (ProductModel model1 : tag) {
                                if (model.getId() == model1.getId()) {
                                    iterator.remove();
                                    // One match is enough to drop this product, so the inner scan
                                    // stops.
                                    break;
                                }
                            }
                        }
                        stockCheckOutRequest.getProducts().addAll(tag);
                    } else {
                        // When the request has no products yet, it gets a new list holding the
                        // submitted ones rather than the tag's list itself.
                        ArrayList<ProductModel> productModels = new ArrayList<>();
                        productModels.addAll(tag);
                        stockCheckOutRequest.setProducts(productModels);
                    }
                }
                // Both pops run whether or not anything was merged.
                getSupportFragmentManager().popBackStack();
                getSupportFragmentManager().popBackStack();
                hideVisibility(R.id.fl_edit);
                if (instance != null) {
                    // Refreshes the inventory list with the merged request when btn_next created
                    // one.
                    instance.updateRequest(stockCheckOutRequest);
                }
                break;
        }
    }

    private void addCreateStockFragment(View view) {
        ProductModel checkoutStockProductModel = (ProductModel) view.getTag();
        if (checkoutStockProductModel != null) {
            // The product's own flag picks the layout: show the fl_edit container and add the
            // fragment there, or replace the main container.
            if (checkoutStockProductModel.isAddToBackStack()) {
                showVisibility(R.id.fl_edit);
                addFragment(R.id.fl_edit, CreateStockCategoryAndProductFragment.getInstance(checkoutStockProductModel), true);
            } else {
                addFragmentReplace(R.id.fl_stockCheckoutFragmContainer,
                        CreateStockCategoryAndProductFragment.getInstance(checkoutStockProductModel), false);
            }
        } else {
            // With no tag a new product is created, with its company prefilled from the request
            // when one is stored.
            ProductModel model = new ProductModel();
            if (stockCheckOutRequest != null) {
                // Purpose code "1" (any case) takes companyId, any other code takes fromCompanyId,
                // and only a positive id is copied.
                if (stockCheckOutRequest.getPurposeCode().equalsIgnoreCase("1")) {
                    if (stockCheckOutRequest.getCompanyId() > 0) {
                        model.setCompanyId(stockCheckOutRequest.getCompanyId());
                    }
                } else {
                    if (stockCheckOutRequest.getFromCompanyId() > 0) {
                        model.setCompanyId(stockCheckOutRequest.getFromCompanyId());
                    }
                }
            }

            addFragmentReplace(R.id.fl_stockCheckoutFragmContainer,
                    CreateStockCategoryAndProductFragment.getInstance(model), false);
        }
    }

    private void initViews() {

    }

    @Override
    public void onFragmentDataCallback(int requestCode, Object data) {
        showToast("test");
    }

    @Override
    public void onBackPressed() {
        // With a single entry left, the activity finishes rather than popping that entry.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }
}
