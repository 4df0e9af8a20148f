/*
 * Shows the details of one inventory unit: serial number, MAC address, batch number, remaining
 * quantity and the start and end of its range, all taken from the Inventories model. Tapping the
 * row sends INVENTORY_ITEM_DETAIL and tapping the assign view sends ASSIGN, both with the bound
 * model through sendClickEvent.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Inventory.Inventories;

import galbeza.framework.utility.AppConstants;

public class InventoryDetailHolder extends BaseHolder {
    private TextView tvSerNo,tvMac,tvBatch,tvQty, tvstartRange, tvEndRange, tvAssign;
    private Inventories inventories;

    public InventoryDetailHolder(View itemView) {
        super(itemView);
        tvSerNo = (TextView) itemView.findViewById(R.id.tv_serial_no);
        tvMac = (TextView) itemView.findViewById(R.id.tv_mac);
        tvBatch = (TextView) itemView.findViewById(R.id.tv_batch_no);
        tvQty = (TextView) itemView.findViewById(R.id.tv_quantity);
        tvstartRange = (TextView) itemView.findViewById(R.id.tv_start_range);
        tvEndRange = (TextView) itemView.findViewById(R.id.tv_end_range);
        tvAssign = (TextView) itemView.findViewById(R.id.tv_assign);
    }

    @Override
    public void onBind(int position, Object model) {
        super.onBind(position, model);
        // The model must not be null, because getSubDetail is called on it directly.
        inventories = (Inventories) model;
        // The detail texts are filled only when a sub detail exists; otherwise the views are
        // cleared.
        if (inventories.getSubDetail() != null) {
            tvSerNo.setText(inventories.getSubDetail().getSerialNo());
            tvMac.setText(inventories.getSubDetail().getMacAddress());
            tvBatch.setText(inventories.getSubDetail().getBatchNo());
            // The quantity is the consumed count minus the assigned count; for example, 10
            // consumed and 4 assigned shows 6. The checkout detail is read without a null test, so
            // it must exist whenever a sub detail does.
            tvQty.setText(String.valueOf(inventories.getCheckoutDetail().getConsumed() - inventories.getCheckoutDetail().getAssignedCount()));
            // The range ends are numbers, converted with String.valueOf; a start of 100 shows
            // "100".
            tvstartRange.setText(String.valueOf(inventories.getSubDetail().getStartRange()));
            tvEndRange.setText(String.valueOf(inventories.getSubDetail().getEndRange()));
        } else {
            tvSerNo.setText("");
            tvMac.setText("");
            tvBatch.setText("");
            tvQty.setText("");
            tvstartRange.setText("");
            tvEndRange.setText("");
        }
        // Both listeners read the inventories field when clicked, so they report the model from
        // the most recent bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickEvent(AppConstants.ACTION_TYPE.INVENTORY_ITEM_DETAIL, inventories);
            }
        });

        tvAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickEvent(AppConstants.ACTION_TYPE.ASSIGN, inventories);
            }
        });
    }
}
