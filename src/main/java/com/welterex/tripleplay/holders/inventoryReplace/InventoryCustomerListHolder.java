/*
 * Fills one card for an inventory item that has been handed out, using a PendingInventoryData
 * model. The card shows the category, a product summary, the unit, the serial, MAC and batch
 * numbers and the unit price. When an assignment exists it also shows who the item went to, the
 * customer, the date, the consumed quantity and the warranty state. Each optional part is guarded
 * by a null or empty check on its nested object, and the related views are shown or hidden to
 * match. The model is kept in a field, so the row's click listener reports the item bound last to
 * sendClickEvent as an ITEM_CLICK.
 */
package com.welterex.tripleplay.holders.inventoryReplace;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.holders.BaseHolder;
import com.welterex.tripleplay.models.Inventory.PendingInventoryData;

import galbeza.framework.utility.AppConstants;

public class InventoryCustomerListHolder extends BaseHolder {
    private TextView tvCatName, tvProName, tvUnit, tvStgPkg, tvQuntity, tv_date;
    private ImageView selectIcon;
    private TextView tv_btn_assign;
    private TextView tv_unit_price_main;
    private TextView tv_serial_no;
    private TextView tv_mac_address;
    private TextView tv_batch_no;
    /**
     * Reassigned on every onBind. The click listener reads this field when tapped, not a value
     * captured at bind time.
     */
    private PendingInventoryData pendingInventoryData;
    private TextView tv_name, tv_address, tv_assigned_to;
    private TextView tvRecoverStatus;

    public InventoryCustomerListHolder(View itemView) {
        super(itemView);
        tvCatName = itemView.findViewById(R.id.tv_category);
        tvProName = itemView.findViewById(R.id.tv_product);
        tvUnit = itemView.findViewById(R.id.tv_unit);
        tvStgPkg = itemView.findViewById(R.id.tv_stg_pkg);
        tvQuntity = itemView.findViewById(R.id.tv_quantity);
        tv_date = itemView.findViewById(R.id.tv_date);
        selectIcon = itemView.findViewById(R.id.iv_select);
        tv_btn_assign = itemView.findViewById(R.id.tv_btn_assign);
        tv_unit_price_main = itemView.findViewById(R.id.tv_unit_price_main);
        tv_serial_no = itemView.findViewById(R.id.tv_serial_no);
        tv_mac_address = itemView.findViewById(R.id.tv_mac_address);
        tv_batch_no = itemView.findViewById(R.id.tv_batch_no);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_address = itemView.findViewById(R.id.tv_address);
        tv_assigned_to = itemView.findViewById(R.id.tv_assigned_to);
        selectIcon = itemView.findViewById(R.id.iv_select);
        tvRecoverStatus = itemView.findViewById(R.id.tv_recover_status);

    }


    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        pendingInventoryData = (PendingInventoryData) data;
        if (pendingInventoryData != null) {
            if (pendingInventoryData.getCategory() != null) {
                tvCatName.setText(pendingInventoryData.getCategory().getName());
            }
            if (pendingInventoryData.getProduct() != null) {
                setUnit((int) pendingInventoryData.getProduct().getUnit());
                // Product parts are joined with "|" in the order name, type, make, type
                // specification. A null part shows as the text null, per Java string
                // concatenation.
                tvProName.setText(pendingInventoryData.getProduct().getName() + "|" + pendingInventoryData.getProduct().getType() + "|" + pendingInventoryData.getProduct().getMake() + "|" + pendingInventoryData.getProduct().getTypeSpecification());
            }
            if (pendingInventoryData.getSubDetail() != null) {
                // TextUtils.isEmpty treats both null and an empty string as absent, so each of
                // these three lines is hidden unless it has text.
                if (!TextUtils.isEmpty(pendingInventoryData.getSubDetail().getSerialNo())) {
                    tv_serial_no.setVisibility(View.VISIBLE);
                    tv_serial_no.setText("Serial No: " + pendingInventoryData.getSubDetail().getSerialNo());
                } else {
                    tv_serial_no.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(pendingInventoryData.getSubDetail().getMacAddress())) {
                    tv_mac_address.setVisibility(View.VISIBLE);
                    tv_mac_address.setText("Mac Address: " + pendingInventoryData.getSubDetail().getMacAddress());
                } else {
                    tv_mac_address.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(pendingInventoryData.getSubDetail().getBatchNo())) {
                    tv_batch_no.setVisibility(View.VISIBLE);
                    tv_batch_no.setText("Batch No.: " + pendingInventoryData.getSubDetail().getBatchNo());
                } else {
                    tv_batch_no.setVisibility(View.GONE);
                }
                // Formatted to two decimals with the default locale, so for example 12.5 becomes
                // "Unit Price: 12.50".
                tv_unit_price_main.setText("Unit Price: " + String.format("%.2f", pendingInventoryData.getSubDetail().getSellingPricePerUnit()));
            }

            if (pendingInventoryData.getAssignmentDetail() != null) {
                tv_assigned_to.setVisibility(View.VISIBLE);
                // Type code 3 labels the assignment as Customer. Any other code, including 0, is
                // shown as Internal Usage.
                if (pendingInventoryData.getAssignmentDetail().getTypeCode() == 3) {
                    tv_assigned_to.setText("Assigned To : "+"Customer");
                } else {
                    tv_assigned_to.setText("Assigned To : "+"Internal Usage");
                }

                // Name and address are shown together, and only when an assigned customer is
                // attached.
                if (pendingInventoryData.getAssignmentDetail().getAssignedCustomer()!=null)
                {
                    tv_name.setVisibility(View.VISIBLE);
                    tv_address.setVisibility(View.VISIBLE);
                    tv_name.setText("Customer Name : "+pendingInventoryData.getAssignmentDetail().getAssignedCustomer().getName());
                    tv_address.setText("Address :" + pendingInventoryData.getAssignmentDetail().getAssignedCustomer().getAddress());
                } else {
                    tv_name.setVisibility(View.GONE);
                    tv_address.setVisibility(View.GONE);
                }

                // The date line is written only when the inventory record's date is non-empty, but
                // its text comes from the assignment's creation value. Otherwise tv_date keeps the
                // text it already had.
                if (!TextUtils.isEmpty(pendingInventoryData.getInventory().getDate())) {
                    tv_date.setText("Assigned Date: " + pendingInventoryData.getAssignmentDetail().getCreated());
                }

                // The consumed quantity is written only if a checkout detail exists.
                if (pendingInventoryData.getCheckoutDetail() != null) {
                    tvStgPkg.setText("Total Quantity: " + pendingInventoryData.getAssignmentDetail().getConsumedQuantity());
                }
                if (pendingInventoryData.getAssignmentDetail() != null) {
                    tvRecoverStatus.setVisibility(View.VISIBLE);
                    // Inside this branch the assignment detail is already known to be non-null, so
                    // the warranty flag alone picks In Warranty or Out Warranty.
                    if (pendingInventoryData.getAssignmentDetail().isWarrantyPeriod()) {
                        tvRecoverStatus.setText("In Warranty");
                    } else {
                        tvRecoverStatus.setText("Out Warranty");
                    }
                } else {
                    tvRecoverStatus.setVisibility(View.GONE);
                }

            } else {
                // With no assignment, every assignment-related line is hidden. tv_date and
                // tvStgPkg are not touched on this path.
                tv_assigned_to.setVisibility(View.GONE);
                tv_name.setVisibility(View.GONE);
                tv_address.setVisibility(View.GONE);
                tvRecoverStatus.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    sendClickEvent(AppConstants.ACTION_TYPE.ITEM_CLICK, pendingInventoryData);
                }
            });
        }

    }

    /**
     * Maps the numeric unit code to a label: 1 is Wire, 2 is Box and 3 is Piece. Any other code
     * leaves tvUnit with whatever text it already holds.
     */
    private void setUnit(int unit) {
        switch (unit) {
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


}
