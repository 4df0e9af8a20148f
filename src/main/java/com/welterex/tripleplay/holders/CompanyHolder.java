/*
 * Shows one company's name in a row. Tapping anywhere on the row reports SELECT_COMPANY with that
 * company object through sendClickEvent.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Company.AllCompany;

import galbeza.framework.utility.AppConstants;

public class CompanyHolder extends BaseHolder {

    private TextView tvCompanyName;

    public CompanyHolder(View itemView) {
        super(itemView);
        tvCompanyName = itemView.findViewById(R.id.tv_customer_type);
    }

    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);
        // The cast assumes every item bound here is an AllCompany. Any other type throws
        // ClassCastException.
        AllCompany accountData = (AllCompany) item;
        tvCompanyName.setText(accountData.getName());

        // A new listener is set on each bind and captures this bind's object, so a tap always
        // reports the company currently shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickEvent(AppConstants.ACTION_TYPE.SELECT_COMPANY, accountData);
            }
        });

    }
}
