/*
 * Binds one CRM ticket row in a paged list. onBindPagination stores the GenericCrmData, then shows
 * each labelled field only when its value is present and sets it to GONE otherwise, so absent
 * fields take no space. The username and mobile come from the nested CRM user when there is one,
 * and otherwise from the ticket's own fields. A tap on the row sends ITEM_CLICK, and a tap on
 * either mobile number sends MOBILE_CLICK, each through sendClickEvent with the stored data. The
 * invoice count table appears only when an inventory-assigned employee is set.
 */
package com.welterex.tripleplay.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.GenericCrmData;

import galbeza.framework.utility.AppConstants;

public class GenericCrmHolder extends BaseHolder {
    private TextView tvTckNo, tvCreated, tvUserId, tvUserName, tvUserMobile, tvAltMobile, tvLastRemark, tvRemark, tvDepartment, tvAddress;
    private TextView tvTotalInv, tvPendingInv, tvCollectedInv, tvUpdateReason, tvReopen;
    private TableLayout tlCount;
    /**
     * Kept in a field so the click listeners read the model from the most recent bind at the
     * moment they fire.
     */
    private GenericCrmData genericCrmData;

    public GenericCrmHolder(View itemView) {
        super(itemView);
        tvTckNo = (TextView) findView(R.id.tv_ticket_no);
        tvCreated = (TextView) findView(R.id.tv_create_date);
        tvUserId = (TextView) findView(R.id.tv_crm_user_id);
        tvUserName = (TextView) findView(R.id.tv_crm_user_name);
        tvUserMobile = (TextView) findView(R.id.tv_crm_user_mobile);
        tvAltMobile = (TextView) findView(R.id.tv_alt_user_mobile);
        tvLastRemark = (TextView) findView(R.id.tv_crm_last_remark);
        tvRemark = (TextView) findView(R.id.tv_crm_remark);
        tvDepartment = (TextView) findView(R.id.tv_crm_department);
        tvAddress = (TextView) findView(R.id.tv_crm_address);
        tvTotalInv = (TextView) findView(R.id.tv_total_inv);
        tvPendingInv = (TextView) findView(R.id.tv_pending_inv);
        tvCollectedInv = (TextView) findView(R.id.tv_coll_inv);
        tlCount = (TableLayout) findView(R.id.table_count);
        tvUpdateReason = (TextView) findView(R.id.tv_update_reason);
        tvReopen = (TextView) findView(R.id.tv_reopen);
    }

    @Override
    public <T extends BaseAdapterModel> void onBindPagination(int itemPosition, T model, int viewType) {
        super.onBindPagination(itemPosition, model, viewType);
        // When the model is null, everything below is skipped, and the views and listeners from
        // the previous bind stay in place.
        this.genericCrmData = (GenericCrmData) model;
        if (genericCrmData != null) {
            // TextUtils.isEmpty is true for both null and "", so this single check hides the
            // ticket number in either case.
            if (!TextUtils.isEmpty(this.genericCrmData.getTicketNo())) {
                tvTckNo.setVisibility(View.VISIBLE);
                tvTckNo.setText("Ticket No.  : " + this.genericCrmData.getTicketNo());
            } else
                tvTckNo.setVisibility(View.GONE);

            if (this.genericCrmData.getCreated() != null && !TextUtils.isEmpty(this.genericCrmData.getCreated())) {
                tvCreated.setVisibility(View.VISIBLE);
                tvCreated.setText("Created At  : " + this.genericCrmData.getCreated());
            } else
                tvCreated.setVisibility(View.GONE);

            if (this.genericCrmData.getCrmUserId() != null && !TextUtils.isEmpty(this.genericCrmData.getCrmUserId())) {
                tvUserId.setVisibility(View.VISIBLE);
                tvUserId.setText("User Id  :  " + this.genericCrmData.getCrmUserId());
            } else
                tvUserId.setVisibility(View.GONE);

            // The address is only tested for null, so an empty address still shows the "Address"
            // label with nothing after it.
            if (this.genericCrmData.getAddress()!=null) {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText("Address   :" + this.genericCrmData.getAddress());
            } else
                tvAddress.setVisibility(View.GONE);

            // When a nested CRM user exists, its name and phone are used, and the ticket-level
            // mobile and customer name are ignored. Only without that user are the ticket's own
            // fields shown.
            if (this.genericCrmData.getCrmUser()!=null){
                // The name is tested for null only, so an empty name still shows the "Username"
                // label.
                if (this.genericCrmData.getCrmUser().getCustomerName() != null) {
                    tvUserName.setText("Username  :  " + this.genericCrmData.getCrmUser().getCustomerName());
                    tvUserName.setVisibility(View.VISIBLE);
                } else
                    tvUserName.setVisibility(View.GONE);

                if (this.genericCrmData.getCrmUser().getPhoneNo() != null && !TextUtils.isEmpty(this.genericCrmData.getCrmUser().getPhoneNo())) {
                    tvUserMobile.setText("User Mobile  :  " + this.genericCrmData.getCrmUser().getPhoneNo());
                    tvUserMobile.setVisibility(View.VISIBLE);
                } else
                    tvUserMobile.setVisibility(View.GONE);
            }else{
                if(this.genericCrmData.getMobileNo()!=null && !TextUtils.isEmpty(this.genericCrmData.getMobileNo())){
                    tvUserMobile.setVisibility(View.VISIBLE);
                    tvUserMobile.setText("User Mobile :  "+this.genericCrmData.getMobileNo());
                }else
                    tvUserMobile.setVisibility(View.GONE);

                if(this.genericCrmData.getCustomerName()!=null && !TextUtils.isEmpty(this.genericCrmData.getCustomerName())){
                    tvUserName.setText("Username  :  "+this.genericCrmData.getCustomerName());
                    tvUserName.setVisibility(View.VISIBLE);
                }else
                    tvUserName.setVisibility(View.GONE);

            }

            if (this.genericCrmData.getAltMobileNo() != null && !TextUtils.isEmpty(this.genericCrmData.getAltMobileNo())) {
                tvAltMobile.setVisibility(View.VISIBLE);
                tvAltMobile.setText("Alt Mobile :  " + this.genericCrmData.getAltMobileNo());
            } else
                tvAltMobile.setVisibility(View.GONE);


            if (this.genericCrmData.getDepartmentMaster()!=null) {
                tvDepartment.setVisibility(View.VISIBLE);
                tvDepartment.setText("Issue Type  :  " + this.genericCrmData.getDepartmentMaster().getName());
                // All caps applies to the whole text, label included, giving for example "ISSUE
                // TYPE  :  ...". Nothing in this holder sets it back to false.
                tvDepartment.setAllCaps(true);
            } else
                tvDepartment.setVisibility(View.GONE);

            // The last remark needs both a current status and a non-empty remark on it. If either
            // is missing, the view is hidden.
            if (this.genericCrmData.getCurrentStatus()!=null){
                if (this.genericCrmData.getCurrentStatus().getRemark() != null && !TextUtils.isEmpty(this.genericCrmData.getCurrentStatus().getRemark())) {
                    tvLastRemark.setVisibility(View.VISIBLE);
                    tvLastRemark.setText("Last Remark   :  " + this.genericCrmData.getCurrentStatus().getRemark());
                } else
                    tvLastRemark.setVisibility(View.GONE);
            }else
                tvLastRemark.setVisibility(View.GONE);



            if (this.genericCrmData.getRemark()!= null) {
                if (!TextUtils.isEmpty(this.genericCrmData.getRemark())) {
                    tvRemark.setVisibility(View.VISIBLE);
                    tvRemark.setText("Remark   :  " + this.genericCrmData.getRemark());
                } else
                    tvRemark.setVisibility(View.GONE);
            } else
                tvRemark.setVisibility(View.GONE);




            // No text is set on the reopen view here. Only its visibility depends on whether a
            // reopen status is present.
            if(this.genericCrmData.getReopenStatus()!=null && !TextUtils.isEmpty(this.genericCrmData.getReopenStatus())){
                tvReopen.setVisibility(View.VISIBLE);
            }else {
                tvReopen.setVisibility(View.GONE);
            }

            // The count table depends on getInvAssignEmp being non-null. The three totals are
            // written with String.valueOf, so a total of 0 shows as "0".
            if (this.genericCrmData.getInvAssignEmp()!=null){
                tlCount.setVisibility(View.VISIBLE);
                tvTotalInv.setText(String.valueOf(this.genericCrmData.getTotalInvAssign()));
                tvCollectedInv.setText(String.valueOf(this.genericCrmData.getTotalInvCollected()));
                tvPendingInv.setText(String.valueOf(this.genericCrmData.getTotalInvPending()));
            }else
                tlCount.setVisibility(View.GONE);

            // Listeners are replaced on every bind. Each reads the genericCrmData field when
            // clicked, so it reports the model bound most recently.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendClickEvent(AppConstants.ACTION_TYPE.ITEM_CLICK,genericCrmData);
                }
            });

            tvUserMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendClickEvent(AppConstants.ACTION_TYPE.MOBILE_CLICK,genericCrmData);
                }
            });
            // The alternate mobile sends the same MOBILE_CLICK action as the main mobile. Both
            // pass the whole ticket, so the receiver cannot tell which number was tapped from the
            // action alone.
            tvAltMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendClickEvent(AppConstants.ACTION_TYPE.MOBILE_CLICK,genericCrmData);
                }
            });

            // The update reason needs a current status, a reason master on it and non-empty reason
            // text. If any of these is missing, the view is hidden.
            if (this.genericCrmData.getCurrentStatus() != null && this.genericCrmData.getCurrentStatus().getReasonMaster() != null) {
                if (!TextUtils.isEmpty(this.genericCrmData.getCurrentStatus().getReasonMaster().getReason())) {
                    tvUpdateReason.setVisibility(View.VISIBLE);
                    tvUpdateReason.setText("Update Reason    :  " + this.genericCrmData.getCurrentStatus().getReasonMaster().getReason());
                } else
                    tvUpdateReason.setVisibility(View.GONE);
            } else {
                tvUpdateReason.setVisibility(View.GONE);
            }


        }
    }
}
