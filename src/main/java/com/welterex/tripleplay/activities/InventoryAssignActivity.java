/*
 * Lets the user assign one inventory item and returns the edited InventoryData, with its list
 * position, to the calling activity. onCreate fills the views from the first inventories entry and
 * restores any earlier assignment. Listeners then keep the entered* fields, total price and
 * pending amount in step with the quantity, reading, received and waiver inputs. Each image goes
 * through a permission check, the picker, onActivityResult, an upload task and onPostExecute,
 * which stores its URL in one of two slots. On Done, checkValidation re-reads the fields and, only
 * when every check passes, attaches a CutomerAssignedProduct before setResult finishes the screen.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.CutomerAssignedProduct;
import com.welterex.tripleplay.models.Documents.DocumentData;
import com.welterex.tripleplay.models.Documents.DocumentResponse;
import com.welterex.tripleplay.models.Inventory.Inventories;
import com.welterex.tripleplay.models.Inventory.InventoryData;
import com.welterex.tripleplay.models.ProductConditions;
import com.welterex.tripleplay.models.ProductConditionsEnum;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import galbeza.framework.asyncmanager.FileParamObject;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

/**
 * The numeric fields below are shared state. Watchers, listeners and onCreate all write them, and
 * checkValidation and getAssignedData read them, so each change must keep totalPrice and
 * pendingAmount consistent with the entered values.
 */
public class InventoryAssignActivity extends AppBaseActivity {

    /**
     * Compared with AppConstants.FROM_SCREEN.ASSIGNED_CAF to force a quantity of one and to
     * preselect the "Fresh" condition.
     */
    private int fromScreen;
    /**
     * When true and not in the ASSIGNED_CAF mode, onCreate hides the received-payment row.
     */
    private boolean isReplace;

    private TextView tv_product_name;
    private TextView tv_pending_amount;
    private EditText et_received_price, et_assign_by;
    private TextView tv_total_price;
    private EditText et_waiver_amt;
    private TextView tvCatName;
    private TextView tvProName;
    private TextView tvUnit;
    private TextView tvStgPkg;
    private TextView tvQuntity;
    private TextView tv_date;
    private TextView tv_btn_assign;
    private TextView tv_unit_price_main ;

    private boolean isReceivePayment;
    private EditText et_qunatity, et_quantity_s_reading, et_quantity_e_reading;
    private TextView tv_serial_no;
    private TextView tv_mac_address;
    private TextView tv_batch_no;
    /**
     * Shows the extra-fields layout, and setPendingAmount only recalculates while it is true.
     */
    private boolean showExtraFiled;
    private boolean isFree;
    /**
     * Read from the bundle and sent back unchanged in setResult, so the caller can tell which list
     * entry was edited.
     */
    private int position;
    /**
     * Set to the first entry of inventoryData's inventories. It stays null when that list is
     * empty, and setPrefilledData and the spinner listener call methods on it.
     */
    private Inventories inventories;
    /**
     * loadBundle replaces this default with the bundle's "selectedInventoryData", which may be
     * null if the key is absent.
     */
    private InventoryData inventoryData = new InventoryData();

    private String freeStatus = "No";
    /**
     * Keyed by each condition's text, so a spinner label maps straight back to its
     * ProductConditions. LinkedHashMap keeps the enum's order for the spinner, and a repeated
     * condition text keeps only the last item.
     */
    private LinkedHashMap<String,ProductConditions> productConditionsHashMap = new LinkedHashMap<>();
    private TextView tv_pending_quantity;
    /**
     * The two image URLs start empty, and checkValidation rejects the form until an upload
     * response has filled both.
     */
    private String readingImg1Url = "";
    private String readingImg2Url = "";
    /**
     * Chooses which slot the next upload fills. It is sent along with the upload task, so its
     * value at result time does not matter.
     */
    private boolean isImage1;
    private String productStatus = "Select";
    /**
     * Meter readings and quantities are cached here so the watchers can recompute prices without
     * re-parsing every field.
     */
    private int enteredStartReading = 0, enteredEndReading = 0, totalQuantity = 0, enteredQuantity = 0 ;
    /**
     * Amounts are doubles. Pending is always derived as totalPrice minus the received and waiver
     * amounts, and each is shown with two decimals.
     */
    private double enteredReceviedAmount = 0, enteredWavourAmount = 0, totalPrice = 0, unitPrice = 0, pendingAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_inventory);
        initToolBar(getString(R.string.assign_inventory));
        // findViews must run before any view field below is used, or these references are null.
        findViews();
        if(inventoryData != null) {

            // For unit 1, the quantity comes from start and end readings, so the quantity field is
            // made non-focusable and the readings block is shown instead of the router images.
            if(inventoryData.getUnit() == 1) {
                showVisibility(R.id.ll_reading);
                et_qunatity.setFocusable(false);
                hideVisibility(R.id.ll_router_images);
            }

            if (inventoryData.getCategory() != null)
                tvCatName.setText(inventoryData.getCategory().getName());
            tvProName.setText(inventoryData.getName() +"|" + inventoryData.getType() +"|" + inventoryData.getMake() + "|" + inventoryData.getTypeSpecification());
            setUnit(inventoryData.getUnit());

            // The emptiness check already covers size zero. Only the first inventories entry is
            // used for pricing, quantities and labels.
            if(!CollectionUtils.isEmpty(inventoryData.getInventories())) {
                if(inventoryData.getInventories().size() > 0) {
                    inventories = inventoryData.getInventories().get(0);
                    if (inventories != null) {
                        if(inventories.getInventory() != null && !TextUtils.isEmpty(inventories.getInventory().getDate()))
                            tv_date.setText("Assigned Date: " + inventories.getInventory().getDate());
                        // totalQuantity is the upper bound that checkValidation enforces. The
                        // label adds the sub-detail range, for example "Total Quantity: 5 [100 -
                        // 105]", when a sub-detail exists.
                        if(inventories.getCheckoutDetail() != null ) {
                            totalQuantity = inventories.getCheckoutDetail().getQuantity();
                            enteredQuantity = 0;
                            tvStgPkg.setText("Total Quantity: " + String.valueOf(totalQuantity) + (inventories.getSubDetail() != null ? " [" + inventories.getSubDetail().getStartRange() + " - " + inventories.getSubDetail().getEndRange() + "]" : ""));
                            setEditText(R.id.et_qunatity, "" + enteredQuantity);
                        }
                        // Each identifier label is hidden rather than shown blank when its value
                        // is empty.
                        if(inventories.getSubDetail() != null) {
                            if(!TextUtils.isEmpty(inventories.getSubDetail().getSerialNo()))
                                tv_serial_no.setText("Serial No: " + inventories.getSubDetail().getSerialNo());
                            else
                                tv_serial_no.setVisibility(View.GONE);
                            if(!TextUtils.isEmpty(inventories.getSubDetail().getMacAddress()))
                                tv_mac_address.setText("Mac Address: " + inventories.getSubDetail().getMacAddress());
                            else
                                tv_mac_address.setVisibility(View.GONE);
                            if(!TextUtils.isEmpty(inventories.getSubDetail().getBatchNo()))
                                tv_batch_no.setText("Batch No: " + inventories.getSubDetail().getBatchNo());
                            else
                                tv_batch_no.setVisibility(View.GONE);
                            // unitPrice drives every total calculation. Without a sub-detail it
                            // stays 0, so every total becomes 0.00.
                            unitPrice = inventories.getSubDetail().getSellingPricePerUnit();
                            tv_unit_price_main.setText("Unit Price: " + unitPrice);
                        }
                        // This runs only when inventories is non-null, which setPrefilledData
                        // needs, and before setTextWatcher, so the prefilled amounts skip the
                        // watcher's range checks.
                        setPrefilledData();
                    }
                }
            }
        }
        // This fills the product-condition spinner with flag 1, whose selection is written into
        // inventories.
        setSpinnerProductCondition();
        if(showExtraFiled) {
            showVisibility(R.id.ll_extra_fields);
            initData();
        }

        // The reading fields route to onTextChanged. et_qunatity is registered too but has no case
        // there, so typing a quantity does not recompute prices until getEnteredData runs.
        setOnTextChangeListener(R.id.et_quantity_e_reading,R.id.et_quantity_s_reading,R.id.et_qunatity);
        // Only the received and waiver fields get this watcher.
        setTextWatcher(et_received_price, et_waiver_amt);
        setOnClickListener(R.id.btn_done,R.id.iv_img_pic1, R.id.iv_img_pic2, R.id.iv_img_read1, R.id.iv_img_read2);
        setActionForDonePressed(et_quantity_e_reading);
        setOnCheckChangeListener(R.id.cb_isPaymentReceived);

        // screen 6 assigns a single device
        if(fromScreen == AppConstants.FROM_SCREEN.ASSIGNED_CAF){
            // Writing the quantity here goes through setEditText and does not trigger a price
            // update, for the reason given at the listener registration.
            findViewById(R.id.ll_is_received).setVisibility(View.GONE);
            enteredQuantity = 1;
            setEditText(R.id.et_qunatity, "" + enteredQuantity);
        }else {
            if(isReplace) 
                findViewById(R.id.ll_is_received).setVisibility(View.GONE);
            // Outside ASSIGNED_CAF, the quantity defaults to the whole checkout quantity, or stays
            // 0 when no checkout detail exists.
            if(inventories != null && inventories.getCheckoutDetail() != null)
                enteredQuantity = inventories.getCheckoutDetail().getQuantity();
            setEditText(R.id.et_qunatity, "" + enteredQuantity);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        super.onCheckedChanged(button, checked);
        switch (button.getId()) {
            case R.id.cb_isPaymentReceived:
                if(checked)
                    inventoryData.setReceivedPayment(true);
                else
                    inventoryData.setReceivedPayment(false);
                break;

        }

    }

    @Override
    public void onTextChanged(int id, CharSequence s, int start, int before, int count) {
        switch (id) {
            case R.id.et_quantity_s_reading:
                if(s.toString().trim().length() > 0) {
                    et_quantity_e_reading.setFocusable(true);
                    et_quantity_e_reading.setFocusableInTouchMode(true);
                    // A new start reading clears the end reading, so the quantity must be
                    // re-derived from a fresh end value.
                    enteredStartReading = Integer.parseInt(getEditText(R.id.et_quantity_s_reading));
                    setEnteredEndReadingEmpty();
                } else {
                    enteredStartReading = 0;
                    // With no start reading, the end field cannot be focused, so an end value is
                    // never typed without a start.
                    et_quantity_e_reading.setFocusableInTouchMode(false);
                    et_quantity_e_reading.setFocusable(false);
                }
                break;
            case R.id.et_quantity_e_reading:
                if(s.toString().trim().length()>0) {
                    enteredEndReading = Integer.parseInt(getEditText(R.id.et_quantity_e_reading));
                    if(enteredStartReading >= 0) {
                        if (String.valueOf(enteredEndReading).length() > 0 && enteredEndReading >= 0) {
                            // An end below the start gives a negative quantity.
                            // setTotalAndPendingAmount then leaves the prices unchanged, and
                            // checkValidation rejects it.
                            enteredQuantity = enteredEndReading - enteredStartReading;
                            setEnteredQuantity();
                        }
                    }
                } else {
                    // Clearing the end reading resets the quantity to 0, which also leaves the
                    // total unchanged.
                    enteredEndReading = 0;
                    enteredQuantity = 0;
                    setEnteredQuantity();
                }
                break;
        }
    }

    /**
     * After Done on the end reading, focus moves back to the start reading and the keyboard
     * closes. Returning false leaves the event unconsumed, so the default IME handling still runs.
     */
    private void setActionForDonePressed(EditText editText) {
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                    et_quantity_s_reading.requestFocus();
                    hideKeyBoard();
            }
            return false;
        });
    }

    /**
     * This restores a previous assignment when one exists. Otherwise the total starts from the
     * full checkout quantity, for example 4 × 250.0 = 1000.00, with the whole amount pending.
     */
    private void setPrefilledData() {
        if(inventoryData.getAssignedData() != null){
            CutomerAssignedProduct cutomerAssignedProduct = inventoryData.getAssignedData();
            if(!TextUtils.isEmpty(cutomerAssignedProduct.getProductName()))
                tvProName.setText(cutomerAssignedProduct.getProductName());
            tv_total_price.setText("" + cutomerAssignedProduct.getTotalPrice());
            setText("" + cutomerAssignedProduct.getSellingPrice(), R.id.tv_selling_price);
            et_received_price.setText("" + cutomerAssignedProduct.getReceivedAmount());
            et_waiver_amt.setText("" + cutomerAssignedProduct.getWaiverAmount());
            tv_pending_amount.setText("" + cutomerAssignedProduct.getPendingAmount());
            et_quantity_s_reading.setText("" + cutomerAssignedProduct.getStartRange());
            et_quantity_e_reading.setText("" + cutomerAssignedProduct.getEndRange());
            enteredReceviedAmount = cutomerAssignedProduct.getReceivedAmount();
            enteredWavourAmount = cutomerAssignedProduct.getWaiverAmount();
            pendingAmount = cutomerAssignedProduct.getPendingAmount();
            totalPrice = cutomerAssignedProduct.getTotalPrice();
            if(cutomerAssignedProduct.getRefferedBy() != null)
                et_assign_by.setText(cutomerAssignedProduct.getRefferedBy());
        } else {
            // This uses totalQuantity, not enteredQuantity, because the entered quantity is still
            // 0 at this point.
            totalPrice = totalQuantity * unitPrice;
            pendingAmount = totalPrice;
        }
        setTotalPrice();
        // The sub-detail's selling price overwrites any value restored from the earlier
        // assignment. getAssignedData later parses this label as a double.
        if(inventories.getSubDetail() != null)
            setText("" + inventories.getSubDetail().getSellingPrice(), R.id.tv_selling_price);
        setPendingAmountToView();
        setEnteredReceviengAmount();
    }

    /**
     * Maps unit codes 1 to 3 to their labels. Any other code leaves the label as the layout set
     * it.
     */
    private void setUnit(int unit) {
        switch (unit){
            case 1:
                tvUnit.setText("Wire");
                break;
            case 2:
                tvUnit.setText("Box");
                break;
            case 3:
                tvUnit.setText("Piece");
                break;
        }
    }

    /**
     * Attaches one watcher per field and switches on the field's id inside afterTextChanged, so a
     * single watcher class serves both amount fields.
     */
    private void setTextWatcher(EditText...editTexts) {
        for (EditText et : editTexts) {
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    switch (et.getId()){
                        case R.id.et_quantity_s_reading:
                            if(s.toString().trim().length() > 0) {
                                et_quantity_e_reading.setFocusable(true);
                                et_quantity_e_reading.setFocusableInTouchMode(true);
                                enteredStartReading = Integer.parseInt(getEditText(R.id.et_quantity_s_reading));
                                setEnteredEndReadingEmpty();
                            } else {
                                enteredStartReading = 0;
                                et_quantity_e_reading.setFocusableInTouchMode(false);
                                et_quantity_e_reading.setFocusable(false);
                            }
                            break;
                        // The received amount may not exceed totalPrice minus the waiver. For
                        // example, with total 100 and waiver 20, entering 90 is rejected, while
                        // entering 50 leaves 30 pending.
                        case R.id.et_received_price:
                            if(s.toString().trim().length() > 0) {
                                try {
                                    // getEnteredData refreshes totalPrice from the current
                                    // quantity first. The catch therefore also covers an
                                    // unparsable quantity or reading, not just the amount.
                                    getEnteredData();
                                    enteredReceviedAmount = Double.parseDouble(s.toString().trim());
                                } catch (NumberFormatException e) {
                                    enteredReceviedAmount = 0;
                                    setEnteredReceviengAmount();
                                    showErrorDialog("Invalid Received Amount value");
                                    return;
                                }
                                if(enteredWavourAmount > 0) {
                                    if(enteredReceviedAmount > (totalPrice - enteredWavourAmount)) {
                                        showErrorDialog(getString(R.string.error_grater_thn_totl_price));
                                        enteredReceviedAmount = 0;
                                        // Writing "0.00" back re-enters this watcher once. That
                                        // pass parses 0 and recomputes pending without raising an
                                        // error, so the re-entry ends there.
                                        setEnteredReceviengAmount();
                                    } else {
                                        pendingAmount = totalPrice - enteredWavourAmount - enteredReceviedAmount;
                                        setPendingAmountToView();
                                    }
                                } else {
                                    if(enteredReceviedAmount > totalPrice) {
                                        showErrorDialog(getString(R.string.error_grater_thn_totl_price));
                                        enteredReceviedAmount = 0;
                                        setEnteredReceviengAmount();
                                    } else {
                                        pendingAmount = totalPrice - enteredReceviedAmount;
                                        setPendingAmountToView();
                                    }
                                }
                            } else {
                                // Clearing the received field puts the full total back into
                                // pending, even when a waiver is entered.
                                enteredReceviedAmount = 0;
                                pendingAmount = totalPrice;
                                setPendingAmountToView();
                            }
                            break;
                        // This mirrors the received-amount case. The waiver may not exceed
                        // totalPrice minus the amount already received.
                        case R.id.et_waiver_amt:
                            if(s.toString().trim().length() > 0) {
                                try {
                                    getEnteredData();
                                    enteredWavourAmount = Double.parseDouble(s.toString().trim());
                                } catch (NumberFormatException e) {
                                    enteredWavourAmount = 0;
                                    setEnteredWavourAmount();
                                    showErrorDialog("Invalid Waiver Amount value");
                                    return;
                                }
                                if(enteredReceviedAmount > 0) {
                                    if(enteredWavourAmount > (totalPrice - enteredReceviedAmount)) {
                                        showErrorDialog(getString(R.string.error_grater_thn_totl_price));
                                        enteredWavourAmount = 0;
                                        setEnteredWavourAmount();
                                    } else {
                                        pendingAmount = totalPrice - enteredReceviedAmount - enteredWavourAmount;
                                        setPendingAmountToView();
                                    }
                                } else {
                                    if(enteredWavourAmount > totalPrice) {
                                        showErrorDialog(getString(R.string.error_grater_thn_totl_price));
                                        enteredWavourAmount = 0;
                                        setEnteredWavourAmount();
                                    } else {
                                        pendingAmount = totalPrice - enteredWavourAmount;
                                        setPendingAmountToView();
                                    }
                                }
                            } else {
                                // Clearing the waiver recomputes pending from the received amount
                                // alone, for example 100 − 40 = 60.
                                enteredWavourAmount = 0;
                                if(enteredReceviedAmount > 0) {
                                    pendingAmount = totalPrice - enteredReceviedAmount;
                                    setPendingAmountToView();
                                } else {
                                    pendingAmount = totalPrice;
                                    setPendingAmountToView();
                                }
                            }
                            break;
                    }
                }
            });
        }
    }

   /**
    * The quantity is written into the view before recomputing, and the total changes only for a
    * positive quantity.
    */
   private void setEnteredQuantity() {
        et_qunatity.setText("" + enteredQuantity);
        setTotalAndPendingAmount();
    }

    /**
     * Restores the checkout quantity, or keeps the current value when no checkout detail exists,
     * and reprices from it.
     */
    private void setEnteredQuantityToDefault() {
        if(inventories != null)
            if(inventories.getCheckoutDetail() != null)
                enteredQuantity = inventories.getCheckoutDetail().getQuantity();
        et_qunatity.setText("" + enteredQuantity);
        setTotalAndPendingAmount();
    }

    /**
     * A zero or negative quantity keeps the previous total and pending, so an unfinished reading
     * pair does not wipe the shown prices.
     */
    private void setTotalAndPendingAmount() {
        if(enteredQuantity > 0) {
            totalPrice = enteredQuantity * unitPrice;
            setTotalPrice();
            setPendingAmount();
        }
    }

    private void setTotalPrice() {
        tv_total_price.setText(String.format("%.2f", totalPrice));
    }

    private void setPendingAmountToView() {
        tv_pending_amount.setText(String.format("%.2f",pendingAmount));
    }

    /**
     * The end reading becomes focusable only after a positive start reading.
     */
    private void setEnteredStartReading() {
        et_quantity_s_reading.setText(""+ enteredStartReading);
        if(enteredStartReading > 0)
            et_quantity_e_reading.setFocusable(true);
        else
            et_quantity_e_reading.setFocusable(false);
    }

    private void setEnteredEndReading() {
        et_quantity_e_reading.setText("" + enteredEndReading);
    }

    /**
     * This resets both the cached end value and the field, so a stale end cannot pair with a new
     * start.
     */
    private void setEnteredEndReadingEmpty() {
        enteredEndReading = 0;
        et_quantity_e_reading.setText("");
    }

    private void setEnteredReceviengAmount() {
        et_received_price.setText(String.format("%.2f", enteredReceviedAmount));
    }

    private void setEnteredWavourAmount() {
        et_waiver_amt.setText(String.format("%.2f", enteredWavourAmount));
    }

    /**
     * The extras are read under fixed keys that must match the caller. Note the space in "from
     * screen". setResult writes "selectedInventoryData" and "selectedInventoryPosition" back under
     * the same names.
     */
    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            inventoryData = (InventoryData) bundle.getSerializable("selectedInventoryData");
            showExtraFiled = bundle.getBoolean("showInventoryExtraField");
            position = bundle.getInt("selectedInventoryPosition");
            fromScreen = bundle.getInt("from screen");
            isReplace = bundle.getBoolean("isReplaceInventory");
        }
    }

    private void initData() {
        setInventoryQunatityAndPrice();
    }

    private void setInventoryQunatityAndPrice() {

    }

    /**
     * The remaining quantity is total minus entered, for example 10 − 3 = 7. With no entered
     * quantity, the full total is shown.
     */
    private void setPendingQuantity() {
        if(enteredQuantity > 0) {
            int quantity = totalQuantity - enteredQuantity;
            tv_pending_quantity.setText(String.valueOf(quantity));
        } else {
            tv_pending_quantity.setText(String.valueOf(totalQuantity));
        }

    }

    /**
     * Pending is recomputed here only while the extra fields are shown. Otherwise the amount
     * watchers own pendingAmount.
     */
    private void setPendingAmount() {
        if (showExtraFiled)
              setPendingAmountIsFreeNo();
    }

    /**
     * The four branches together give total − received − waiver for non-negative amounts, for
     * example 500 − 100 − 50 = 350. If either amount is negative, no branch matches and the
     * previous pendingAmount is kept.
     */
    private void setPendingAmountIsFreeNo() {
        if(enteredReceviedAmount > 0 && enteredWavourAmount == 0)
            pendingAmount = totalPrice - enteredReceviedAmount;
        if(enteredWavourAmount > 0 && enteredReceviedAmount == 0)
            pendingAmount = totalPrice - enteredWavourAmount;
        if(enteredReceviedAmount > 0 && enteredWavourAmount > 0)
            pendingAmount = totalPrice - enteredReceviedAmount - enteredWavourAmount;
        if(enteredReceviedAmount == 0 && enteredWavourAmount == 0)
            pendingAmount = totalPrice;
        setPendingAmountToView();
    }

    /**
     * Builds the No/Yes choice with spinner flag 2, which toggles between the received-amount row
     * and the assigned-by row.
     */
    private void setSpinnerForIsFree() {
        List<String> list = new ArrayList<>();
        list.add("No");
        list.add("Yes");
        setSpinner((Spinner) findViewById(R.id.spinr), list, 2);
    }

    private void findViews() {
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_pending_amount = (TextView) findViewById(R.id.tv_pending_amount);
        et_received_price = (EditText) findViewById(R.id.et_received_price);
        et_assign_by = (EditText) findViewById(R.id.et_assign_by);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        et_waiver_amt = (EditText) findViewById(R.id.et_waiver_amt);
        tvCatName = (TextView) findViewById(R.id.tv_category);
        tvProName = (TextView) findViewById(R.id.tv_product);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        tvStgPkg = (TextView) findViewById(R.id.tv_stg_pkg);
        tvQuntity = (TextView) findViewById(R.id.tv_quantity);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_btn_assign = (TextView) findViewById(R.id.tv_btn_assign);
        tv_unit_price_main = (TextView) findViewById(R.id.tv_unit_price_main);
        et_qunatity = (EditText) findViewById(R.id.et_qunatity);
        et_quantity_s_reading = (EditText) findViewById(R.id.et_quantity_s_reading) ;
        et_quantity_e_reading = (EditText) findViewById(R.id.et_quantity_e_reading);
        tv_serial_no = (TextView) findViewById(R.id.tv_serial_no);
        tv_mac_address = (TextView) findViewById(R.id.tv_mac_address);
        tv_batch_no = (TextView) findViewById(R.id.tv_batch_no);
        tv_pending_quantity = (TextView) findViewById(R.id.tv_pending_quantity);
    }

     /**
      * Done submits only after validation passes. The image buttons set isImage1 to choose a slot,
      * then open the picker once storage permission is granted.
      */
     @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_done:
                if(checkValidation())
                    setResult();
                break;
            case R.id.iv_img_pic1:
            case R.id.iv_img_read1:
                // The flag is set before the permission request because uploadMedia sends it with
                // the upload task, and the result uses that copy to choose the slot. A denied
                // permission does nothing.
                isImage1 = true;
                TedPermission.with(this)
                            .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    selectImage();
                                }

                                @Override
                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                }
                            })
                            .check();
                break;
            case R.id.iv_img_pic2:
            case R.id.iv_img_read2:
                isImage1 = false;
                TedPermission.with(this)
                            .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    selectImage();
                                }

                                @Override
                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                }
                            })
                            .check();
                break;
        }
    }

    /**
     * On one manufacturer, the full picker opens in folder mode for a single image. Every other
     * device opens the camera only. Both use request code 13.
     */
    private void selectImage() {
        // 13 is the image picker request code
        if (Build.MANUFACTURER.equalsIgnoreCase("HMD Global"))
            ImagePicker.create(this)
                    .folderMode(true)
                    .single()
                    .returnAfterFirst(true)
                    .start(13);
        else
            ImagePicker.cameraOnly().start(this, 13);
    }

    /**
     * Sends the possibly edited inventoryData and the original position back with RESULT_OK, then
     * closes the screen.
     */
    private void setResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedInventoryData", inventoryData);
        bundle.putInt("selectedInventoryPosition", position);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The checks run in order: reading rules for unit 1, then a quantity between 1 and
     * totalQuantity, then both image URLs. The first failure shows a toast and stops.
     */
    private boolean checkValidation() {
        getEnteredData();
        // The record is built before the checks, and building it also writes enteredQuantity onto
        // inventories, even when a check then fails. It is attached to inventoryData only on
        // success.
        CutomerAssignedProduct cutomerAssignedProduct = getAssignedData();
        if(inventoryData.getUnit() == 1 && enteredStartReading < 0) {
            showToast(R.string.error_strt_reading);
            return false;
        }
        if(inventoryData.getUnit() == 1 && enteredStartReading > 0 && enteredEndReading < 1) {
            showToast(R.string.error_end_reading);
            return false;
        }
        // With a positive start, the end must be strictly greater. For example, start 100 and end
        // 100 is rejected.
        if(inventoryData.getUnit() == 1 && enteredStartReading > 0 && enteredEndReading <= enteredStartReading) {
            showToast(R.string.error_end_reading);
            return false;
        }
        if (enteredQuantity < 1) {
            showToast(R.string.error_qunatity);
            return false;
        }
        // totalQuantity comes from the checkout detail, so a form without one accepts no positive
        // quantity.
        if (enteredQuantity > totalQuantity) {
            showToast(R.string.error_grater_thn_totl_quantity);
            return false;
        }
        if (TextUtils.isEmpty(readingImg1Url)) {
            showToast("Select Image 1");
            return false;
        }
        if (TextUtils.isEmpty(readingImg2Url)) {
            showToast("Select Image 2");
            return false;
        }
            inventoryData.setAssignedData(cutomerAssignedProduct);
        return true;
    }

    /**
     * Empty fields keep their cached values, while non-empty ones must parse as integers.
     * totalPrice is always recomputed from the quantity, for example 3 × 12.5 = 37.50.
     */
    private void getEnteredData() {
        if (getEditText(R.id.et_qunatity).length() > 0)
            enteredQuantity = Integer.parseInt(getEditText(R.id.et_qunatity));
        if (getEditText(R.id.et_quantity_s_reading).length() > 0)
            enteredStartReading = Integer.parseInt(getEditText(R.id.et_quantity_s_reading));
        if (getEditText(R.id.et_quantity_e_reading).length() > 0)
            enteredEndReading = Integer.parseInt(getEditText(R.id.et_quantity_e_reading));
        totalPrice = enteredQuantity * unitPrice;
        tv_total_price.setText(String.format("%.2f", totalPrice));
    }

    /**
     * Spinner labels are the map's keys, so each selected label can be looked up again in
     * onItemSelected.
     */
    private void setSpinnerProductCondition() {
        List<ProductConditions> productConditions = ProductConditionsEnum.getAllConditionItems();
        if(CollectionUtils.isNotEmpty(productConditions)) {
            for(int i=0;i<productConditions.size();i++) {
                productConditionsHashMap.put(productConditions.get(i).getCondition(), productConditions.get(i));
            }
        }
        List<String> list = new ArrayList<>(productConditionsHashMap.keySet());
        setSpinner((Spinner) findViewById(R.id.spinner_product_condition), list, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. A picker result starts an upload only when exactly one
        // image came back.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {

                case AppConstants.REQUEST_CODES.REQ_PICK_IMAGE:
                    if (data != null) {
                        ArrayList<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
                        if (images != null && images.size() == 1)
                            uploadFile(images.get(0).getPath());
                    }
                    break;
                // A result with request code 19 closes this screen as OK, without returning
                // inventory data.
                case 19:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * On one manufacturer, the original file is uploaded. Every other device uploads the output of
     * saveBitmapToFile, and a null from it stops the upload with a toast.
     */
    private void uploadFile(String path) {
        File image = new File(path);
        if (Build.MANUFACTURER.equalsIgnoreCase("realme"))
            uploadMedia(image);
        else {
            File compressedImage = saveBitmapToFile(image);
            if (compressedImage != null)
                uploadMedia(compressedImage);
            else
                showToast("Image no compressed");
        }
    }

    /**
     * Sends the image as a multipart POST file field with a "filetype" parameter and parses the
     * reply as a DocumentResponse. isImage1 travels with the task as its first extra parameter.
     */
    private void uploadMedia(File image) {
        FileParamObject param = new FileParamObject(image, image.getName(), "file");
        param.setUrl("http://upload.example:8090/app/uploadFile/");
        param.addParameter("filetype", "1");
        param.setClassType(DocumentResponse.class);
        param.setPostMethod();
        param.setContentType("multipart/form-data");
        // 8 identifies the upload task in onPostExecute
        executeTask(AppConstants.TASK_CODES.USER_UPLOAD_FILE, param, isImage1);

    }

    /**
     * params[0] is cast to Boolean, so the upload task must always be started with the slot flag
     * as its first extra argument.
     */
    @Override
    public void onPostExecute(Object result, int requestID, Object... params) {
        super.onPostExecute(result, requestID, params);
        switch (requestID){
            case AppConstants.TASK_CODES.USER_UPLOAD_FILE:
                DocumentResponse documentResponse = (DocumentResponse) result;
                onResponseReceived(documentResponse, (Boolean) params[0]);
                break;
        }

    }
    /**
     * A null response or null data leaves both slots unchanged, so validation keeps asking for
     * that image.
     */
    private void onResponseReceived(DocumentResponse documentResponse, boolean uploadIsImage1) {
        if (documentResponse != null && documentResponse.getData() != null) {
            DocumentData data = documentResponse.getData();
                 // uploadIsImage1 was passed with the upload task, so the upload result fills
                 // whichever slot started the request. Both views of a slot show the same URL.
                 if (uploadIsImage1) {
                    readingImg1Url = data.getImageUrl();
                    Picasso.with(this).load(readingImg1Url).into((ImageView) findViewById(R.id.iv_img_pic1));
                    Picasso.with(this).load(readingImg1Url).into((ImageView) findViewById(R.id.iv_img_read1));
                } else {
                    readingImg2Url = data.getImageUrl();
                    Picasso.with(this).load(readingImg2Url).into((ImageView) findViewById(R.id.iv_img_pic2));
                    Picasso.with(this).load(readingImg2Url).into((ImageView) findViewById(R.id.iv_img_read2));
                 }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * Binds the list, then in ASSIGNED_CAF mode preselects the first item equal to "Fresh",
     * ignoring case, and records it on inventories. Flag 1 drives the product condition and flag 2
     * drives the free or paid choice.
     */
    private void setSpinner(Spinner spinner, List<String> dataList, int spinnerFLag) {
        setAdapter(spinner, dataList);
        if(fromScreen == AppConstants.FROM_SCREEN.ASSIGNED_CAF){
            for(int i=0;i < spinner.getCount();i++) {
                if(spinner.getItemAtPosition(i).toString().equalsIgnoreCase("Fresh")){
                    spinner.setSelection(i);
                    productStatus = spinner.getItemAtPosition(i).toString();
                    inventories.setProductCondition(productConditionsHashMap.get(productStatus).getCondition());
                    break;
                }
            }
        }
        // Android also reports the spinner's initial selection, so this listener usually runs once
        // for the first item without any user action.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (spinnerFLag) {
                    case 1:
                        productStatus = adapterView.getItemAtPosition(i).toString();
                        // The label is a key of productConditionsHashMap, so the lookup finds the
                        // condition, which is then written onto inventories.
                        inventories.setProductCondition(productConditionsHashMap.get(adapterView.getItemAtPosition(i).toString()).getCondition());
                        break;
                    // "Yes" hides the received-amount row and shows the assigned-by row, and "No"
                    // does the reverse. Both then recompute pending when the extra fields are
                    // visible.
                    case 2:
                        freeStatus = adapterView.getItemAtPosition(i).toString();
                        if(freeStatus.equalsIgnoreCase("No")) {
                            hideVisibility(R.id.ll_assigned_by);
                            showVisibility(R.id.ll_rec_amt);
                            isFree = false;
                            setPendingAmount();
                        } else if(freeStatus.equalsIgnoreCase("Yes")) {
                            showVisibility(R.id.ll_assigned_by);
                            hideVisibility(R.id.ll_rec_amt);
                            isFree = true;
                            setPendingAmount();
                        } else {
                            showVisibility(R.id.ll_rec_amt);
                            hideVisibility(R.id.ll_assigned_by);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Uses the platform's simple spinner item and dropdown layouts for plain string rows.
     */
    private void setAdapter(Spinner spinner, List<String> dataList) {
        final ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dataList);
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(stringArrayAdapter);
        stringArrayAdapter.notifyDataSetChanged();
    }


    /**
     * Collects the current form state into a new record. Selling price is parsed from its label,
     * so that label must hold numeric text or Double.parseDouble throws.
     */
    private CutomerAssignedProduct getAssignedData() {
        CutomerAssignedProduct cutomerAssignedProduct = new CutomerAssignedProduct();
        cutomerAssignedProduct.setProductName(tvProName.getText().toString());
        cutomerAssignedProduct.setQuantity(enteredQuantity);
        cutomerAssignedProduct.setSellingPricePerUnit(unitPrice);
        cutomerAssignedProduct.setTotalPrice(totalPrice);
        cutomerAssignedProduct.setSellingPrice(Double.parseDouble(getTextView(R.id.tv_selling_price)));
        cutomerAssignedProduct.setReceivedAmount(enteredReceviedAmount);
        cutomerAssignedProduct.setWaiverAmount(enteredWavourAmount);
        // The reading ranges are set only when their fields are non-empty, so an unset range keeps
        // the record's default.
        if(!TextUtils.isEmpty(getEditText(R.id.et_quantity_s_reading)))
            cutomerAssignedProduct.setStartRange(Integer.parseInt(getEditText(R.id.et_quantity_s_reading)));
        if(!TextUtils.isEmpty(getEditText(R.id.et_quantity_e_reading)))
            cutomerAssignedProduct.setEndRange(Integer.parseInt(getEditText(R.id.et_quantity_e_reading)));
        cutomerAssignedProduct.setPendingAmount(pendingAmount);
        // The checkout id links the record to its checkout. The entered quantity is also stored on
        // the shared inventories object that the caller receives.
        if(inventories != null) {
            if(inventories.getCheckoutDetail() != null)
                cutomerAssignedProduct.setCheckoutId(inventories.getCheckoutDetail().getCheckoutId());
            inventories.setEnteredQty(enteredQuantity);
        }
        cutomerAssignedProduct.setReadingImg1(readingImg1Url);
        cutomerAssignedProduct.setReadingImg2(readingImg2Url);
        return cutomerAssignedProduct;
    }
}
