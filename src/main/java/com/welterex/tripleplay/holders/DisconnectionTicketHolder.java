/*
 * Shows one disconnection ticket as a list of labelled lines. Each line appears only when its
 * value is present and is hidden with GONE otherwise. The username and mobile lines come from a
 * nested CRM user object. Tapping the row reports ITEM_CLICK with the ticket model.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.DisconnectionTicketModel;

import galbeza.framework.utility.AppConstants;

public class DisconnectionTicketHolder extends BaseHolder {
    private TextView tvTckNo, tvCreated, tvUserId, tvUserName, tvUserMobile, tvAddress, tvDepartment;
    /**
     * The listener reads this field when the click happens.
     */
    private DisconnectionTicketModel ticketModel;

    public DisconnectionTicketHolder(View itemView) {
        super(itemView);
        tvTckNo = (TextView) findView(R.id.tv_ticket_no);
        tvCreated = (TextView) findView(R.id.tv_create_date);
        tvUserId = (TextView) findView(R.id.tv_crm_user_id);
        tvUserName = (TextView) findView(R.id.tv_crm_user_name);
        tvUserMobile = (TextView) findView(R.id.tv_crm_user_mobile);
        tvAddress = (TextView) findView(R.id.tv_address);
        tvDepartment = (TextView) findView(R.id.tv_crm_department);

    }

    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);

        // A null item casts without error and skips all binding below. A non-null item of another
        // type throws ClassCastException.
        ticketModel = (DisconnectionTicketModel) item;
        if(ticketModel != null ){
            //ticket no
            if (!TextUtils.isEmpty(ticketModel.getTicketNo())) {
                tvTckNo.setVisibility(View.VISIBLE);
                tvTckNo.setText("Ticket No.  : " + ticketModel.getTicketNo());
            }else{
                tvTckNo.setVisibility(View.GONE);
            }

            //creation date
            if (ticketModel.getCreated() != null && !TextUtils.isEmpty(ticketModel.getCreated())) {
                tvCreated.setVisibility(View.VISIBLE);
                tvCreated.setText("Created At  : " + ticketModel.getCreated());
            }else{
                tvCreated.setVisibility(View.GONE);
            }

            //crm user id
            if (ticketModel.getCrmUserId() != null && !TextUtils.isEmpty(ticketModel.getCrmUserId())) {
                tvUserId.setVisibility(View.VISIBLE);
                tvUserId.setText("User Id  :  " + ticketModel.getCrmUserId());
            }else{
                tvUserId.setVisibility(View.GONE);
            }

            // crmuser info
            if (ticketModel.getCrmUser() != null) {
                // The username is checked only for null, so an empty name still shows the line
                // with just its label. The mobile line also needs the text to be non-empty.
                if (ticketModel.getCrmUser().getUserName() != null) {
                    tvUserName.setText("Username  :  " + ticketModel.getCrmUser().getUserName());
                    tvUserName.setVisibility(View.VISIBLE);
                } else{
                    tvUserName.setVisibility(View.GONE);
                }
                if (ticketModel.getCrmUser().getMobile() != null && !TextUtils.isEmpty(ticketModel.getCrmUser().getMobile())) {
                    tvUserMobile.setText("User Mobile  :  " + ticketModel.getCrmUser().getMobile());
                    tvUserMobile.setVisibility(View.VISIBLE);
                }else {
                    tvUserMobile.setVisibility(View.GONE);
                }
            } else {
                tvUserName.setVisibility(View.GONE);
                tvUserMobile.setVisibility(View.GONE);
            }

            // Visibility here depends on the type, which the text shows.
            if(ticketModel.getType() != null ) {

                tvDepartment.setVisibility(View.VISIBLE);
                tvDepartment.setText("Issue Type  :  "+ ticketModel.getType());

            }else{
                tvDepartment.setVisibility(View.GONE);
            }

            // The whole row is the tap target, and the event carries the same ticket model that
            // was bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendClickEvent(AppConstants.ACTION_TYPE.ITEM_CLICK, ticketModel);
                }
            });








        }

    }
}
