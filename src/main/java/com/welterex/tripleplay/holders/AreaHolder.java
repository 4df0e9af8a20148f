/*
 * Binds one area as a radio-button row: it is checked when the area's last selected position
 * equals this row's position, and a tap sends a SELECT_AREA click event with the area.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.RadioButton;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.city_and_area.AreaData;

import galbeza.framework.utility.AppConstants;

public class AreaHolder extends BaseHolder{

    private RadioButton rbArea;

    public AreaHolder(View itemView) {
        super(itemView);
        rbArea = (RadioButton) itemView.findViewById(R.id.cb_area);
    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        final AreaData areaData = (AreaData) data;
        rbArea.setText(areaData.getName());
        // For example, a model holding 2 checks only a row bound at position 2; any other row is
        // set unchecked, clearing state left from recycling.
        rbArea.setChecked(areaData.getLastSelectedPosition()==position);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendClickEvent(AppConstants.ACTION_TYPE.SELECT_AREA,areaData);
            }
        });
    }
}
