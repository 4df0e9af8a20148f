/*
 * Fills one list row with a lead's enquiry, meeting, amount, status and creation details. Each
 * optional field gets a label prefix when it has a value and is hidden when it does not. A row tap
 * is reported through sendClickEvent as ITEM_CLICK, carrying the bound object. When the lead has a
 * created-from value, the formatted address strings are used; otherwise the raw address fields are
 * used. Nothing is bound when the data is null.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Lead.LeadData;

import galbeza.framework.utility.AppConstants;

public class LeadAssignedHolder extends BaseHolder {
    /**
     * These views keep their layout-id names but show lead fields: tvCatName shows the customer
     * name, tvProName the mobile number, tvQuntity the installation address, tvStgPkg the meeting
     * time and tvUnit the last status.
     */
    private TextView tvCatName, tvProName, tvUnit, tvStgPkg, tvQuntity;
    /**
     * tv_date shows the meeting address, tv_unit_price_main the total amount, tv_serial_no the
     * creator's name and tv_mac_address the creation date, while tv_batch_no is hidden on every
     * non-null bind.
     */
    private TextView tv_date, tv_btn_assign, tv_unit_price_main, tv_serial_no, tv_mac_address, tv_batch_no;
    private ImageView selectIcon;
    public LeadAssignedHolder(View itemView) {
        super(itemView);

        tvCatName = (TextView)itemView.findViewById(R.id.tv_category);
        tvProName = (TextView)itemView.findViewById(R.id.tv_product);
        tvUnit = (TextView)itemView.findViewById(R.id.tv_unit);
        tvStgPkg = (TextView)itemView.findViewById(R.id.tv_stg_pkg);
        tvQuntity = (TextView)itemView.findViewById(R.id.tv_int_address);
        tv_date =(TextView)itemView.findViewById(R.id.tv_date);
        selectIcon = (ImageView)itemView.findViewById(R.id.iv_select);
        tv_btn_assign =(TextView)itemView.findViewById(R.id.tv_btn_assign);
        tv_unit_price_main =(TextView)itemView.findViewById(R.id.tv_unit_price_main);
        tv_serial_no =(TextView)itemView.findViewById(R.id.tv_serial_no);
        tv_mac_address =(TextView)itemView.findViewById(R.id.tv_mac_address);
        tv_batch_no =(TextView)itemView.findViewById(R.id.tv_batch_no);

    }
    /**
     * The lead from the latest onBind call, replaced on each bind.
     */
    private LeadData leadData;
    @Override
    public void onBind(int pos, Object data)
    {
        super.onBind(pos, data);
        leadData= (LeadData) data;
        // With null data no view is updated and no click listener is set.
        if (leadData != null)
        {
            if (leadData.getEnquiry() != null)
            {
                // Each field here is shown with its prefix when non-empty and set to GONE
                // otherwise, so a recycled row does not keep the previous lead's text in that
                // view.
                if (!TextUtils.isEmpty(leadData.getEnquiry().getCustomerName()))
                {
                    tvCatName.setVisibility(View.VISIBLE);
                    tvCatName.setText(  "Name: "+leadData.getEnquiry().getCustomerName());
                }else {
                    tvCatName.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(leadData.getEnquiry().getMobileNumber()))
                {
                    tvProName.setVisibility(View.VISIBLE);
                    tvProName.setText(  "Number: "+leadData.getEnquiry().getMobileNumber());
                }else {
                    tvProName.setVisibility(View.GONE);
                }
            }
            if (leadData.getEnquiry() != null)
            {
                if (leadData.getEnquiry().getInstallationAddress() != null)
                {
                    tvQuntity.setVisibility(View.VISIBLE);
                    // A non-null created-from value selects the formatted address string,
                    // otherwise the plain address field is used; the meeting address below is
                    // chosen by the same check.
                    if (leadData.getCreatedFrom() != null) {
                        tvQuntity.setText(  "Installation Address: "+leadData.getEnquiry().getInstallationAddress().getAddressString());
                    } else {
                        tvQuntity.setText(  "Installation Address: "+leadData.getEnquiry().getInstallationAddress().getAddress());
                    }
                }else {
                    tvQuntity.setVisibility(View.GONE);
                }
            }
            if (leadData.getMeetingAddress() != null)
            {
                    if (leadData.getCreatedFrom() != null) {
                        tv_date.setText(  "Meeting Address: "+ leadData.getMeetingAddress().getAddressStringMobile());
                    } else {
                        tv_date.setText(  "Meeting Address: "+leadData.getMeetingAddress().getAddress());
                    }
            }
            if (!TextUtils.isEmpty(leadData.getMeetingDatetime())) {
                    tvStgPkg.setVisibility(View.VISIBLE);
                    tvStgPkg.setText(  "Meeting Time: "+leadData.getMeetingDatetime());
                }else {
                    tvStgPkg.setVisibility(View.GONE);
                }

            // Both a null total and a total whose string form is empty hide the amount view.
            if (leadData.getTotalAmount() != null)
            {
                if (!TextUtils.isEmpty(leadData.getTotalAmount().toString())) {
                    tv_unit_price_main.setVisibility(View.VISIBLE);
                    tv_unit_price_main.setText( "Total Amount: "+leadData.getTotalAmount().toString());
                }else {
                    tv_unit_price_main.setVisibility(View.GONE);
                }

            }else {
                tv_unit_price_main.setVisibility(View.GONE);
            }
            if (leadData.getLastStatus() != null)
            {
                if (!TextUtils.isEmpty(leadData.getLastStatus().getLastStatus())) {
                    tvUnit.setVisibility(View.VISIBLE);
                    tvUnit.setText( "Status: "+leadData.getLastStatus().getLastStatus());
                }else {
                    tvUnit.setVisibility(View.GONE);
                }
            }
            if (leadData.getCreatedByEmployee() != null)
            {
                if (!TextUtils.isEmpty(leadData.getCreatedByEmployee().getName())) {
                    tv_serial_no.setVisibility(View.VISIBLE);
                    tv_serial_no.setText( "Lead Created by: "+leadData.getCreatedByEmployee().getName());
                }else {
                    tv_serial_no.setVisibility(View.GONE);
                }
            }if (!TextUtils.isEmpty(leadData.getCreated())) {
                tv_mac_address.setVisibility(View.VISIBLE);
                tv_mac_address.setText( "Lead Created Date: "+leadData.getCreated());
            }else {
                tv_mac_address.setVisibility(View.GONE);
            }
            tv_batch_no.setVisibility(View.GONE);
            // Captured as a final local so the anonymous listener sends the object bound in this
            // call.
            final Object item = data;
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Reports the tap with the whole lead object, so the receiver can cast it back
                    // to LeadData.
                    sendClickEvent(AppConstants.ACTION_TYPE.ITEM_CLICK, item);
                }
            });
        }




    }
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
