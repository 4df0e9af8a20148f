/*
 * Loads the inventory entries of one product from the server, shows them in a picker list and
 * hands back the entries the user selected. initViews starts the request and sets the title from
 * the product passed to getInstanse. onPostExecute turns the response into mItemsList, tags each
 * entry with the parent product and builds the adapter. On submit, areStockDetailsValid checks the
 * selection against the entered quantity, and the selected entries are then tagged on the clicked
 * view and passed up through onPostFragmentUICallback; cancel pops the back stack.
 */
package com.welterex.tripleplay.fragments.stockCheckout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.adapter.stockCheckout.ListItemPickerAdapter;
import com.welterex.tripleplay.models.stockCategory.InventoryData;
import com.welterex.tripleplay.models.stockCategory.InvetoeyDetailByCmpIdResponse;
import com.welterex.tripleplay.models.stockCategory.ProductItemModel;
import com.welterex.tripleplay.models.stockCategory.ProductModel;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

/**
 * Lists the inventory items of a product so the quantity to assign can be picked.
 */
public class StockAssignQuantityFragment extends BaseStockCheckoutFragment implements BaseRecycleAdapter.RecyclerClickInterface {

    /**
     * Created only once the inventory response has arrived, so it is null until then.
     */
    private ListItemPickerAdapter<ProductModel> mListAdapter;
    /**
     * The same list instance is handed to the adapter, so validation and submit read the selected
     * flags and child consumed values held on these models.
     */
    private List<ProductModel> mItemsList = new ArrayList<>();
    private RecyclerView rv_inventoryList;
    /**
     * Product whose inventory is listed, set only by getInstanse. When it is null, no request is
     * sent and no title is set.
     */
    private ProductModel productModelMain;

    public static StockAssignQuantityFragment getInstanse(ProductModel productModel) {
        StockAssignQuantityFragment stockAssignQuantityFragment = new StockAssignQuantityFragment();
        stockAssignQuantityFragment.productModelMain = productModel;
        return stockAssignQuantityFragment;
    }

    @Override
    public void initViews() {
        rv_inventoryList = (RecyclerView) findView(R.id.rv_inventoryList);
        setOnClickListener(R.id.btn_cancelled, R.id.btn_submit);
        // The request is only started here. Its result arrives later in onPostExecute, which
        // builds the list.
        getProductDetails();
        if (productModelMain != null) {
            // With entered quantity 5, available 12 and unit Meter, the title reads Select 5 Meter
            // of 12 Meter (Available).
            String title = "Select " + productModelMain.getEneteredQunatity() + " " + productModelMain.getUom()
                    + " of " + productModelMain.getAvalblProductListData() + " " + productModelMain.getUom() + " (Available)";
            setText(title, R.id.tv_title);
        }
        // The title view is shown even when no product was given and no text was set.
        showVisibility(R.id.tv_title);
    }

    private void getProductDetails() {
        // Without a product nothing is requested, so the list stays empty and submit passes
        // validation with an empty selection.
        if (productModelMain != null)
            executeTask(AppConstants.TASK_CODES.GET_INVENTORY_DETAIL_BY_COMPANY_ID,
                    ApiRequestGenerator.getInventoryDetailByCompanyId(productModelMain.getId(), productModelMain.getCompanyId()));
    }

    /**
     * The value chosen by onPostExecute from the unit of measure is passed to the adapter
     * unchanged. Each call replaces any earlier adapter and layout manager.
     */
    private void setProductListAdapterAccordingly(int value) {
        mListAdapter = new ListItemPickerAdapter<>(getActivity(), value, mItemsList);
        rv_inventoryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_inventoryList.setAdapter(mListAdapter);
        mListAdapter.setClickInterface(this);
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first, then the two buttons registered in initViews are dispatched.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                onSubmitInventory(view);
                break;
            case R.id.btn_cancelled:
                onCancel(view);
                break;
        }
    }

    private void onCancel(View view) {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Entries are changed in place: each selected one gets the parent product's category, and its
     * child consumed value is copied into consumed, so the list items themselves keep these values
     * after submit.
     */
    private void onSubmitInventory(View view) {
        if (areStockDetailsValid()) {
            List<ProductModel> mProductList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(mItemsList))
                for (ProductModel productModel : mItemsList) {
                    if (productModel.isSelected()) {
                        productModel.setCategory(productModelMain.getCategory());
                        productModel.setConsumed(productModel.getChildConsumed());
                        mProductList.add(productModel);
                    }
                }
            // The selected entries reach the host on the view's tag. An empty list is sent when
            // nothing is listed.
            view.setTag(mProductList);
            onPostFragmentUICallback(view);
        }

    }

    private ProductModel getProductModal(ProductItemModel productItemModel) {
        ProductModel productModel = new ProductModel();
        productModel.setCompanyId(productItemModel.getCompanyId());
        productModel.setName(productItemModel.getName());
        productModel.setPicUrl(productItemModel.getPicUrl());
        productModel.setMetaInfo(productItemModel.getMetaInfo());
        productModel.setUom(productItemModel.getUom());
        productModel.setType(productItemModel.getType());
        productModel.setMake(productItemModel.getMake());
        productModel.setTypeSpecification(productItemModel.getTypeSpecification());
        productModel.setUnit(productItemModel.getUnit());
        productModel.setStandardPackingQuntity(productItemModel.getStandardPackingQuntity());
        productModel.setId(productItemModel.getId());
        productModel.setCategory(productItemModel.getCategory());
        productModel.setCreated(productItemModel.getCreated());
        productModel.setUpdated(productItemModel.getUpdated());
        productModel.setInventoryCount(productItemModel.getInventoryCount());
        productModel.setInventoryId(productItemModel.getInventoryId());
        productModel.setUnit(productItemModel.getUnit());
        productModel.setUnitMrp(productItemModel.getUnitMrp());
        productModel.setTaxAmount(productItemModel.getTaxAmount());
        productModel.setTaxPercent(productItemModel.getTaxPercent());
        productModel.setAmountWithTax(productItemModel.getAmountWithTax());
        productModel.setChargeAmount(productItemModel.getChargeAmount());
        productModel.setChargePercent(productItemModel.getChargePercent());
        productModel.setCostPrice(productItemModel.getCostPrice());
        productModel.setPricePerUnitMeasurment(productItemModel.getPricePerUnitMeasurment());
        productModel.setSellingPrice(productItemModel.getSellingPrice());
        productModel.setStartRange(productItemModel.getStartRange());
        productModel.setEndRange(productItemModel.getEndRange());
        productModel.setWarrantyPeriod(productItemModel.getWarrantyPeriod());
        productModel.setSellingPricePerUnit(productItemModel.getSellingPricePerUnit());
        productModel.setCompanyId(productItemModel.getCompanyId());
        productModel.setConsumed(productItemModel.getConsumed());
        productModel.setProductId(productItemModel.getProductId());
        productModel.setCategoryId(productItemModel.getCategoryId());
        productModel.setExpiryDate(productItemModel.getExpiryDate());
        productModel.setTaxPercent(productItemModel.getTaxPercent());
        productModel.setTaxPercentage(productItemModel.isTaxPercentage());
        productModel.setAvailableQty(productItemModel.getAvailableQty());
        productModel.setChildConsumed(productItemModel.getChildConsumed());
        productModel.setSubDetailId(productItemModel.getSubDetailId());
        productModel.setSubDetail(productItemModel.getSubDetail());
        productModel.setSerialNo(productItemModel.getSerialNo());
        productModel.setBatchNo(productItemModel.getBatchNo());
        productModel.setMacAddress(productItemModel.getMacAddress());
        productModel.setEneteredQunatity(productItemModel.getEneteredQunatity());
        productModel.setSelected(productItemModel.isSelected());
        productModel.setQuantity(productItemModel.getQuantity());
        productModel.setProductInfo(productItemModel.getProductInfo());
        productModel.setCheckoutId(productItemModel.getCheckoutId());
        productModel.setAssignedCount(productItemModel.getAssignedCount());
        productModel.setAddToBackStack(productItemModel.isAddToBackStack());
        productModel.setOldProductData(productItemModel.getOldProductData());
        productModel.setAvalblProductListData(productItemModel.getAvalblProductListData());

        return productModel;
    }

    /**
     * Returns true without any check when the list is empty or the first entry has no product info
     * unit. The first entry's unit decides which rule applies to the whole list.
     */
    private boolean areStockDetailsValid() {
        if (CollectionUtils.isNotEmpty(mItemsList)) {
            int totalSelectedCount = 0;
            int totalchildConsumed = 0;
            // Counts the selected entries and sums their child consumed amounts in one pass.
            // Unselected entries add nothing.
            for (ProductModel productModel : mItemsList) {
                if (productModel.isSelected()) {
                    ++totalSelectedCount;
                    totalchildConsumed = totalchildConsumed + productModel.getChildConsumed();
                }
            }
            ProductModel productModel = mItemsList.get(0);
            if (productModel != null)
                if (productModel.getProductInfo() != null && !TextUtils.isEmpty(productModel.getProductInfo().getUom())) {
                    // The unit is compared ignoring case, so meter and METER also take the
                    // summed-amount rule.
                    if (productModel.getProductInfo().getUom().equalsIgnoreCase("Meter")) {
                        if (totalchildConsumed == 0) {
                            showToast("Please enter assigned quantity");
                            return false;
                        } else if (!(totalchildConsumed == productModelMain.getEneteredQunatity())) {
                            showToast(R.string.error_selected_qty);
                            return false;
                        }
                    } else {
                        if (totalSelectedCount == 0) {
                            showToast("Please select atleast one product");
                            return false;
                        } else if (!(totalSelectedCount >= productModelMain.getEneteredQunatity() && totalSelectedCount <= productModelMain.getEneteredQunatity())) {
                            showToast(R.string.error_selected_qty);
                            return false;
                        }
                    }
                }
        }
        return true;
    }

    @Override
    public void onItemClick(View view, int position, Object object, int clickAction) {

    }

    @Override
    public void onPostExecute(Object result, int requestCode, Object... params) {
        // A null result shows a toast and returns before the request code is examined.
        super.onPostExecute(result, requestCode, params);
        if (result == null) {
            showToast("No Data Found");
            return;
        }
        switch (requestCode) {
            case AppConstants.TASK_CODES.GET_INVENTORY_DETAIL_BY_COMPANY_ID:
                InvetoeyDetailByCmpIdResponse invetoeyDetailByCmpIdResponse = (InvetoeyDetailByCmpIdResponse) result;
                // A server error shows the server's message and leaves the list untouched.
                if (!invetoeyDetailByCmpIdResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(invetoeyDetailByCmpIdResponse.getData())) {
                        List<InventoryData> inventoryDataList = invetoeyDetailByCmpIdResponse.getData();
                        List<ProductModel> products = new ArrayList<>();
                        // Products from every inventory entry are gathered into products.
                        // mItemsList is cleared whenever an entry has products and is filled once
                        // after the loop, so it ends up holding all gathered products.
                        for (InventoryData inventoryData : inventoryDataList) {
                            if (CollectionUtils.isNotEmpty(inventoryData.getProducts())) {
                                mItemsList.clear();
                                if (productModelMain != null) {
                                    for (ProductModel productModel : inventoryData.getProducts()) {
                                        productModel.setUom(productModelMain.getUom()); //add main product model uom in sub product data
                                        // Each product also gets the entry's product info and
                                        // quantity, its own id as sub detail id, and the parent
                                        // product as old product data, which
                                        // StockInventoryListFragment hands back when the item is
                                        // edited.
                                        productModel.setProductInfo(inventoryData.getProductInfo());
                                        productModel.setQuantity(inventoryData.getQuantity());
                                        productModel.setSubDetailId(productModel.getId());
                                        productModel.setOldProductData(productModelMain);
                                    }
                                }
                                products.addAll(inventoryData.getProducts());
                            }
                        }
                        mItemsList.addAll(products);
                        // Only the first item's product info unit picks the adapter value: 21 for
                        // Meter, 23 otherwise. With no unit the adapter is not created and the
                        // list shows nothing.
                        if (CollectionUtils.isNotEmpty(mItemsList)) {
                            ProductModel productModel = mItemsList.get(0);
                            if (productModel != null)
                                if (productModel.getProductInfo() != null && !TextUtils.isEmpty(productModel.getProductInfo().getUom())) {
                                    if (productModel.getProductInfo().getUom().equalsIgnoreCase("Meter"))
                                        setProductListAdapterAccordingly(21);
                                    else
                                        setProductListAdapterAccordingly(23);
                                }
                        }
                    } else {
                        // An empty data list shows the empty view and hides submit. A non-empty
                        // data list whose entries hold no products leaves both views as they are.
                        showVisibility(R.id.tv_empty_view);
                        hideVisibility(R.id.btn_submit); //hide submit button when no products found.
                    }
                } else {
                    showToast(invetoeyDetailByCmpIdResponse.getMessage());
                }
                break;
        }

    }

    @Override
    public int getViewID() {
        return R.layout.fragment_stock_assign_quantity;
    }
}
