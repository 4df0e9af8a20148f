/*
 * Binds one first-level location row of a filter list, with its label, a highlighted or normal
 * text style and a select icon. Tapping the icon toggles the model's selected flag, and turning it
 * off also clears selection on every nested second-level entry. Tapping the row only marks it as
 * viewed. Both taps change the shared model first and then pass it with an action type to
 * sendClickEvent. The icon image and text style are drawn only in onBind, so they reflect a tap
 * once the row is bound again.
 */
package com.welterex.tripleplay.holders.filters;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.holders.BaseHolder;
import com.welterex.tripleplay.models.EmpLocationData;
import com.welterex.tripleplay.models.StringModel;

import galbeza.framework.utility.AppConstants;

public class Location1FilterHolder extends BaseHolder {
    private TextView tvLocation1;
    private ImageView selectIcon;

    public Location1FilterHolder(View itemView) {
        super(itemView);
        tvLocation1 = itemView.findViewById(R.id.tv_serviceName_select);
        selectIcon = itemView.findViewById(R.id.iv_select);

    }

    @Override
    public void onBind(final int position, Object data) {
        super.onBind(position, data);
        // The cast expects the adapter to supply a Location1Pojo here. A null item leaves every
        // view and listener as it was last bound.
        final EmpLocationData.Location1Pojo location1Pojo = (EmpLocationData.Location1Pojo) data;
        if (location1Pojo != null) {
            if (location1Pojo.isView()) {
                tvLocation1.setTextColor(itemView.getResources().getColor(R.color.color_fb_blue));
                tvLocation1.setTypeface(null, Typeface.BOLD);
            } else {
                tvLocation1.setTextColor(itemView.getResources().getColor(R.color.black));
                tvLocation1.setTypeface(null, Typeface.NORMAL);
            }
            tvLocation1.setText(location1Pojo.getLocationLevel1());
            selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (location1Pojo.isSelected()) {
                        location1Pojo.setSelected(false);
                        for (StringModel loc2 : location1Pojo.getFilterLocation2List()) {
                            loc2.setSelected(false);
                        }
                    } else {
                        // Selecting also marks the row as viewed, so on its next bind it shows in
                        // the blue bold style.
                        location1Pojo.setSelected(true);
                        location1Pojo.setView(true);
                    }
                    sendClickEvent(AppConstants.ACTION_TYPE.SELECT_LOCATION_1, location1Pojo);

                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    location1Pojo.setView(true);
                    sendClickEvent(AppConstants.ACTION_TYPE.ITEM_CLICK, location1Pojo);

                }
            });
            if (location1Pojo.isSelected()) {
                selectIcon.setImageResource(R.mipmap.selected);
            } else {
                selectIcon.setImageResource(R.mipmap.unselected);

            }
        }
    }

}
