/*
 * Shows one name per list row and reports a tap on the row as a SELECT_VALUE click event carrying
 * that row's StringModel through the base holder's sendClickEvent.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.StringModel;

import galbeza.framework.utility.AppConstants;

public class AddressListHolder extends BaseHolder{

    private TextView tvName;

    public AddressListHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_customer_type);
    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        // The cast expects every item bound to this holder to be a StringModel, and the listener
        // sends this same instance back.
        final StringModel list = (StringModel) data;

        tvName.setText(list.getName());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendClickEvent(AppConstants.ACTION_TYPE.SELECT_VALUE,list);
            }
        });
    }
}
