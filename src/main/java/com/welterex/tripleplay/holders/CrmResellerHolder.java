/*
 * Shows a reseller name and reports SELECT_VALUE with the reseller details object when that name
 * is tapped.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.CrmUserDetails.CrmResellerResponse;

import galbeza.framework.utility.AppConstants;

public class CrmResellerHolder extends BaseHolder {
    private TextView tvName;


    public CrmResellerHolder(View root) {
        super(root);
        tvName = root.findViewById(R.id.tv_customer_type);

    }

    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);
        // An item of any other type, or null, leaves the text and the listener as they were.
        if (item != null && item instanceof CrmResellerResponse.CrmResellerDetails) {
            final CrmResellerResponse.CrmResellerDetails detail = (CrmResellerResponse.CrmResellerDetails) item;
            tvName.setText(detail.getReseller());
            // Only the name TextView is clickable, not the whole row. The lambda captures the cast
            // detail object.
            tvName.setOnClickListener(v -> sendClickEvent(AppConstants.ACTION_TYPE.SELECT_VALUE, detail));
        }
    }
}
