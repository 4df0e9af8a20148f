/*
 * Shows one enquiry in a layout whose views were made for inventory rows, giving each view a new
 * meaning. The category view shows the name, product shows the number, stg_pkg shows the email,
 * date shows the address, unit shows the status, and mac_address shows the created date. Serial,
 * batch and unit price are always hidden. Tapping the row reports ITEM_CLICK with the bound item.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Lead.Enquiry;

import galbeza.framework.utility.AppConstants;

public class EnquiryDataHolder extends BaseHolder {
    /**
     * Several of these fields are named for inventory data but hold enquiry text. The mapping is
     * set in onBind.
     */
    private TextView tv_unit_price_main, tvCatName, tvProName, tvUnit, tvQuntity, tv_date, tv_btn_assign, tv_mac_address, tv_serial_no, tv_batch_no, tvStgPkg;
    private Enquiry enquiryData;
    private ImageView selectIcon;

    public EnquiryDataHolder(View itemView) {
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
    }

    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);
        // A null item skips all binding and leaves the listener as it was. A non-null item of
        // another type throws ClassCastException.
        enquiryData = (Enquiry) item;
        if (enquiryData != null) {



                if (!TextUtils.isEmpty(enquiryData.getCustomerName())) {
                    tvCatName.setVisibility(View.VISIBLE);
                    tvCatName.setText("Name: " + enquiryData.getCustomerName());
                }else {
                    tvCatName.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(enquiryData.getMobileNumber())){
                    tvProName.setVisibility(View.VISIBLE);
                    tvProName.setText("Number: "+enquiryData.getMobileNumber());
                }else {
                    tvProName.setVisibility(View.GONE);
                }
                // A null email and an empty email both hide the email line.
                if(enquiryData.getEmailId()!=null){
                    if(!TextUtils.isEmpty(enquiryData.getEmailId())){
                        tvStgPkg.setVisibility(View.VISIBLE);
                        tvStgPkg.setText("Email: "+enquiryData.getEmailId());
                    }else {
                        tvStgPkg.setVisibility(View.GONE);
                    }
                }else {
                    tvStgPkg.setVisibility(View.GONE);
                }
                tv_unit_price_main.setVisibility(View.GONE);

            // When the address object exists, its format depends on whether createdFrom is set. If
            // it is set, the mobile address string is used; if not, the standard address string is
            // used.
            if(enquiryData.getInstallationAddress()!=null){
                tv_date.setVisibility(View.VISIBLE);
                if(enquiryData.getCreatedFrom()!=null){
                    tv_date.setText("Address: "+enquiryData.getInstallationAddress().getAddressStringMobile());
                }else{
                    tv_date.setText("Address: "+enquiryData.getInstallationAddress().getAddressString());

                }
            } else {

                   tv_date.setVisibility(View.GONE);
                }
            // With no status object, the unit view is hidden.
            if(enquiryData.getLastStatus()!=null){
                // An empty status string inside an existing status object also hides the view.
                if (!TextUtils.isEmpty(enquiryData.getLastStatus().getLastStatus())) {
                    tvUnit.setVisibility(View.VISIBLE);
                    tvUnit.setText("Status: " + enquiryData.getLastStatus().getLastStatus());
                }else {
                    tvUnit.setVisibility(View.GONE);
                }
            } else {
                tvUnit.setVisibility(View.GONE);
            }
                // Serial and batch lines have no enquiry data, so they are hidden on every bind.
                tv_serial_no.setVisibility(View.GONE);
                // The created date is shown as the raw string, with no parsing or formatting.
                if (!TextUtils.isEmpty(enquiryData.getCreated())) {
                    tv_mac_address.setVisibility(View.VISIBLE);
                    tv_mac_address.setText("Created Date: " + enquiryData.getCreated());
                }
                else {
                    tv_mac_address.setVisibility(View.GONE);
                }


                tv_batch_no.setVisibility(View.GONE);



            // The event carries the onBind parameter, which is the same object stored in
            // enquiryData.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        sendClickEvent(AppConstants.ACTION_TYPE.ITEM_CLICK, item);
                }
            });
        }
    }

    /**
     * Maps a unit code to a label: 1 gives "Wire", 2 gives "Box", 3 gives "Piece". Any other code
     * leaves tvUnit's text as it was.
     */
    private void setUnit(int itemUnit) {
        switch (itemUnit) {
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
