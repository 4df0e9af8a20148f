/*
 * Shows an AllCompany entry's name in a list row and, on tap, sends that company through
 * sendClickEvent tagged SELECT_COMPANY, so the owning list can tell this pick apart from other
 * selection types.
 */
package com.welterex.tripleplay.holders.stockCheckout;

import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.holders.BaseHolder;
import com.welterex.tripleplay.models.Company.AllCompany;

import galbeza.framework.utility.AppConstants;

public class    SelectCompanyHolder extends BaseHolder {
    private TextView tvName;

    public SelectCompanyHolder(View itemView) {
        super(itemView);

        tvName=(TextView)findView(R.id.tv_selectItem);
    }

    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);
        // The cast assumes the adapter only gives this holder AllCompany items; any other type
        // throws ClassCastException here.
        final AllCompany company=(AllCompany) item;

        tvName.setText(company.getName());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendClickEvent(AppConstants.ACTION_TYPE.SELECT_COMPANY,company);

            }
        });

    }

}
