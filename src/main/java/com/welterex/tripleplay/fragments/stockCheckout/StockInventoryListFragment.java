/*
 * Shows the products held in a StockCheckOutRequest, lets the user delete or edit them, and saves
 * the whole request to the server. The list is the request's own product list, reread from the
 * request in initViews and onResume, so a request set through updateRequest appears when the
 * fragment resumes. Add and edit both go through onPostFragmentUICallback with the add button's
 * id. Submit sends the request and, on success, finishes the activity.
 */
package com.welterex.tripleplay.fragments.stockCheckout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.adapter.stockCheckout.ListItemPickerAdapter;
import com.welterex.tripleplay.models.stockCategory.ProductModel;
import com.welterex.tripleplay.models.stockCategory.SaveInventoryResponse;
import com.welterex.tripleplay.models.stockCategory.StockCheckOutRequest;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

/**
 * Lists the products of the stock checkout request before they are saved.
 */
public class StockInventoryListFragment extends BaseStockCheckoutFragment implements BaseRecycleAdapter.RecyclerClickInterface {

    private ListItemPickerAdapter<ProductModel> mListAdapter;
    private List<ProductModel> mItemsList = new ArrayList<>();
    private RecyclerView rv_inventoryList;
    /**
     * Can be replaced through updateRequest; the list is rebuilt from it on the next resume.
     */
    private StockCheckOutRequest stockCheckOutRequest;

    public static StockInventoryListFragment getInstance(StockCheckOutRequest stockCheckOutRequest) {
        StockInventoryListFragment stockInventoryListFragment = new StockInventoryListFragment();
        stockInventoryListFragment.stockCheckOutRequest = stockCheckOutRequest;
        return stockInventoryListFragment;
    }

    public void updateRequest(StockCheckOutRequest stockCheckOutRequest) {
        this.stockCheckOutRequest = stockCheckOutRequest;
    }

    @Override
    public void initViews() {
        rv_inventoryList = (RecyclerView) findView(R.id.rv_inventoryList);
        setOnClickListener(R.id.btn_add, R.id.btn_submit);
        setProductListAdapterAccordingly();
    }

    private void setProductListAdapterAccordingly() {
        if (stockCheckOutRequest != null && stockCheckOutRequest.getProducts() != null) {
            // mItemsList becomes the request's list itself, not a copy, so removing an item here
            // also removes it from the request that submit sends.
            mItemsList = stockCheckOutRequest.getProducts();
        }
        // With no products the submit button is hidden and the empty view is shown, so an empty
        // request cannot be submitted from this screen.
        if (CollectionUtils.isNotEmpty(mItemsList)) {
            hideVisibility(R.id.tv_empty_view);
            showVisibility(R.id.btn_submit);
            // A new adapter is built on each call, which is how a deletion becomes visible.
            mListAdapter = new ListItemPickerAdapter<>(getActivity(), 22, mItemsList);
            rv_inventoryList.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_inventoryList.setAdapter(mListAdapter);
            mListAdapter.setClickInterface(this);
        }else {
            hideVisibility(R.id.btn_submit);
            showVisibility(R.id.tv_empty_view);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_add:
                onAddInventory(view);
                break;
            case R.id.btn_submit:
                onSubmitInventory();
                break;
        }
    }

    private void onAddInventory(View view) {
        onPostFragmentUICallback(view);
    }

    private void onSubmitInventory() {
        // The whole request is sent, including any removals made through the shared list.
        executeTask(AppConstants.TASK_CODES.SAVE_ENVENTORY, ApiRequestGenerator.saveInventory(stockCheckOutRequest));
    }


    @Override
    public void onPostExecute(Object result, int requestCode, Object... params) {
        super.onPostExecute(result, requestCode, params);
        if (result == null) {
            showToast("No Data Found");
            return;
        }
        // Any non-null result is treated as a save response, whatever the request code.
        SaveInventoryResponse saveInventoryResponse = (SaveInventoryResponse) result;
        if (!saveInventoryResponse.getError()) {
            showToast(saveInventoryResponse.getMessage());
            // On success the message is shown and the hosting activity closes. On error only the
            // message is shown and the screen stays.
            getActivity().finish();
        } else {
            showToast(saveInventoryResponse.getMessage());
        }
    }

    @Override
    public void onItemClick(View view, int position, Object object, int clickAction) {
        if (object != null) {
            final ProductModel productModel = (ProductModel) object;
            if (productModel != null) {
                switch (clickAction) {
                    case AppConstants.ACTION_TYPE.INVENTORY_ITEM_DELETE:
                        if (mItemsList != null) {
                            ProductModel value = null;
                            for (final ProductModel item : mItemsList) {
                                // The first item whose id matches by == is removed. When none
                                // matches, the list is left as it is and is not rebuilt.
                                if (item.getId() == productModel.getId()) {
                                    value = item;
                                    break;
                                }
                            }
                            if (null != value) {
                                mItemsList.remove(value);
                                setProductListAdapterAccordingly();
                            }
                        }
                        break;
                    case AppConstants.ACTION_TYPE.INVENTORY_ITEM_EDIT:
                        // Editing reuses the add path: addToBackStack is set on the item, and the
                        // view's id is switched to the add button so the host handles it as an
                        // add.
                        productModel.setAddToBackStack(true);
                        view.setId(R.id.btn_add);
                        // The tag carries the parent product stored by StockAssignQuantityFragment
                        // as old product data, or the item itself when it has none.
                        if (productModel.getOldProductData() != null)
                            view.setTag(productModel.getOldProductData());
                        else
                            view.setTag(productModel);
                        onAddInventory(view);
                        break;
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on resume picks up a request replaced through updateRequest while the
        // fragment was not shown.
        setProductListAdapterAccordingly();
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_stock_inventory_list;
    }
}
