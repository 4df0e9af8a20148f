/*
 * Fills one list row with a pending inventory item's category, product, unit, serial, MAC and
 * batch numbers, unit price and assignment details. Most assignment-related views, the recover
 * status and the select icon are updated only when an assignment detail exists. Tapping the select
 * icon toggles a selected flag stored on the data object and reports it as SELECT_INVENTORY. The
 * icon image is then set from that flag at bind time.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Inventory.PendingInventoryData;

import galbeza.framework.utility.AppConstants;

public class PendingInventoryHolder extends BaseHolder {
    /**
     * Some views keep their layout-id names: tvStgPkg shows the consumed quantity and tvUnit the
     * product unit label.
     */
    private TextView tvCatName, tvProName, tvUnit, tvStgPkg, tvQuntity;
    private TextView tv_date, tv_btn_assign, tv_unit_price_main, tv_serial_no, tv_mac_address, tv_batch_no,tv_name,tv_address,tv_assigned_to,tvRecoverStatus;
    private ImageView selectIcon;
    public PendingInventoryHolder(View itemView) {
        super(itemView);

        tvCatName = (TextView)itemView.findViewById(R.id.tv_category);
        tvProName = (TextView)itemView.findViewById(R.id.tv_product);
        tvUnit = (TextView)itemView.findViewById(R.id.tv_unit);
        tvStgPkg = (TextView)itemView.findViewById(R.id.tv_stg_pkg);
        tvQuntity = (TextView)itemView.findViewById(R.id.tv_quantity);
        tv_date =(TextView)itemView.findViewById(R.id.tv_date);
        selectIcon = (ImageView)itemView.findViewById(R.id.iv_select);
        tv_btn_assign =(TextView)itemView.findViewById(R.id.tv_btn_assign);
        tv_unit_price_main =(TextView)itemView.findViewById(R.id.tv_unit_price_main);
        tv_serial_no =(TextView)itemView.findViewById(R.id.tv_serial_no);
        tv_mac_address =(TextView)itemView.findViewById(R.id.tv_mac_address);
        tv_batch_no =(TextView)itemView.findViewById(R.id.tv_batch_no);
        tv_name =(TextView)itemView.findViewById(R.id.tv_name);
        tv_address =(TextView)itemView.findViewById(R.id.tv_address);
        tv_assigned_to =(TextView)itemView.findViewById(R.id.tv_assigned_to);
        selectIcon =(ImageView) itemView.findViewById(R.id.iv_select);
        tvRecoverStatus= (TextView)itemView.findViewById(R.id.tv_recover_status);
    }

    /**
     * The select-icon lambda reads this field when tapped, so a tap acts on the item most recently
     * bound to this holder.
     */
    private PendingInventoryData pendingInventoryData;
    @Override
    public void onBind(int pos, Object data) {
        super.onBind(pos, data);
        pendingInventoryData = (PendingInventoryData) data;
        if (pendingInventoryData != null) {
            if (pendingInventoryData.getCategory() != null) {
                tvCatName.setText(pendingInventoryData.getCategory().getName());
            }
            if (pendingInventoryData.getProduct() != null) {
                // The unit is cast to int and turned into a label by setUnit.
                setUnit((int) pendingInventoryData.getProduct().getUnit());
                // Joins name, type, make and type specification with "|", for example
                // Router|ONT|X|Dual; a null part prints as the text null.
                tvProName.setText(pendingInventoryData.getProduct().getName() + "|"+pendingInventoryData.getProduct().getType() +"|"+ pendingInventoryData.getProduct().getMake()+"|"+pendingInventoryData.getProduct().getTypeSpecification());
            }

            if (pendingInventoryData.getSubDetail() != null) {
                if (!TextUtils.isEmpty(pendingInventoryData.getSubDetail().getSerialNo())) {
                    tv_serial_no.setVisibility(View.VISIBLE);
                    tv_serial_no.setText( "Serial No: " + pendingInventoryData.getSubDetail().getSerialNo());
                } else {
                    tv_serial_no.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(pendingInventoryData.getSubDetail().getMacAddress())) {
                    tv_mac_address.setVisibility(View.VISIBLE);
                    tv_mac_address.setText( "Mac Address: " + pendingInventoryData.getSubDetail().getMacAddress());
                } else {
                    tv_mac_address.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(pendingInventoryData.getSubDetail().getBatchNo())) {
                    tv_batch_no.setVisibility(View.VISIBLE);
                    tv_batch_no.setText( "Batch No.: " + pendingInventoryData.getSubDetail().getBatchNo());
                } else {
                    tv_batch_no.setVisibility(View.GONE);
                }
                // The price is formatted with two decimals, so 1250.5 shows as 1250.50.
                tv_unit_price_main.setText( "Unit Price: " + String.format("%.2f", pendingInventoryData.getSubDetail().getSellingPricePerUnit()));
            }
            // Every view below changes only when an assignment detail exists, so with none of
            // these the views are not touched.
            if (pendingInventoryData.getAssignmentDetail() != null) {
                tv_assigned_to.setVisibility(View.VISIBLE);
                // Type code 3 is labelled customer, and every other code is labelled internal
                // usage.
                if (pendingInventoryData.getAssignmentDetail().getTypeCode() == 3) {
                    tv_assigned_to.setText("Assigned To : Customer");
                }else {
                    tv_assigned_to.setText("Assigned To : Internal Usage");
                }
                if (pendingInventoryData.getAssignmentDetail().getAssignedCustomer() != null){
                    tv_name.setVisibility(View.VISIBLE);
                    tv_address.setVisibility(View.VISIBLE);
                    tv_name.setText("Customer Name : "+pendingInventoryData.getAssignmentDetail().getAssignedCustomer().getName());
                    tv_address.setText("Address :"+pendingInventoryData.getAssignmentDetail().getAssignedCustomer().getAddress());
                }
                // The date line is set only when the inventory record has a non-empty date, and
                // the text shown is the assignment's created value.
                if (!TextUtils.isEmpty(pendingInventoryData.getInventory().getDate())) {
                    tv_date.setText( "Assigned Date: "+pendingInventoryData.getAssignmentDetail().getCreated());
                }

                // The quantity is shown only when a checkout detail exists, though the number
                // comes from the assignment detail.
                if (pendingInventoryData.getCheckoutDetail() != null) {
                    tvStgPkg.setText("Total Quantity: " + pendingInventoryData.getAssignmentDetail().getConsumedQuantity());
                }
                // In collect mode the select icon is shown and the address line is hidden, even if
                // it was set just above.
                if (pendingInventoryData.isCollectInv()){
                    selectIcon.setVisibility(View.VISIBLE);
                    tv_address.setVisibility(View.GONE);
                }
                if (pendingInventoryData.getRecoverStatus() != null)
                {
                    tvRecoverStatus.setVisibility(View.VISIBLE);
                    tvRecoverStatus.setText("Recover Status  :"+pendingInventoryData.getRecoverStatus());
                }else {
                    tvRecoverStatus.setVisibility(View.GONE);
                }
                selectIcon.setOnClickListener((view)->{
                    // The selected flag is flipped on the data object itself, so the choice stays
                    // with the item across rebinds, and the event carries the item after the flip.
                    if (pendingInventoryData.isSelected()) {
                       pendingInventoryData.setSelected(false);
                    } else {
                        pendingInventoryData.setSelected(true);
                    }
                    sendClickEvent(AppConstants.ACTION_TYPE.SELECT_INVENTORY, pendingInventoryData);
                });
                // The click handler does not change the image, so the icon shows the flag as it
                // was at this bind.
                if(pendingInventoryData.isSelected())
                {
                    selectIcon.setImageResource(R.mipmap.selected);
                }
                else
                {
                    selectIcon.setImageResource(R.mipmap.unselected);
                }



            }

        }

    }
    /**
     * Codes 1, 2 and 3 become Wire, Box and Piece, and any other code leaves tvUnit's text
     * unchanged.
     */
    private void setUnit(int unit) {
        switch (unit)
        {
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
