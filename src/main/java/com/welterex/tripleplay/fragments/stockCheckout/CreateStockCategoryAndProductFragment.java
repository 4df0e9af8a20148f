/*
 * Lets the user pick a stock category and a product, fetches that product's inventory for the
 * company and takes a quantity. getInstance seeds the product and company id; picker activities
 * return a category or product through onActivityResult, and a product choice starts an inventory
 * request whose reply fills productDetailList, computes the available amount and updates the view.
 * The done button validates the choice and hands the completed ProductModel to the host as the tag
 * of the clicked view. Choosing a category discards the current product, so the product must be
 * picked again.
 */
package com.welterex.tripleplay.fragments.stockCheckout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.stockCheckout.StockCategoryPickerActivity;
import com.welterex.tripleplay.activities.stockCheckout.StockProductPickerActivity;
import com.welterex.tripleplay.models.stockCategory.CategoryModel;
import com.welterex.tripleplay.models.stockCategory.InventoryData;
import com.welterex.tripleplay.models.stockCategory.InvetoeyDetailByCmpIdResponse;
import com.welterex.tripleplay.models.stockCategory.ProductModel;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class CreateStockCategoryAndProductFragment extends BaseStockCheckoutFragment {

    /**
     * The product being edited; getInstance replaces this default, it becomes null when a new
     * category is chosen, and a picked product replaces it.
     */
    private ProductModel mProductModel = new ProductModel();
    private CategoryModel mCategoryModel;
    private ArrayList<ProductModel> productDetailList;
    /**
     * Company id from the seeded product, stamped onto each picked product.
     */
    private int  cmpId=0;
    /**
     * Available amount from the last inventory reply, reset to 0 when a picker returns RESULT_OK.
     */
    private  long avlblData = 0;

    /**
     * productModel must not be null, since its company id is read here.
     */
    public static CreateStockCategoryAndProductFragment getInstance(ProductModel productModel) {
        CreateStockCategoryAndProductFragment createStockCategoryAndProductFragment = new CreateStockCategoryAndProductFragment();
        createStockCategoryAndProductFragment.mProductModel = productModel;
        createStockCategoryAndProductFragment.cmpId=productModel.getCompanyId();
        return createStockCategoryAndProductFragment;
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_create_stock_category_and_product;
    }

    @Override
    public void initViews() {
        setOnClickListener(R.id.tv_category, R.id.tv_product, R.id.btn_done);

        final EditText etQuantity= (EditText) findView(R.id.edtTxt_quantity);
        setPrefilledData();
        // The limit checked is the model's inventory count, not the computed available amount; a
        // count of 0 or less disables the check.
        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears quantities above a positive inventory count, including text outside int
                // range.
                if(editable.toString().trim().length()>0 && mProductModel!=null && mProductModel.getInventoryCount()>0
                        && isAboveCount(editable.toString().trim(), mProductModel.getInventoryCount())){
                    // Emptying the field calls afterTextChanged again; the length check makes that
                    // nested call do nothing.
                    etQuantity.setText("");
                    showToast("You cannot enter grater than available");
                }
            }
        });

    }

    /**
     * Example: with a count of 5, "7" returns true and "5" false; text such as "12a" fails to
     * parse and also returns true.
     */
    private boolean isAboveCount(String text, long count) {
        try {
            return Integer.parseInt(text) > count;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * setCategoryDataToView empties the product fields and quantity, so a seeded product shows
     * nothing until its inventory reply arrives and setProductDataToView refills them.
     */
    private void setPrefilledData() {
        if(mProductModel!=null){
            if (mProductModel.getCategory()!=null){
                mCategoryModel = mProductModel.getCategory();
                setCategoryDataToView();
            }
            if (!TextUtils.isEmpty(mProductModel.getName())){
                getProductDetails();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_category:
                startCategoryPickerActivity();
                break;
            case R.id.tv_product:
                startProductPickerActivity();
                break;
            case R.id.btn_done:
                onDoneButtonClick(v);
                break;
        }
    }

    /**
     * Runs only after validation, so the quantity text is non-empty and not "0" when parsed; the
     * category is copied onto the product before the view goes to the host.
     */
    private void onDoneButtonClick(View view) {

        if (areStockDetailsValid()) {
            mProductModel.setEneteredQunatity(Integer.parseInt(getEditText(R.id.edtTxt_quantity)));
            mProductModel.setCategory(mCategoryModel);
            view.setTag(mProductModel);
            onPostFragmentUICallback(view);
        }
    }

    private boolean areStockDetailsValid() {
        // mProductModel is null after a category change until a product is picked, which this
        // check catches.
        if (mCategoryModel == null || mProductModel == null) {
            showToast(getString(R.string.please_select_category_and_product));
            return false;
        }
        if((TextUtils.isEmpty(getEditText(R.id.edtTxt_quantity)) || getEditText(R.id.edtTxt_quantity).equalsIgnoreCase("0"))){
            showToast(getString(R.string.please_enter_quantity));
            return false;
        }

        return true;
    }

    /**
     * Ignores a null intent or null category; otherwise the new category drops the current
     * product, so a product from another category cannot be submitted with it.
     */
    private void setCategoryDetails(Intent data) {
        if (data != null){
            mCategoryModel = (CategoryModel) data.getSerializableExtra("data");
            if ( mCategoryModel != null){
                mProductModel = null;
                setCategoryDataToView();
            }
        }
    }

    private void setCategoryDataToView() {
        setText(mCategoryModel.getName(), R.id.tv_category);
        setText("", R.id.tv_product);
        setText("", R.id.tv_unit);
        setText("", R.id.tv_stockUnit);
        setText("", R.id.tv_available);
        setEditText(R.id.edtTxt_quantity, "");
    }

    /**
     * The picked product gets this fragment's company id before the inventory lookup, which sends
     * that id.
     */
    private void setProductDetails(Intent data) {
        if (data != null){
            mProductModel = (ProductModel) data.getSerializableExtra("data");
            if ( mProductModel != null){
                mProductModel.setCompanyId(cmpId);
                getProductDetails();
            }
        }
    }

    private  void getProductDetails(){
        if (mProductModel != null)
            executeTask(AppConstants.TASK_CODES.GET_INVENTORY_DETAIL_BY_COMPANY_ID, ApiRequestGenerator.getInventoryDetailByCompanyId(mProductModel.getId(),mProductModel.getCompanyId()));
    }

    /**
     * Unit codes map 1 to bundle, 2 to box, 3 to piece and anything else to empty text. The stock
     * unit shows the inventory entry count plus that unit, e.g. 4 entries with unit 2 give "4" and
     * the box string, and stays unchanged when the list is empty. The available amount is also
     * stored on the model.
     */
    private  void setProductDataToView(){
        setText(mProductModel.getFullName(), R.id.tv_product);
        setText(mProductModel.getUnit() == 1 ? getString(R.string.bundle) : (mProductModel.getUnit() == 2 ? getString(R.string.box) : (mProductModel.getUnit() == 3 ? getString(R.string.piece) : "")),R.id.tv_unit);
        if(CollectionUtils.isNotEmpty(productDetailList)) {
            setText(productDetailList.size() + " " + (mProductModel.getUnit() == 1 ? getString(R.string.bundle) : (mProductModel.getUnit() == 2 ? getString(R.string.box) : (mProductModel.getUnit() == 3 ? getString(R.string.piece) : ""))), R.id.tv_stockUnit);
        }
        setEditText(R.id.edtTxt_quantity, ""+ mProductModel.getEneteredQunatity());
        setText(String.valueOf(avlblData)+" "+mProductModel.getUom(),R.id.tv_available);
        mProductModel.setAvalblProductListData(avlblData);
        if(mCategoryModel!=null){
            mProductModel.setCategory(mCategoryModel);
            mProductModel.setCategoryId(mCategoryModel.getId());}

    }

    private void startCategoryPickerActivity() {
        Intent intent = new Intent(getContext(), StockCategoryPickerActivity.class);
        Bundle bundle = new Bundle();
        // The category picker gets the company id as a long, while the product picker gets an int
        // extra, so each reader must use the matching type.
        bundle.putLong("cmpId",cmpId);
        intent.putExtras(bundle);
        startActivityForResult(intent, AppConstants.REQUEST_CODES.SELECT_CATEGORY);
    }

    private void startProductPickerActivity() {
        if (mCategoryModel == null) {
            showToast(getString(R.string.please_select_category_and_product));
            return;
        }
        Intent intent = new Intent(getContext(), StockProductPickerActivity.class);
        intent.putExtra("category_id", mCategoryModel.getId());
        intent.putExtra("cmpId",cmpId);
        startActivityForResult(intent, AppConstants.REQUEST_CODES.SELECT_PRODUCT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AppConstants.REQUEST_CODES.SELECT_CATEGORY:
                // Without braces only the reset depends on RESULT_OK; setCategoryDetails runs for
                // every result and does nothing when data is null.
                if(resultCode==Activity.RESULT_OK)
                    avlblData=0;
                setCategoryDetails(data);

                break;
            case AppConstants.REQUEST_CODES.SELECT_PRODUCT:
                if(resultCode==Activity.RESULT_OK)
                    avlblData=0;
                setProductDetails(data);
                break;

        }
    }

    @Override
    public void onPostExecute(Object result, int requestCode, Object... params) {
        super.onPostExecute(result, requestCode, params);

        if (result == null) {
            showToast("No Data Found");
            return;
        }
        switch (requestCode) {
            case AppConstants.TASK_CODES.GET_INVENTORY_DETAIL_BY_COMPANY_ID:
                InvetoeyDetailByCmpIdResponse productDeatilByCmpIdResponse = (InvetoeyDetailByCmpIdResponse) result;
                if (!productDeatilByCmpIdResponse.getError()) {
                    // Empty data shows an error dialog, while an error flag shows the server
                    // message; in both cases the view is not updated.
                    if (CollectionUtils.isNotEmpty(productDeatilByCmpIdResponse.getData())) {
                        List<InventoryData> inventoryDataList = productDeatilByCmpIdResponse.getData();
                        productDetailList = new ArrayList<>();
                        for (InventoryData inventoryData : inventoryDataList) {
                            if (CollectionUtils.isNotEmpty(inventoryData.getProducts())){
                                // The null check guards only the copying loop; products are added
                                // to productDetailList either way. Each copy takes the chosen
                                // product's uom, the entry's productInfo and quantity, its own id
                                // as sub-detail id, and a link back to the chosen product.
                                if(mProductModel!=null)
                                    for (ProductModel productModel:inventoryData.getProducts()) {
                                        productModel.setUom(mProductModel.getUom());
                                        productModel.setProductInfo(inventoryData.getProductInfo());
                                        productModel.setQuantity(inventoryData.getQuantity());
                                        productModel.setSubDetailId(productModel.getId());
                                        productModel.setOldProductData(mProductModel);
                                    }
                                productDetailList.addAll(inventoryData.getProducts());}
                        }
                        // If no entry has products, avlblData keeps its earlier value and the view
                        // is still updated.
                        if(CollectionUtils.isNotEmpty(productDetailList)){
                            avlblData=0;
                            // Only the first product's uom decides the rule for the whole list.
                            // Example: available quantities 10, 0 and 5 give 15 for Meter and 2
                            // otherwise.
                            ProductModel productModelData=productDetailList.get(0);
                            // Metered products sum their quantities; others count units in stock
                            if(productModelData!=null && productModelData.getProductInfo()!=null
                                    && !TextUtils.isEmpty(productModelData.getProductInfo().getUom())
                                    && productModelData.getProductInfo().getUom().equalsIgnoreCase("Meter")){
                                for (ProductModel productModel:productDetailList){
                                    avlblData+=productModel.getAvalblQty();
                                }
                            }else {
                                for (ProductModel productModel:productDetailList){
                                    if(productModel.getAvalblQty()>0){
                                        avlblData+=1;
                                    }
                                }
                            }


                        }
                        setProductDataToView();
                    } else {
                        showErrorDialog("No Available Data. Please select other product.");
                    }
                } else {
                    showToast(productDeatilByCmpIdResponse.getMessage());
                }
                break;

        }
    }



}
