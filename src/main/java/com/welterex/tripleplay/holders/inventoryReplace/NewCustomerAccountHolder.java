/*
 * Binds one customer account row from CrmCustomerAccountData in one of two formats. In both, a tap
 * on the row reports the account with a CUSTOMER_ACCOUNT action through sendClickEvent. onBind
 * writes labelled name, id, mobile, balance, address and expiry lines. onBindPagination writes a
 * compact form that merges id and name, shows the balance as a bare two-decimal number and the
 * address without a label, and leaves the name and mobile views as they were.
 */
package com.welterex.tripleplay.holders.inventoryReplace;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.holders.BaseHolder;
import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.CrmCustomer.CrmCustomerAccountData;

import java.text.DecimalFormat;

import galbeza.framework.utility.AppConstants;

public class NewCustomerAccountHolder extends BaseHolder {

    private TextView tvUserName, tvUserId, tvUserMobile, tvUserBalanceAmt,tvAddress;
    private TextView tv_expiry_date;
    public NewCustomerAccountHolder(View itemView) {
        super(itemView);
        tvUserName = itemView.findViewById(R.id.tv_userName);
        tvUserId = itemView.findViewById(R.id.tv_userId);
        tvUserMobile = itemView.findViewById(R.id.tv_userMobile);
        tvUserBalanceAmt = itemView.findViewById(R.id.tv_userBalanceAmount);
        tvAddress = itemView.findViewById(R.id.tv_address);
        tv_expiry_date = itemView.findViewById(R.id.tv_expiry_date);
    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        // The data is cast and used without a null check, so the adapter must pass a non-null
        // CrmCustomerAccountData.
        final CrmCustomerAccountData userAccountData = (CrmCustomerAccountData) data;
        tvUserName.setText(userAccountData.getCustomerName());
        tvUserId.setText("ID: "+userAccountData.getUserId());
        tvUserMobile.setText("Mobile: "+userAccountData.getPhoneNo());
        tvUserBalanceAmt.setText("Balance Amount: "+userAccountData.getBalance());
        // getDataExpiryDate already keeps at most the first 11 characters of the expiry value.
        if (userAccountData.getDataExpiryDate()!=null && !TextUtils.isEmpty(userAccountData.getDataExpiryDate())){
            tv_expiry_date.setText("ED: "+userAccountData.getDataExpiryDate());
        } else {
            // An absent expiry clears the view rather than leaving a previous row's date.
            tv_expiry_date.setText("");
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendClickEvent(AppConstants.ACTION_TYPE.CUSTOMER_ACCOUNT, userAccountData);
            }
        });
        tvAddress.setText("Address :"+userAccountData.getAddress());

    }

    @Override
    public <T extends BaseAdapterModel> void onBindPagination(int position, T data, int TYPE) {
        super.onBindPagination(position, data, TYPE);
        final CrmCustomerAccountData userAccountData = (CrmCustomerAccountData) data;
        tvUserId.setText("ID: "+userAccountData.getUserId() +" - "+ userAccountData.getCustomerName());
        // The pattern "#.00" always gives two decimals but makes the integer part optional. So
        // 1234.5 becomes 1234.50 and 0.5 becomes .50, and digits past the second decimal are
        // rounded.
        DecimalFormat df = new DecimalFormat("#.00");
        tvUserBalanceAmt.setText(df.format(userAccountData.getBalance()));
        if (userAccountData.getDataExpiryDate()!=null && !TextUtils.isEmpty(userAccountData.getDataExpiryDate())) {
            tv_expiry_date.setText("ED: " + userAccountData.getDataExpiryDate());
        } else {
            tv_expiry_date.setText("");
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendClickEvent(AppConstants.ACTION_TYPE.CUSTOMER_ACCOUNT, userAccountData);
            }
        });
        // Unlike onBind, the address is shown without the "Address" label.
        tvAddress.setText(userAccountData.getAddress());
    }
}
