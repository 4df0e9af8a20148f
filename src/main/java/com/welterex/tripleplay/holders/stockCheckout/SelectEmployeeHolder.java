/*
 * Binds a UserModel to a selectable row, showing the user's name and reporting a tap as a
 * SELECT_EMPLOYEE click event that carries that user.
 */
package com.welterex.tripleplay.holders.stockCheckout;

import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.holders.BaseHolder;
import com.welterex.tripleplay.models.user.UserModel;

import galbeza.framework.utility.AppConstants;

public class SelectEmployeeHolder extends BaseHolder {
    private TextView tvName;

    public SelectEmployeeHolder(View itemView) {
        super(itemView);
        tvName=(TextView)findView(R.id.tv_selectItem);
    }

    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);
        final UserModel user=(UserModel) item;
        tvName.setText(user.getName());
        // A new listener replaces the old one on each bind and captures the final local user, so
        // the click refers to the item bound at that moment.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendClickEvent(AppConstants.ACTION_TYPE.SELECT_EMPLOYEE,user);

            }
        });

    }

}
