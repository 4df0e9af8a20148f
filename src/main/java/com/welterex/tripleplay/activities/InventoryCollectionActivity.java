/*
 * Lets a user record inventory taken back from a customer and send it to the server in one
 * request. After creation it fetches the customer's assigned inventory and the product conditions.
 * Assigned items are listed in recyclerView, and selecting one opens a collect dialog whose
 * entries become an InventoryCollectedData in inventoryCollectedList. When no inventory is
 * assigned, an add button opens a second dialog in which category and product come from picker
 * activities; its records show in recyclerView2. Both dialogs write into the same view fields and
 * the shared condition, status and imageUrl fields, and Collect submits the whole list and
 * finishes with RESULT_OK on success.
 */
package com.welterex.tripleplay.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.stockCheckout.StockCategoryPickerActivity;
import com.welterex.tripleplay.activities.stockCheckout.StockProductPickerActivity;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.Documents.DocumentResponse;
import com.welterex.tripleplay.models.GenericCrmData;
import com.welterex.tripleplay.models.Inventory.PendingInventoryData;
import com.welterex.tripleplay.models.Inventory.PendingInventoryResponse;
import com.welterex.tripleplay.models.InventoryCollectedData;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.ProductConditionModel;
import com.welterex.tripleplay.models.stockCategory.CategoryModel;
import com.welterex.tripleplay.models.stockCategory.ProductModel;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.asyncmanager.FileParamObject;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

/**
 * Both adapters report taps through onItemClick, which tells delete and select actions apart by
 * selection_type.
 */
public class InventoryCollectionActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {


    /**
     * baseRecycleAdapter shows the assigned inventory in recyclerView, and baseRecycleAdapter1
     * shows inventoryCollectedList in recyclerView2.
     */
    private BaseRecycleAdapter baseRecycleAdapter, baseRecycleAdapter1;
    private RecyclerView recyclerView, recyclerView2;
    /**
     * Local copy of the fetched items. setRecyclerAdapter replaces its contents only when the new
     * list is not empty, and the null and error paths of the fetch clear it.
     */
    private List<PendingInventoryData> inventoryDataList = new ArrayList<>();
    private TextView tvInventoryName;
    /**
     * These view fields are rebound each time a dialog opens, so they always point at the views of
     * the most recently opened dialog.
     */
    private EditText etQuantity, etSerial, etMac, etRecQty, etBatch, etStartRange, etEndRange, etRemark;
    private Spinner spCondition;
    /**
     * Keyed by condition name, and the keys become the spinner entries. The map is filled only by
     * the GET_PRODUCT_CONDITION response, so a dialog opened before that response arrives offers
     * only "Select".
     */
    private HashMap<String, ProductConditionModel.ProductConditionData> productConditionDataHashMap = new HashMap<>();
    /**
     * Set by the spinner listener. An empty value means the placeholder is chosen, and
     * isDialogValid rejects that.
     */
    private String condition = "";
    private RadioGroup radioGroup;
    /**
     * Changed by the radio group in the collect dialog and reset to RECOVERABLE each time that
     * dialog opens. Its value is copied into every record that either dialog creates.
     */
    private String status = "RECOVERABLE";
    /**
     * Read from the launching bundle. It supplies the CRM user id for the fetch and the ids copied
     * into each record.
     */
    private GenericCrmData genericCrmData;
    private RelativeLayout rlImage;
    private ImageView ivNotRecover;

    /**
     * The list sent on Collect. It holds records from both dialogs and is bound by reference to
     * baseRecycleAdapter1.
     */
    private List<InventoryCollectedData> inventoryCollectedList = new ArrayList<>();
    private EditText etCategory, etProduct;
    /**
     * selectedCategory and selectedProduct are set from picker results in onActivityResult.
     * Picking a new category clears selectedProduct.
     */
    private CategoryModel selectedCategory;
    private ProductModel selectedProduct;
    private LinearLayout llSerial, llMac, llStarRange, llEndRange;
    /**
     * Holds the URL returned by the last successful photo upload. It is copied into the next
     * record either dialog creates.
     */
    private String imageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_assigned);
        initToolBar("Inventory Collection");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView2 = findViewById(R.id.recyclerView2);
        Button updateStatus = findViewById(R.id.btn_assign);
        updateStatus.setText("Collect");
        // btn_assign submits the queued records and btn_add opens the add dialog; both taps reach
        // onClick.
        setOnClickListener(R.id.btn_assign,R.id.btn_add);
        // The adapter holds inventoryCollectedList itself, so later adds and removes need only
        // notifyDataSetChanged.
        setRecyclerAdapterForCollectedInventory(inventoryCollectedList);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_assign:
                // Nothing is sent while no record has been queued.
                if (CollectionUtils.isNotEmpty(inventoryCollectedList)) {
                    onSubmitButtionClicked();
                } else {
                    showToast("Select Atleast 1 inventory to return");
                }
                break;
            case R.id.btn_add:
                onAddButtonClickOpenDialog();
                break;
        }
    }

    private void onSubmitButtionClicked() {
       // Sends every queued record in one request. The reply is handled under COLLECT_INVENTORY in
       // onPostExecute.
       executeTask(AppConstants.TASK_CODES.COLLECT_INVENTORY, ApiRequestGenerator.collectInventory(inventoryCollectedList));
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        // getInventoryAssignedToCustomer and both dialogs dereference genericCrmData, so this
        // extra must be supplied.
        genericCrmData = (GenericCrmData) bundle.getSerializable("generic_crm_data");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Both requests return through onPostExecute, which picks the handler by task code.
        getInventoryAssignedToCustomer();
        getAllProductConditionByType();
    }

    private void getAllProductConditionByType() {
        // Asks for the conditions of type "COLLECTION", which fill productConditionDataHashMap and
        // the spinners.
        executeTask(AppConstants.TASK_CODES.GET_PRODUCT_CONDITION, ApiRequestGenerator.getAllProductCondition("COLLECTION"));
    }

    private void getInventoryAssignedToCustomer() {

        // With no CRM user id no fetch happens, so neither the list nor the add button is revealed
        // by the response handling below.
        if (genericCrmData.getCrmUserId() != null) {
            executeTask(AppConstants.TASK_CODES.INVENTOR_BY_CUSTOMER, ApiRequestGenerator.getInventoryCollectFromCustomer(genericCrmData.getCrmUserId(), false));
        }
    }

    @Override
    public void onPostExecute(Object result, int apiCode, Object... params) {
        super.onPostExecute(result, apiCode, params);
        switch (apiCode) {
            case AppConstants.TASK_CODES.INVENTOR_BY_CUSTOMER:
                PendingInventoryResponse response = (PendingInventoryResponse) result;
                if (!response.getError()) {
                    if (response.getData() != null) {

                        // An empty (non-null) list reveals btn_add and the collected list.
                        // setRecyclerAdapter still runs, but it leaves inventoryDataList unchanged
                        // because the new list is empty.
                        if (CollectionUtils.isEmpty(response.getData())) {
                            showVisibility(R.id.btn_add);
                            showVisibility(R.id.recyclerView2);
                            hideVisibility(R.id.recyclerView);
                        }
                        setRecyclerAdapter(response.getData());
                        baseRecycleAdapter.notifyDataSetChanged();
                    } else {
                        // A null data list reveals the ll_add_btn container, rather than btn_add
                        // itself, along with the empty-view text.
                        inventoryDataList.clear();
                        showVisibility(R.id.ll_add_btn);
                        showVisibility(R.id.recyclerView2);
                        hideVisibility(R.id.recyclerView);
                        showToast("No Inventory Assigned");
                        showVisibility(R.id.tv_empty_view);
                    }
                } else {
                    // A server error is treated the same as a missing list: local items are
                    // cleared and the add path is shown.
                    inventoryDataList.clear();
                    showToast("No Inventory Assigned");
                    showVisibility(R.id.ll_add_btn);
                    showVisibility(R.id.recyclerView2);
                    hideVisibility(R.id.recyclerView);
                    showVisibility(R.id.tv_empty_view);
                }
                break;
            case AppConstants.TASK_CODES.USER_UPLOAD_FILE:
                DocumentResponse documentResponse = (DocumentResponse) result;
                onResponseReceived(documentResponse);
                break;
            case AppConstants.TASK_CODES.GET_PRODUCT_CONDITION:
                ProductConditionModel productConditionModel = (ProductConditionModel) result;
                // Conditions are stored only when the call succeeded and returned items. Two items
                // with the same condition name keep only the later one.
                if (!productConditionModel.getError() && CollectionUtils.isNotEmpty(productConditionModel.getData())) {
                    for (ProductConditionModel.ProductConditionData item : productConditionModel.getData()) {
                        productConditionDataHashMap.put(item.getProductCondition(), item);
                    }
                }
                break;

            case AppConstants.TASK_CODES.COLLECT_INVENTORY:
                CancelLeadResponse productAuditResponse2 = (CancelLeadResponse) result;
                if (!productAuditResponse2.getError()) {
                    // The boolean data flag marks the collection as accepted. RESULT_OK lets the
                    // caller react. On false or error the screen stays open and shows the server
                    // message.
                    if (productAuditResponse2.getData()) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(productAuditResponse2.getMessage());
                    }
                } else {
                    showToast(productAuditResponse2.getMessage());
                }
                break;
        }
    }

    private void onResponseReceived(DocumentResponse response) {

        // Loads the uploaded photo into ivNotRecover, which belongs to whichever dialog was opened
        // last.
        if (response != null && response.getData() != null) {
            imageUrl = response.getData().getImageUrl();
            Picasso.with(this).load(imageUrl).into(ivNotRecover);
        }
    }

    private void setRecyclerAdapter(List<PendingInventoryData> inventoryDataList) {
        // Every fetched item is flagged with setCollectInv(true) before it is shown.
        if (CollectionUtils.isNotEmpty(inventoryDataList)) {
            this.inventoryDataList.clear();
            this.inventoryDataList.addAll(inventoryDataList);
            for (PendingInventoryData data : this.inventoryDataList) {
                data.setCollectInv(true);
            }
        }

        // A new adapter is created on every call and bound to this.inventoryDataList.
        baseRecycleAdapter = new BaseRecycleAdapter<PendingInventoryData>(this, this.inventoryDataList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(baseRecycleAdapter);
        baseRecycleAdapter.setClickInterface(this);
    }


    private void setRecyclerAdapterForCollectedInventory(List<InventoryCollectedData> list) {

        baseRecycleAdapter1 = new BaseRecycleAdapter<InventoryCollectedData>(this, inventoryCollectedList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView2.setLayoutManager(layoutManager);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setAdapter(baseRecycleAdapter1);
        baseRecycleAdapter1.setClickInterface(this);

    }

    @Override
    public void onItemClick(View v, int position, Object obj, int selection_type) {
        // selection_type is supplied by BaseRecycleAdapter along with the tapped row's position
        // and object.
        switch (selection_type) {
            case AppConstants.ACTION_TYPE.INVENTORY_ITEM_DELETE:
                // position is the tapped row's index in recyclerView2, and the same index applies
                // to inventoryCollectedList.
                inventoryCollectedList.remove(position);
                baseRecycleAdapter1.notifyDataSetChanged();
                break;
            case AppConstants.ACTION_TYPE.SELECT_INVENTORY:
                baseRecycleAdapter.notifyDataSetChanged();
                PendingInventoryData stock = (PendingInventoryData) obj;
                // A stock that is not selected has its queued record removed, and a selected one
                // opens the collect dialog to create a record.
                if (!stock.isSelected()) {
                    boolean isFound = false;
                    InventoryCollectedData collectedData = null;
                    for (InventoryCollectedData inventoryCollectedData : inventoryCollectedList) {
                        // Records are matched on the assigned-customer id stored by the collect
                        // dialog, compared as int values rather than as boxed objects. For
                        // example, a record holding 42 matches a stock whose assigned customer id
                        // is 42.
                        if (inventoryCollectedData.getCustomerInventoryAssignmentId().intValue() == stock.getAssignmentDetail().getAssignedCustomer().getId().intValue()) {
                            collectedData = inventoryCollectedData;
                            isFound = true;
                            stock.setRecoverStatus(null);
                            break;
                        }
                    }
                    // Removal waits until the loop ends so the list is not changed while it is
                    // being iterated.
                    if (isFound) {
                        inventoryCollectedList.remove(collectedData);
                    }

                } else {
                    openInvenotryColletDialog(stock);
                    // Cleared after the dialog opens so a photo from an earlier record is not
                    // reused. An upload that finishes later fills it again.
                    imageUrl = "";
                }
                baseRecycleAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void onAddButtonClickOpenDialog() {
        // Dialog for adding an item that is not in the assigned list. It produces the same record
        // type, without assignment or checkout ids.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_collect_inventory);
        dialog.show();
        inidAddInvCollView(dialog);
        dialog.setTitle("Inventory Collection Detail");

        View.OnClickListener dialogListener = v -> {
            switch (v.getId()) {
                case R.id.btn_ok:
                    if (isAddDialogValid()) {
                        InventoryCollectedData data = new InventoryCollectedData();
                        // Category and product ids are narrowed from long to int for the record.
                        data.setCategoryId((int) selectedCategory.getId());
                        data.setCategoryName(selectedCategory.getName());
                        data.setGenericCrmId(genericCrmData.getId());
                        data.setCrmUserId(genericCrmData.getCrmUserId());
                        data.setItemname(selectedProduct.getName());
                        data.setItemId((int) selectedProduct.getId());
                        data.setItemUom(selectedProduct.getUom());
                        data.setItemCondition(condition);
                        data.setStatus(status);
                        // isAddDialogValid has already made sure this field is not empty.
                        data.setRecoveredQuantity(Integer.parseInt(etRecQty.getText().toString()));
                        data.setStartRange(etStartRange.getText().toString());
                        data.setEndRange(etEndRange.getText().toString());
                        data.setCollectedItemSerialNo((etSerial.getText().toString()));
                        data.setCollectedItemMacAddress(etMac.getText().toString());
                        // Carries whatever URL the last upload returned, or an empty string.
                        data.setInvNotRecoverImageUrl(imageUrl);
                        data.setRemark(etRemark.getText().toString());
                        inventoryCollectedList.add(data);
                        // The collected list now has at least one entry, so the empty-state text
                        // is hidden.
                        hideVisibility(R.id.tv_empty_view);
                        baseRecycleAdapter1.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                    break;
                case R.id.btn_cancel:
                    dialog.dismiss();
                    break;
            }
        };
        dialog.findViewById(R.id.btn_ok).setOnClickListener(dialogListener);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(dialogListener);
        dialog.setCancelable(true);
        // The back button closes the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Rebinds the shared view fields to the add dialog, replacing any binding left from an earlier
     * dialog.
     */
    private void inidAddInvCollView(Dialog dialog) {
        etRecQty = dialog.findViewById(R.id.et_dlg_rec_qty);
        spCondition = dialog.findViewById(R.id.sp_product_condition);
        radioGroup = dialog.findViewById(R.id.rg_recover);
        etSerial = dialog.findViewById(R.id.et_serial_no);
        etBatch = dialog.findViewById(R.id.et_batch_no);
        etMac = dialog.findViewById(R.id.et_mac_add);
        etStartRange = dialog.findViewById(R.id.et_start_range);
        etEndRange = dialog.findViewById(R.id.et_end_range);
        etRemark = dialog.findViewById(R.id.et_remark);
        ivNotRecover = dialog.findViewById(R.id.iv_img);
        etCategory = dialog.findViewById(R.id.et_category);
        etProduct = dialog.findViewById(R.id.et_product);
        llStarRange = dialog.findViewById(R.id.ll_srt_range);
        llEndRange = dialog.findViewById(R.id.ll_end_range);
        llSerial = dialog.findViewById(R.id.ll_serial);
        llMac = dialog.findViewById(R.id.ll_mac);

        // The spinner lists only the conditions loaded so far.
        setSpinner(spCondition);

        etCategory.setOnClickListener(view -> {
            // The chosen category returns under SELECT_CATEGORY in onActivityResult.
            startNextActivityForResult(StockCategoryPickerActivity.class, AppConstants.REQUEST_CODES.SELECT_CATEGORY);
        });

        etProduct.setOnClickListener(view -> {
            // The product picker is filtered by category_id, so it cannot open before a category
            // is chosen.
            if (selectedCategory == null) {
                showToast("Please Select Category..");
                return;
            }
            Intent intent = new Intent(this, StockProductPickerActivity.class);
            intent.putExtra("category_id", selectedCategory.getId());
            // The extra key contains a space, and the picker must read exactly this key.
            intent.putExtra("from screen", AppConstants.FROM_SCREEN.INVENTORY_COLL);
            startActivityForResult(intent, AppConstants.REQUEST_CODES.SELECT_PRODUCT);

        });

        ivNotRecover.setOnClickListener(view -> selectImage());


    }

    /**
     * Collect dialog for one assigned stock. OK queues a record built from the stock and the form.
     * Cancel, by button or back press, unselects the stock.
     */
    private void openInvenotryColletDialog(PendingInventoryData stock) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_collect_inventory);
        dialog.show();
        initDialogView(dialog, stock);
        dialog.setTitle("Inventory Collection Detail");
        // status is a field that survives earlier dialogs, so it is reset for each new stock.
        status = "RECOVERABLE";
        tvInventoryName.setText(stock.getProduct().getName());
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // NOT_RECOVERABLE forces the recovered quantity to 0, disables that field and
                // shows the photo area. Switching back re-enables editing but leaves the text at 0
                // and the photo area visible.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rd_btn_recoverable:
                        status = "RECOVERABLE";
                        etRecQty.setEnabled(true);
                        break;
                    case R.id.rd_btn_not_recoverable:
                        status = "NOT_RECOVERABLE";
                        rlImage.setVisibility(View.VISIBLE);
                        etRecQty.setText("0");
                        etRecQty.setEnabled(false);

                        break;
                }
            }
        });

        // Both quantity fields start at the consumed quantity; for example, 5 consumed shows 5 and
        // 5 until the user edits them.
        etQuantity.setText(String.valueOf(stock.getAssignmentDetail().getConsumedQuantity()));
        etRecQty.setText(String.valueOf(stock.getAssignmentDetail().getConsumedQuantity()));
        View.OnClickListener dialogListener = v -> {
            switch (v.getId()) {
                case R.id.btn_ok:
                    if (isDialogValid()) {
                        InventoryCollectedData data = new InventoryCollectedData();
                        data.setCategoryId((int) stock.getCategory().getId());
                        data.setCategoryName(stock.getCategory().getName());
                        data.setGenericCrmId(genericCrmData.getId());
                        data.setCrmUserId(genericCrmData.getCrmUserId());
                        data.setItemname(stock.getProduct().getName());
                        data.setItemId((int) stock.getProduct().getId());
                        // onItemClick uses this id to find and remove the record when the row is
                        // unselected.
                        data.setCustomerInventoryAssignmentId(stock.getAssignmentDetail().getAssignedCustomer().getId());
                        data.setAssignmentId(stock.getAssignmentDetail().getId());
                        data.setCompanyId(stock.getAssignmentDetail().getCompanyId());
                        data.setInventoryCheckoutId(stock.getCheckoutDetail().getCheckoutId());
                        data.setQuantity(Integer.parseInt(etQuantity.getText().toString()));
                        data.setItemUom(stock.getProduct().getUom());
                        data.setItemCondition(condition);
                        data.setStatus(status);
                        data.setRecoveredQuantity(Integer.parseInt(etRecQty.getText().toString()));
                        data.setStartRange(etStartRange.getText().toString());
                        data.setEndRange(etEndRange.getText().toString());
                        // The assigned identifiers come from subDetail, with null values stored as
                        // empty strings.
                        data.setAssignItemBatchNo(stock.getSubDetail().getBatchNo() != null ? stock.getSubDetail().getBatchNo() : "");
                        data.setAssignItemSerialNo(stock.getSubDetail().getSerialNo() != null ? stock.getSubDetail().getSerialNo() : "");
                        data.setAssignItemMacAddress(stock.getSubDetail().getMacAddress() != null ? stock.getSubDetail().getMacAddress() : "");
                        data.setCollectedItemBatchNo(etBatch.getText().toString());
                        data.setCollectedItemSerialNo(etSerial.getText().toString());
                        data.setCollectedItemMacAddress(etMac.getText().toString());
                        data.setInvNotRecoverImageUrl(imageUrl);
                        data.setRemark(etRemark.getText().toString());
                        // Recording the status on the stock lets its row reflect the outcome once
                        // the adapter is notified.
                        stock.setRecoverStatus(status);
                        inventoryCollectedList.add(data);
                        baseRecycleAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                    break;
                case R.id.btn_cancel:
                    // Dialog.dismiss does not fire the cancel listener, so the button resets the
                    // row itself. Otherwise the row would stay selected with no queued record.
                    stock.setSelected(false);
                    stock.setRecoverStatus(null);
                    baseRecycleAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    break;
            }
        };
        dialog.findViewById(R.id.btn_ok).setOnClickListener(dialogListener);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(dialogListener);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Runs on back press (setCancelable is true). It applies the same reset as the Cancel
        // button.
        dialog.setOnCancelListener(d -> {
            stock.setSelected(false);
            stock.setRecoverStatus(null);
            baseRecycleAdapter.notifyDataSetChanged();
        });
        dialog.show();
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false. Meter products
     * need start and end ranges, and other products need serial and MAC. The condition is not
     * checked here.
     */
    private boolean isAddDialogValid() {
        if (TextUtils.isEmpty(etCategory.getText().toString())) {
            showToast("Please Select Category Name");
        } else if (TextUtils.isEmpty(etProduct.getText().toString())) {
            showToast("Please Select Product Name");
        } else if (TextUtils.isEmpty(etRecQty.getText().toString())) {
            showToast("Please Enter Recovered Quantity");
        } else if (selectedProduct.getUom().equalsIgnoreCase("Meter")) {
            if (TextUtils.isEmpty(etStartRange.getText().toString())) {
                showToast("Please Enter Start Range");
            } else if (TextUtils.isEmpty(etEndRange.getText().toString())) {
                showToast("Please Enter Ende Range");
            } else {
                return true;
            }
        } else if (!selectedProduct.getUom().equalsIgnoreCase("Meter")) {
            if (TextUtils.isEmpty(etSerial.getText().toString())) {
                showToast("Please Enter Serial No.");
            } else if (TextUtils.isEmpty(etMac.getText().toString())) {
                showToast("Please Mac Address");
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The collect dialog requires both quantities and a condition, whatever the product's unit of
     * measure.
     */
    private boolean isDialogValid() {
        if (TextUtils.isEmpty(etQuantity.getText().toString())) {
            showToast("Please Enter Quantity");
        } else if (TextUtils.isEmpty(etRecQty.getText().toString())) {
            showToast("Please Enter Recovered Quantity");
        } else if (TextUtils.isEmpty(condition)) {
            showToast("Select Condition");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Rebinds the shared view fields to the collect dialog and shows the rows that match the
     * product's unit of measure.
     */
    private void initDialogView(Dialog dialog, PendingInventoryData stock) {
        tvInventoryName = dialog.findViewById(R.id.tv_dialog_inv_name);
        etQuantity = dialog.findViewById(R.id.et_dlg_qty);
        spCondition = dialog.findViewById(R.id.sp_product_condition);
        radioGroup = dialog.findViewById(R.id.rg_recover);
        etSerial = dialog.findViewById(R.id.et_serial_no);
        etBatch = dialog.findViewById(R.id.et_batch_no);
        etMac = dialog.findViewById(R.id.et_mac_add);
        rlImage = dialog.findViewById(R.id.ll_image);
        ivNotRecover = dialog.findViewById(R.id.iv_img);
        etRecQty = dialog.findViewById(R.id.et_dlg_rec_qty);
        etStartRange = dialog.findViewById(R.id.et_start_range);
        etEndRange = dialog.findViewById(R.id.et_end_range);
        etRemark = dialog.findViewById(R.id.et_remark);

        setSpinner(spCondition);

        ivNotRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        // Meter products show only the range rows. Other products hide the ranges and show serial
        // and MAC only when getUnit() is 3.
        if (stock.getProduct().getUom().equalsIgnoreCase("Meter")) {
            dialog.findViewById(R.id.ll_serial).setVisibility(View.GONE);
            dialog.findViewById(R.id.ll_mac).setVisibility(View.GONE);
            dialog.findViewById(R.id.ll_srt_range).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ll_end_range).setVisibility(View.VISIBLE);
        } else {
            if ((int) stock.getProduct().getUnit() == 3) {
                dialog.findViewById(R.id.ll_serial).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.ll_mac).setVisibility(View.VISIBLE);
            } else {
                dialog.findViewById(R.id.ll_serial).setVisibility(View.GONE);
                dialog.findViewById(R.id.ll_mac).setVisibility(View.GONE);
            }
            dialog.findViewById(R.id.ll_srt_range).setVisibility(View.GONE);
            dialog.findViewById(R.id.ll_end_range).setVisibility(View.GONE);
        }
    }

    private void uploadFile(String path) {

        // saveBitmapToFile comes from the base activity. A null result means nothing is uploaded.
        File file = saveBitmapToFile(new File(path));
        if (file != null) {
            uploadMedia(file);
        } else {
            showToast("error");
        }
    }

    private void uploadMedia(File mediaFile) {
        // The image is sent as a multipart part named "file".
        FileParamObject paramObject = new FileParamObject(mediaFile, mediaFile.getName(), "file");
        paramObject.setUrl("http://uploads.example:8090/api/uploadFile/");
        paramObject.addParameter("filetype", "1");
        paramObject.setClassType(DocumentResponse.class);
        paramObject.setPostMethod();
        paramObject.setContentType("multipart/form-data");
        // The reply is handled under USER_UPLOAD_FILE, which passes it to onResponseReceived to
        // set imageUrl and the preview.
        executeTask(AppConstants.TASK_CODES.USER_UPLOAD_FILE, paramObject);

    }

    private void selectImage() {
        // Called from the image view of either dialog.
        ImagePicker.cameraOnly().start(this, 13);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AppConstants.REQUEST_CODES.SELECT_PRODUCT:
                if (data != null) {
                    // These views belong to the add dialog, and the product's unit of measure
                    // decides whether range rows or serial and MAC rows are shown.
                    selectedProduct = (ProductModel) data.getSerializableExtra("data");
                    etProduct.setText(selectedProduct.getName());
                    if (selectedProduct.getUom().equalsIgnoreCase("Meter")) {
                        llSerial.setVisibility(View.GONE);
                        llMac.setVisibility(View.GONE);
                        llStarRange.setVisibility(View.VISIBLE);
                        llEndRange.setVisibility(View.VISIBLE);
                    } else {
                        llSerial.setVisibility(View.VISIBLE);
                        llMac.setVisibility(View.VISIBLE);
                        llStarRange.setVisibility(View.GONE);
                        llEndRange.setVisibility(View.GONE);
                    }
                }
                break;
            case AppConstants.REQUEST_CODES.SELECT_CATEGORY:
                if (data != null) {
                    // A new category invalidates the chosen product, so the product is cleared and
                    // all detail rows are hidden until another product is picked.
                    selectedCategory = (CategoryModel) data.getSerializableExtra("data");
                    etCategory.setText(selectedCategory.getName());
                    etProduct.setText("");
                    selectedProduct = null;
                    llSerial.setVisibility(View.GONE);
                    llMac.setVisibility(View.GONE);
                    llStarRange.setVisibility(View.GONE);
                    llEndRange.setVisibility(View.GONE);
                }
                break;

            case AppConstants.REQUEST_CODES.REQ_PICK_IMAGE:
                if (data != null) {
                    // A photo is uploaded only when exactly one image comes back; none or several
                    // are ignored.
                    ArrayList<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
                    if (images != null) {
                        if (images.size() == 1) {
                            String imgPath = images.get(0).getPath();
                            uploadFile(imgPath);

                        }
                    }
                }


        }
    }

    private void setSpinner(Spinner dropDown) {
        List<String> strings = new ArrayList<>();
        // HashMap key order is unspecified, so the order of the conditions may vary. The
        // placeholder is always inserted at index 0.
        List<String> list = new ArrayList<>(productConditionDataHashMap.keySet());
        strings = list;
        strings.add(0, "Select");
        setAdapter(dropDown, strings);
        dropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select" placeholder, which maps to an empty condition.
                if (position > 0) {
                    condition = parent.getItemAtPosition(position).toString();
                } else {
                    condition = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Uses the platform's standard spinner item and drop-down layouts.
     */
    private void setAdapter(Spinner dropDown, List<String> listt) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listt);
        adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropDown.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
}
