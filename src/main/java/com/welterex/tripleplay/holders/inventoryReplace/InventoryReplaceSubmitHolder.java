/*
 * Shows one collected inventory item that is awaiting replacement, using an
 * InventoryCollectionByEmployeeModel and a general inventory card layout. Several views take
 * different roles here: tv_stg_pkg holds the user id, tv_date holds the customer address and
 * tv_btn_assign holds an awaiting label. Price, customer name, batch number and recovery status
 * are always hidden. A select icon toggles the model's selected flag and reports it as
 * SELECT_COLLECTED_INV through sendClickEvent. While the replacement request is still waiting, the
 * icon is hidden instead.
 */
package com.welterex.tripleplay.holders.inventoryReplace;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.holders.BaseHolder;
import com.welterex.tripleplay.models.Inventory.InventoryCollectionByEmployeeModel;

import galbeza.framework.utility.AppConstants;

public class InventoryReplaceSubmitHolder extends BaseHolder {
    private TextView tvCatName, tvProName, tvUnit, tvQuntity;
    private ImageView selectIcon;
    private TextView tv_unit_price_main;
    private TextView tv_serial_no;
    private TextView tv_mac_address;
    private TextView tv_batch_no;
    /**
     * Set on each bind and read by the select listener at tap time, so a tap acts on the item
     * bound last.
     */
    private InventoryCollectionByEmployeeModel inventoryCollectionByEmployeeModel;
    private TextView tv_name;
    private TextView tvRecoverStatus;
    /**
     * Named for what they show in this holder rather than for their layout ids: the user id, the
     * awaiting label and the address.
     */
    private TextView tvUser,tvAssign,tvAdd;

    public InventoryReplaceSubmitHolder(View itemView) {
        super(itemView);
        tvCatName = itemView.findViewById(R.id.tv_category);
        tvProName = itemView.findViewById(R.id.tv_product);
        tvUnit = itemView.findViewById(R.id.tv_unit);
        tvQuntity = itemView.findViewById(R.id.tv_quantity);
        tv_unit_price_main = itemView.findViewById(R.id.tv_unit_price_main);
        tv_serial_no = itemView.findViewById(R.id.tv_serial_no);
        tv_mac_address = itemView.findViewById(R.id.tv_mac_address);
        tv_batch_no = itemView.findViewById(R.id.tv_batch_no);
        tv_name = itemView.findViewById(R.id.tv_name);
        selectIcon = itemView.findViewById(R.id.iv_select);
        tvRecoverStatus = itemView.findViewById(R.id.tv_recover_status);
        tvUser=itemView.findViewById(R.id.tv_stg_pkg);
        tvAssign=itemView.findViewById(R.id.tv_btn_assign);
        tvAdd=itemView.findViewById(R.id.tv_date);
    }


    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        inventoryCollectionByEmployeeModel = (InventoryCollectionByEmployeeModel) data;
        if (inventoryCollectionByEmployeeModel != null) {
            tv_unit_price_main.setVisibility(View.GONE);
            if (inventoryCollectionByEmployeeModel.getOldCategoryName() != null) {
                tvCatName.setVisibility(View.VISIBLE);
                tvCatName.setText(inventoryCollectionByEmployeeModel.getOldCategoryName());
            } else {
                tvCatName.setVisibility(View.GONE);
            }

            // Without a CRM user, the address is cleared to an empty string so no earlier row's
            // address remains.
            if (inventoryCollectionByEmployeeModel.getCrmUser() != null) {
                tvAdd.setText(inventoryCollectionByEmployeeModel.getCrmUser().getAddress());
            } else {
                tvAdd.setText("");
            }

            tvUser.setText("User Id  :"+inventoryCollectionByEmployeeModel.getUserId());

            // A null old item name leaves the product text unchanged.
            if (inventoryCollectionByEmployeeModel.getOldItemName() != null) {
                tvProName.setText(inventoryCollectionByEmployeeModel.getOldItemName());
            }

            tv_name.setVisibility(View.GONE);

            // Serial and MAC lines appear only when the old value is non-empty. Null counts as
            // empty.
            if (!TextUtils.isEmpty(inventoryCollectionByEmployeeModel.getOldSerialNo())) {
                tv_serial_no.setVisibility(View.VISIBLE);
                tv_serial_no.setText("Serial No: " + inventoryCollectionByEmployeeModel.getOldSerialNo());
            } else {
                tv_serial_no.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(inventoryCollectionByEmployeeModel.getOldMacAddress())) {
                tv_mac_address.setVisibility(View.VISIBLE);
                tv_mac_address.setText("Mac Address: " + inventoryCollectionByEmployeeModel.getOldMacAddress());
            } else {
                tv_mac_address.setVisibility(View.GONE);
            }


                tv_batch_no.setVisibility(View.GONE);



            // The status is matched ignoring case. Only SEND_STOCK_EMP_REQUEST shows "Awaited.."
            // in place of the select icon; any other status shows the icon and hides the label.
            if (inventoryCollectionByEmployeeModel.getReplaceByEmpStatus().equalsIgnoreCase("SEND_STOCK_EMP_REQUEST")){
                tvAssign.setText("Awaited..");
                tvAssign.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.GONE);
            }else {
                selectIcon.setVisibility(View.VISIBLE);
                tvAssign.setVisibility(View.GONE);
            }
            tvRecoverStatus.setVisibility(View.GONE);
            // tvUnit carries the old quantity here, not a unit label.
            tvUnit.setText("Qty  :"+inventoryCollectionByEmployeeModel.getOldQuantity());

            // The image follows the selected flag at bind time. A tap only flips the flag, so the
            // image changes when the row is bound again.
            if (inventoryCollectionByEmployeeModel.isSelected()) {
                selectIcon.setImageResource(R.mipmap.selected);
            } else {
                selectIcon.setImageResource(R.mipmap.unselected);
            }

            selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (inventoryCollectionByEmployeeModel.isSelected()) {
                        inventoryCollectionByEmployeeModel.setSelected(false);
                    } else {
                        inventoryCollectionByEmployeeModel.setSelected(true);
                    }
                    sendClickEvent(AppConstants.ACTION_TYPE.SELECT_COLLECTED_INV, inventoryCollectionByEmployeeModel);
                }
            });
        }


    }


}
