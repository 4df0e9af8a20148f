/*
 * Binds one inventory row from either of two models onto a single set of views, and picks the
 * branch by the item's runtime type. A store-submit item gets a selectable row: its icon flips the
 * item's selected flag and then reports SELECT_COLLECTED_INV. A collected-inventory item gets a
 * delete icon that reports INVENTORY_ITEM_DELETE. The two branches give some TextViews different
 * meanings, and they hide optional lines with GONE when the value is absent. Clicks go through
 * sendClickEvent, which receives an action type and the model object.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.InventoryCollectedData;
import com.welterex.tripleplay.models.StoreSubmitData;

import galbeza.framework.utility.AppConstants;

public class CollectedInventoryHolder extends BaseHolder {
    /**
     * Some view names do not match what they show: tvAdd (looked up from tv_date) holds an address
     * or a quantity, and tvUser (from tv_stg_pkg) holds the user id.
     */
    private TextView tvQuntity, tvUnit, tv_unit_price_main, tv_serial_no, tvRecoverStatus, tvUser, tvAdd,
            tv_mac_address, tv_batch_no, tvCatName, tvProName, tv_name, tvAssign;
    /**
     * Each onBind call assigns at most one of these two fields, matching the item's type. The
     * click listeners read the field when the click happens, not when the listener is created.
     */
    private InventoryCollectedData collectedData;
    private StoreSubmitData invData;
    private ImageView selectIcon;

    public CollectedInventoryHolder(View itemView) {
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
        tvUser = itemView.findViewById(R.id.tv_stg_pkg);
        tvAssign = itemView.findViewById(R.id.tv_btn_assign);
        tvAdd = itemView.findViewById(R.id.tv_date);


    }

    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);
        // An item of neither type assigns neither field, and the method then writes only whatever
        // the fields already refer to.
        if (item instanceof StoreSubmitData) {
            invData = (StoreSubmitData) item;
        } else if (item instanceof InventoryCollectedData) {
            collectedData = (InventoryCollectedData) item;
        }

        if (invData != null) {
            tv_unit_price_main.setVisibility(View.GONE);


            if (invData.getCategoryName() != null) {
                tvCatName.setVisibility(View.VISIBLE);
                tvCatName.setText(invData.getCategoryName());
            } else {
                tvCatName.setVisibility(View.GONE);
            }
            // The address comes from the nested CRM user object, so it is written only when that
            // object is present.
            if (invData.getCrmUser() != null) {
                tvAdd.setText(invData.getCrmUser().getAddress());
            }


            tvUser.setText("User Id  :" + invData.getCrmUserId());


            if (invData.getItemname() != null) {
                tvProName.setText(invData.getItemname());
            } else {
                tvProName.setText("");
            }


            tv_name.setText("Condition  :" + invData.getItemCondition());
            tv_name.setVisibility(View.VISIBLE);

            // TextUtils.isEmpty treats null and "" alike, so either one hides the serial line. The
            // MAC and batch checks below follow the same rule.
            if (!TextUtils.isEmpty(invData.getCollectedItemSerialNo())) {
                tv_serial_no.setVisibility(View.VISIBLE);
                tv_serial_no.setText("Serial No: " + invData.getCollectedItemSerialNo());
            } else {
                tv_serial_no.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(invData.getCollectedItemMacAddress())) {
                tv_mac_address.setVisibility(View.VISIBLE);
                tv_mac_address.setText("Mac Address: " + invData.getCollectedItemMacAddress());
            } else {
                tv_mac_address.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(invData.getCollectedItemBatchNo())) {
                tv_batch_no.setVisibility(View.VISIBLE);
                tv_batch_no.setText("Batch No.: " + invData.getCollectedItemBatchNo());
            } else {
                tv_batch_no.setVisibility(View.GONE);
            }

            // Rows whose employee stock request is pending show "Awaited.." in place of the select
            // icon, so the icon cannot toggle them. The status match ignores case.
            if (invData.getCollectionEmpInvStatus().equalsIgnoreCase("SEND_STOCK_EMP_REQUEST")) {
                tvAssign.setText("Awaited..");
                tvAssign.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.GONE);
            } else {
                selectIcon.setVisibility(View.VISIBLE);
                tvAssign.setVisibility(View.GONE);

            }

            tvRecoverStatus.setText(invData.getStatus());
            // Quantity and unit are joined with no separator, so 2 and "Nos" display as "Recovered
            // Qty  :2Nos".
            tvUnit.setText("Recovered Qty  :" + invData.getRecoveredQuantity()+ invData.getItemUom());





            // The icon shows the model's current flag, so binding again after a toggle shows the
            // new state.
            if (invData.isSelected()) {
                selectIcon.setImageResource(R.mipmap.selected);
            } else {
                selectIcon.setImageResource(R.mipmap.unselected);
            }

            // The flag is flipped on the model before the event is sent, so the receiver sees the
            // updated value. The icon image changes only when onBind runs again for this item.
            selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (invData.isSelected()) {
                        invData.setSelected(false);
                    } else {
                        invData.setSelected(true);
                    }
                    sendClickEvent(AppConstants.ACTION_TYPE.SELECT_COLLECTED_INV, invData);

                }
            });










        }


        // Unlike the store branch, the text values here carry their own labels, such as "Category
        // :  ".
        if (collectedData != null) {
            if (collectedData.getCategoryName() != null) {
                tvCatName.setVisibility(View.VISIBLE);
                tvCatName.setText("Category   :  " + collectedData.getCategoryName());
            } else {
                tvCatName.setVisibility(View.GONE);
            }

            tvUser.setText("User Id  :" + collectedData.getCrmUserId());


            if (collectedData.getItemname() != null) {
                tvProName.setText("Product   :  " + collectedData.getItemname());
            } else {
                tvProName.setText("");
            }
            // In this branch the date view shows the quantity, with a space before the unit, so 3
            // and "Pcs" display as "Quantity   :  3 Pcs".
            tvAdd.setText("Quantity   :  " + collectedData.getRecoveredQuantity() + " " + collectedData.getItemUom());
            tv_name.setText("Condition  :  " + collectedData.getItemCondition()) ;
            tv_name.setVisibility(View.VISIBLE);

            // The serial line falls back to the start range when there is no serial. For example,
            // an empty serial with start range "A100" shows "Start Range   :  A100". The MAC line
            // below falls back to the end range in the same way.
            if (!TextUtils.isEmpty(collectedData.getCollectedItemSerialNo() ) )   {
                    tv_serial_no.setVisibility(View.VISIBLE);
                    tv_serial_no.setText("Serial No  I: " + collectedData.getCollectedItemSerialNo());
                } else if (!TextUtils.isEmpty(collectedData.getStartRange())) {

                    tv_serial_no.setVisibility(View.VISIBLE);
                    tv_serial_no.setText("Start Range   :  " + collectedData.getStartRange());
                }else{
                    tv_serial_no.setVisibility(View.GONE);

                }

            if (!TextUtils.isEmpty(collectedData.getCollectedItemMacAddress())) {
                tv_mac_address.setVisibility(View.VISIBLE);
                tv_mac_address.setText("Mac Address  : " + collectedData.getCollectedItemMacAddress());
            } else if (!TextUtils.isEmpty(collectedData.getEndRange())) {

                tv_mac_address.setVisibility(View.VISIBLE);
                tv_mac_address.setText("End Range   :  " + collectedData.getEndRange());
            }else{
                tv_mac_address.setVisibility(View.GONE);

            }



            tvRecoverStatus.setText(collectedData.getStatus());


            // The same ImageView becomes a delete button. Its image is replaced so the selected or
            // unselected image from the other branch does not remain.
            selectIcon.setVisibility(View.VISIBLE);
            selectIcon.setImageResource(R.drawable.ic_delete);
            selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    sendClickEvent(AppConstants.ACTION_TYPE.INVENTORY_ITEM_DELETE, collectedData);

                }
            });

            // These views have no data in this model. The quantity is already shown in the date
            // view, so the unit line is hidden too.
            tv_batch_no.setVisibility(View.GONE);
            tvAssign.setVisibility(View.GONE);
            tv_unit_price_main.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);

        }


    }
}
