/*
 * Binds one second-level location row, held as a StringModel, showing its name and a select icon;
 * tapping the icon toggles the model's selected flag and reports the model with a
 * SELECT_LOCATION_2 action through sendClickEvent.
 */
package com.welterex.tripleplay.holders.filters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.holders.BaseHolder;
import com.welterex.tripleplay.models.StringModel;

import galbeza.framework.utility.AppConstants;

public class Location2FilterHolder extends BaseHolder {
    private TextView tvLocation2;
    private ImageView selectIcon;

    public Location2FilterHolder(View itemView) {
        super(itemView);
        tvLocation2 = itemView.findViewById(R.id.tv_serviceName_select);
        selectIcon = itemView.findViewById(R.id.iv_select);


    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        final StringModel location2 = (StringModel) data;
        if (location2 != null) {
            // With a null name, the text, the listener and the icon image are all left untouched.
            if (location2.name != null) {
                tvLocation2.setText(location2.name);
                selectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (location2.isSelected()) {
                            location2.setSelected(false);
                        } else {
                            location2.setSelected(true);
                        }
                        sendClickEvent(AppConstants.ACTION_TYPE.SELECT_LOCATION_2, location2);

                    }
                });
                // The icon is chosen from the flag at bind time. A tap changes only the model, so
                // the new image appears once the row is bound again.
                if (location2.isSelected()) {
                    selectIcon.setImageResource(R.mipmap.selected);
                } else {
                    selectIcon.setImageResource(R.mipmap.unselected);

                }

            }
        }
    }

}
