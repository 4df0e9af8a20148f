/*
 * Binds one inventory product row with a selection toggle. onBind fills the category, a product
 * line joined with "|" and a unit word. From only the first entry of the product's inventories
 * list it also fills the entered quantity, assigned date, total quantity, serial number, MAC
 * address, batch number and unit price. The select icon flips the model's selected flag and its
 * image before sending INVENTORY_ITEM. When the model has a non-empty selected type, the icon is
 * hidden and an assign button sends INVENTORY_ITEM instead; a row tap also sends INVENTORY_ITEM.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Inventory.Inventories;
import com.welterex.tripleplay.models.Inventory.InventoryData;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class InventoryHolder extends BaseHolder {
    private InventoryData inventoryData;
    private TextView tvCatName, tvProName, tvUnit, tvStgPkg, tvQuntity, tv_date, tv_btn_assign;
    private TextView tv_unit_price_main, tv_serial_no, tv_mac_address, tv_batch_no;
    /**
     * The icon's image mirrors inventoryData.isSelected(). The bind and the click handler both set
     * it, so the two stay in step.
     */
    private ImageView selectIcon;

    public InventoryHolder(View itemView) {
        super(itemView);
        tvCatName = (TextView) itemView.findViewById(R.id.tv_category);
        tvProName = (TextView) itemView.findViewById(R.id.tv_product);
        tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
        tvStgPkg = (TextView) itemView.findViewById(R.id.tv_stg_pkg);
        tvQuntity = (TextView) itemView.findViewById(R.id.tv_quantity);
        tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
        tv_btn_assign = (TextView) itemView.findViewById(R.id.tv_btn_assign);

        tv_unit_price_main = (TextView) itemView.findViewById(R.id.tv_unit_price_main);
        tv_serial_no = (TextView) itemView.findViewById(R.id.tv_serial_no);
        tv_mac_address = (TextView) itemView.findViewById(R.id.tv_mac_address);
        tv_batch_no = (TextView) itemView.findViewById(R.id.tv_batch_no);
    }

    @Override
    public void onBind(int position, Object model) {
        super.onBind(position, model);
        // The model must not be null, because getCategory is called on it without a check.
        inventoryData = (InventoryData) model;
        if (inventoryData.getCategory() != null) {
            tvCatName.setText(inventoryData.getCategory().getName());
        } else {
            tvCatName.setText("");
        }
        // The parts are concatenated as they are, so a null part appears as the text "null"; for
        // example, name "Router" with a null type gives "Router|null|...".
        tvProName.setText(inventoryData.getName() + "|" + inventoryData.getType() + "|" + inventoryData.getMake() + "|" + inventoryData.getTypeSpecification());
        // setUnit writes text only for codes 1 to 3, so any other code leaves tvUnit unchanged.
        setUnit(inventoryData.getUnit());
        // Only the entry at index 0 is read, and any further entries in the list are not shown.
        if (!CollectionUtils.isEmpty(inventoryData.getInventories()) && inventoryData.getInventories().size() > 0) {
            Inventories inventories = inventoryData.getInventories().get(0);
            if (inventories != null) {
                // The quantity view is shown only for a positive entered quantity. A value of 0 or
                // less hides it.
                if (inventories.getEnteredQty() > 0) {
                    tvQuntity.setVisibility(View.VISIBLE);
                    tvQuntity.setText("" + inventories.getEnteredQty());
                } else {
                    tvQuntity.setVisibility(View.GONE);
                }

                // The assigned date and total quantity need the nested inventory. The total
                // quantity is written only when a checkout detail also exists.
                if (inventories.getInventory() != null) {
                    if (!TextUtils.isEmpty(inventories.getInventory().getDate())) {
                        tv_date.setText("Assigned Date: " + inventories.getInventory().getDate());
                    } else {
                        tv_date.setText("");
                    }
                    if (inventories.getCheckoutDetail() != null)
                        tvStgPkg.setText("Total Quantity: " + String.valueOf(inventories.getCheckoutDetail().getQuantity()));
                }

                if (inventories.getSubDetail() != null) {
                    if (!TextUtils.isEmpty(inventories.getSubDetail().getSerialNo())) {
                        tv_serial_no.setVisibility(View.VISIBLE);
                        tv_serial_no.setText("Serial No: " + inventories.getSubDetail().getSerialNo());
                    } else
                        tv_serial_no.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(inventories.getSubDetail().getMacAddress())) {
                        tv_mac_address.setVisibility(View.VISIBLE);
                        tv_mac_address.setText("Mac Address: " + inventories.getSubDetail().getMacAddress());
                    } else
                        tv_mac_address.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(inventories.getSubDetail().getBatchNo())) {
                        tv_batch_no.setVisibility(View.VISIBLE);
                        tv_batch_no.setText("Batch No: " + inventories.getSubDetail().getBatchNo());
                    } else
                        tv_batch_no.setVisibility(View.GONE);

                    // The price is appended as returned by getSellingPricePerUnit, with no
                    // formatting.
                    tv_unit_price_main.setText("Unit Price: " + inventories.getSubDetail().getSellingPricePerUnit());
                }
            }
        }

        // The flag and image change before the event is sent, so the receiver sees the new
        // selection state.
        selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inventoryData.isSelected()) {
                    selectIcon.setImageResource(R.mipmap.unselected);
                    inventoryData.setSelected(false);
                } else {
                    selectIcon.setImageResource(R.mipmap.selected);
                    inventoryData.setSelected(true);
                }
                sendClickEvent(AppConstants.ACTION_TYPE.INVENTORY_ITEM, inventoryData);

            }
        });

        // The image is set from the flag on every bind, so each row shows its own model's state
        // rather than the last one bound to this view.
        if (inventoryData.isSelected())
            selectIcon.setImageResource(R.mipmap.selected);
        else
            selectIcon.setImageResource(R.mipmap.unselected);

        // A non-empty selected type switches the row to assign-button mode. Both modes send the
        // same INVENTORY_ITEM action, but only the toggle changes the selected flag.
        if (!TextUtils.isEmpty(inventoryData.getSeletedType())) {
            selectIcon.setVisibility(View.GONE);
            tv_btn_assign.setVisibility(View.VISIBLE);
            tv_btn_assign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendClickEvent(AppConstants.ACTION_TYPE.INVENTORY_ITEM, inventoryData);
                }
            });
        } else {
            selectIcon.setVisibility(View.VISIBLE);
            tv_btn_assign.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendClickEvent(AppConstants.ACTION_TYPE.INVENTORY_ITEM, inventoryData);
            }
        });


    }

    /**
     * Maps unit code 1 to "Wire", 2 to "Box" and 3 to "Piece". Code 0 and any other value leave
     * tvUnit holding whatever text it had before.
     */
    private void setUnit(int value) {
        switch (value) {
            case 0:
                break;

            case 1:
                tvUnit.setText("Wire");
                break;
            case 2:
                tvUnit.setText("Box");
                break;
            case 3:
                tvUnit.setText("Piece");
                break;
            default:
                break;
        }
    }
}
