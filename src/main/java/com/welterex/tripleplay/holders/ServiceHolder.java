/*
 * Binds one service as a radio button, checked when the model's last selected position equals this
 * row's position; checking it sends SELECT_SERVICE with the service.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Services.ServicesData;

import galbeza.framework.utility.AppConstants;

public class ServiceHolder extends BaseHolder {
    private RadioButton rbServices;

    public ServiceHolder(View view) {
        super(view);
        rbServices = (RadioButton) view.findViewById(R.id.rb_services);
    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        final ServicesData serviceData = (ServicesData) data;
        rbServices.setText(serviceData.getName());
        // The old listener is detached before setChecked, since setting the state would otherwise
        // call it and send SELECT_SERVICE during binding.
        rbServices.setOnCheckedChangeListener(null);
        rbServices.setChecked(serviceData.getLastSelectedPosition() == position);
        rbServices.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change to checked is reported; unchecking sends nothing.
                if (isChecked) {
                    sendClickEvent(AppConstants.ACTION_TYPE.SELECT_SERVICE, serviceData);
                }
            }
        });
    }
}
