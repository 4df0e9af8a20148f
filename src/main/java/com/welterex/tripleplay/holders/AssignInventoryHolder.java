/*
 * Presents one inventory item as an editable assignment row and turns the user's entries into a
 * CutomerAssignedProduct. onBind fills the read-only labels from the first inventory entry and
 * installs the Select/No/Yes spinner, whose listener keeps freeStatus and isFree current.
 * checkValidateion then reads the edit fields and spinner state, building the product through
 * getAssignedData, which parses labels and fields back into numbers. Validation therefore depends
 * on onBind having run for the current item and on the spinner having reported a selection.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ValidationUtils;
import com.welterex.tripleplay.models.CutomerAssignedProduct;
import com.welterex.tripleplay.models.Inventory.Inventories;
import com.welterex.tripleplay.models.Inventory.InventoryData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.CollectionUtils;

public class AssignInventoryHolder extends BaseHolder implements AdapterView.OnItemSelectedListener{

    /**
     * Set only by "Yes" or "No"; choosing "Select" leaves the previous value in place.
     */
    private boolean isFree;
    /**
     * Text of the last spinner entry reported by onItemSelected, compared by checkValidateion.
     */
    private String freeStatus;

    private TextView tv_product_name;
    private TextView tv_quantity;
    private TextView tv_unit_price;
    private TextView tv_pending_amount;
    private EditText et_total_price;
    private EditText et_received_price;
    private EditText et_assign_by;
    private Spinner spinner;
    private TextView tv_total_price;
    private InventoryData inventoryData;
    private EditText et_waiver_amt;


    public AssignInventoryHolder(View itemView) {
        super(itemView);
        tv_product_name = itemView.findViewById(R.id.tv_product_name);
        tv_quantity = itemView.findViewById(R.id.tv_quantity);
        tv_unit_price = itemView.findViewById(R.id.tv_unit_price);
        tv_pending_amount = itemView.findViewById(R.id.tv_pending_amount);
        et_total_price = itemView.findViewById(R.id.et_total_price);
        et_received_price = itemView.findViewById(R.id.et_received_price);
        et_assign_by = itemView.findViewById(R.id.et_assign_by);
        spinner = itemView.findViewById(R.id.spinr);
        tv_total_price = itemView.findViewById(R.id.tv_total_price);
        et_waiver_amt = itemView.findViewById(R.id.et_waiver_amt);
    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        // Kept in a field because checkValidateion later reads the selected type from the last
        // bound item.
        inventoryData= (InventoryData) data;
        if(inventoryData==null)
            return;
        // A fresh adapter is installed on every bind, so each recycled row offers the same three
        // choices.
        setSpinner();
        tv_product_name.setText(inventoryData.getName()+"|" +
                inventoryData.getType()+ "|" +
                inventoryData.getMake() +"|" +
                inventoryData.getTypeSpecification());
        // Labels are cleared first so a recycled row never keeps quantity or prices from an
        // earlier item when this one has no inventory entries or no sub-detail.
        tv_quantity.setText("");
        tv_unit_price.setText("");
        tv_total_price.setText("");
        if(CollectionUtils.isNotEmpty(inventoryData.getInventories())){
            if(inventoryData.getInventories().get(0)!=null){
                // Only the first inventory entry supplies quantity and price.
                Inventories inventories=inventoryData.getInventories().get(0);
                tv_quantity.setText(""+inventories.getEnteredQty());
                if(inventories.getSubDetail()!=null){
                    tv_unit_price.setText(""+inventories.getSubDetail().getSellingPricePerUnit());
                    // Total is quantity times unit price, e.g. 3 entered at 150 per unit gives
                    // 450; getAssignedData later parses these labels back into numbers.
                    tv_total_price.setText(""+(inventories.getEnteredQty()*inventories.getSubDetail().getSellingPricePerUnit()));
                }
            }
        }
    }

    private void setSpinner(){
        spinner.setOnItemSelectedListener(this);
        List<String> categories = new ArrayList<String>();
        // The entry texts matter, not their positions: onItemSelected and checkValidateion compare
        // against "Select", "No" and "Yes".
        categories.add("Select");
        categories.add("No");
        categories.add("Yes");


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(spinner.getContext(),
                R.layout.row_spinner, categories);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        spinner.setAdapter(dataAdapter);


    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Because the text decides the state, relabelling an entry changes how it is treated.
        freeStatus = adapterView.getItemAtPosition(i).toString();

        if(freeStatus.equalsIgnoreCase("No"))
            isFree=false;
        else if (freeStatus.equalsIgnoreCase("Yes"))
            isFree=true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Only "Customer" assignments are checked. The filled price fields must be numbers, the
     * received amount must be at least 1 and Yes or No must be chosen; "Yes" also needs a
     * referred-by name. Any other type passes.
     */
    public boolean checkValidateion() {
        if (inventoryData.getSeletedType().equalsIgnoreCase("Customer")) {
            // These numeric checks run before getAssignedData so its parseDouble calls only meet
            // empty or numeric text in these three fields.
            if (!ValidationUtils.isEmptyOrNumber(et_total_price.getText().toString().trim())
                    || !ValidationUtils.isEmptyOrNumber(et_received_price.getText().toString().trim())
                    || !ValidationUtils.isEmptyOrNumber(et_waiver_amt.getText().toString().trim()))
                return false;
            CutomerAssignedProduct cutomerAssignedProduct = getAssignedData();
            if (cutomerAssignedProduct.getReceivedAmount() < 1)
                return false;
            // "Select" means no free choice was made; "No" needs nothing further.
            if (freeStatus.equalsIgnoreCase("Select"))
                return false;
            else if (freeStatus.equalsIgnoreCase("Yes")) {
                if (TextUtils.isEmpty(cutomerAssignedProduct.getRefferedBy()))
                    return false;
            }

        }
        return true;
    }


    private CutomerAssignedProduct getAssignedData() {
        CutomerAssignedProduct cutomerAssignedProduct = new CutomerAssignedProduct();
        cutomerAssignedProduct.setProductName(tv_product_name.getText().toString());
        // Quantity and unit price are read back from this row's labels, so those labels must hold
        // plain numbers as onBind writes them, or be empty when onBind had no value for them.
        if (!TextUtils.isEmpty(tv_quantity.getText().toString().trim()))
            cutomerAssignedProduct.setQuantity(Integer.parseInt(tv_quantity.getText().toString().trim()));
        if (!TextUtils.isEmpty(tv_unit_price.getText().toString().trim()))
            cutomerAssignedProduct.setSellingPricePerUnit(Double.parseDouble(tv_unit_price.getText().toString().trim()));
        if (!TextUtils.isEmpty(et_total_price.getText().toString().trim()))
            cutomerAssignedProduct.setTotalPrice(Double.parseDouble(et_total_price.getText().toString().trim()));
        if (!TextUtils.isEmpty(et_received_price.getText().toString().trim()))
            cutomerAssignedProduct.setReceivedAmount(Double.parseDouble(et_received_price.getText().toString().trim()));

        if (!TextUtils.isEmpty(et_waiver_amt.getText().toString().trim()))
            cutomerAssignedProduct.setWaiverAmount(Double.parseDouble(et_waiver_amt.getText().toString().trim()));

        cutomerAssignedProduct.setFree(isFree);
        if (!TextUtils.isEmpty(et_assign_by.getText().toString().trim()))
            cutomerAssignedProduct.setRefferedBy(et_assign_by.getText().toString().trim());
        return cutomerAssignedProduct;
    }

}
