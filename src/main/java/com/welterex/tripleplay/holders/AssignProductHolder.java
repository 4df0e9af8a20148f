/*
 * Binds one stock product as a row for entering how much to assign. onBind shows serial, MAC and
 * batch numbers and the available quantity, and shows the start and end range fields only for
 * products measured in "Meter". Text watchers installed once in the constructor write the typed
 * quantity and range values straight into the currently bound ProductModel, and mark it selected
 * or unselected.
 */
package com.welterex.tripleplay.holders;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.stockCategory.ProductModel;

public class AssignProductHolder extends BaseHolder{

    private TextView tvSerNo;
    private TextView tvMac;
    private TextView tvBatch;
    private TextView tvQty;
    private EditText et_assigned_qty;
    private EditText et_start_range;
    private EditText et_end_range;
    /**
     * Replaced on every bind; the watchers read this field, so edits land in whichever model is
     * bound at the time of typing.
     */
    private ProductModel productModel;
    private LinearLayout ll_extra_fields;

    public AssignProductHolder(View itemView) {
        super(itemView);

        tvSerNo = itemView.findViewById(R.id.tv_serial_no);
        tvMac = itemView.findViewById(R.id.tv_mac);
        tvBatch = itemView.findViewById(R.id.tv_batch_no);
        tvQty = itemView.findViewById(R.id.tv_quantity);
        et_assigned_qty = itemView.findViewById(R.id.et_assigned_qty);
        et_start_range = itemView.findViewById(R.id.et_start_range);
        et_end_range = itemView.findViewById(R.id.et_end_range);
        ll_extra_fields = itemView.findViewById(R.id.ll_extra_fields);

        // Watchers are added once here rather than in onBind, so rebinding a recycled row does not
        // stack extra listeners.
        setTextWatcher(et_assigned_qty,et_start_range,et_end_range);
    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);

        this.productModel=(ProductModel) data;

        if(productModel!=null){

            if(!TextUtils.isEmpty(productModel.getSerialNo()))
                tvSerNo.setText(""+productModel.getSerialNo());
            else
                tvSerNo.setText("");
            if(!TextUtils.isEmpty(productModel.getMacAddress()))
                tvMac.setText(""+productModel.getMacAddress());
            else
                tvMac.setText("");
            if(!TextUtils.isEmpty(productModel.getBatchNo()))
                tvBatch.setText(""+productModel.getBatchNo());
            else
                tvBatch.setText("");

            // When the unit is empty the range fields keep the visibility left by the row's
            // previous binding.
            if(!TextUtils.isEmpty(productModel.getUom())){
                if(productModel.getUom().equalsIgnoreCase("Meter")){
                    ll_extra_fields.setVisibility(View.VISIBLE);
                }else {
                    ll_extra_fields.setVisibility(View.GONE);
                }
            }

            tvQty.setText(""+productModel.getAvalblQty());
            productModel.setAvailableQty(productModel.getAvalblQty());
            }
    }

    public void setTextWatcher(final EditText... et) {
        for (final EditText e : et) {
            e.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (editable.toString().trim().length() > 0) {

                        int index = Integer.parseInt(editable.toString().trim());

                        switch (e.getId()){
                            case R.id.et_assigned_qty:

                                // Example: with 5 available, typing 7 shows a toast and clears the
                                // field; clearing re-runs this watcher with empty text, which
                                // marks the product unselected.
                                if(index>productModel.getAvalblQty()){
                                    Toast.makeText(e.getContext(),"You cannot enter garter than available",Toast.LENGTH_SHORT).show();
                                    e.setText("");
                                    return;
                                }

                                productModel.setSelected(true);
                                // A valid quantity both selects the product and records it as the
                                // consumed amount.
                                productModel.setChildConsumed(index);

                                break;
                            case R.id.et_start_range:

                                productModel.setStartRange(index);

                                break;
                            case R.id.et_end_range:

                                productModel.setEndRange(index);

                                break;
                        }

                    } else {
                        // Emptying any of the three fields, including a range field, unselects the
                        // product while its other stored values stay as they were.
                        productModel.setSelected(false);
                    }
                }
            });
        }
    }
}
