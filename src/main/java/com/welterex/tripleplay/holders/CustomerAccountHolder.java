/*
 * Shows a customer account's name, id, mobile number and balance in a row. Tapping the row reports
 * CUSTOMER_ACCOUNT with the account object through sendClickEvent.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;

import galbeza.framework.utility.AppConstants;

public class CustomerAccountHolder extends BaseHolder {

    private TextView tvUserName, tvUserMobile, tvUserId, tvUserBalanceAmt;

    public CustomerAccountHolder(View itemView) {
        super(itemView);
        tvUserName = itemView.findViewById(R.id.tv_userName);
        tvUserId = itemView.findViewById(R.id.tv_userId);
        tvUserMobile = itemView.findViewById(R.id.tv_userMobile);
        tvUserBalanceAmt = itemView.findViewById(R.id.tv_userBalanceAmount);
    }

    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);
        // The cast assumes the item is a CustomerAccountData. Any other type throws
        // ClassCastException.
        CustomerAccountData accountData = (CustomerAccountData) item;
        tvUserName.setText(accountData.getUserName());
        // Values are concatenated exactly as the getters return them, with no formatting, so an id
        // of 42 displays as "ID: 42".
        tvUserId.setText("ID: " + accountData.getUserID());
        tvUserMobile.setText("Mobile: " + accountData.getMobile());
        tvUserBalanceAmt.setText("Balance Amount: " + accountData.getUserBalanceAmt());

        // The listener is replaced on every bind, so it always carries the account currently
        // shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickEvent(AppConstants.ACTION_TYPE.CUSTOMER_ACCOUNT, accountData);
            }
        });

    }
}
