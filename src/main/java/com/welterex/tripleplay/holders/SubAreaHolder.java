/*
 * Renders one sub-area choice as a radio button and reports a tap anywhere on the row as a
 * SELECT_SUB_AREA event carrying the bound SubAreaData.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.RadioButton;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.city_and_area.SubAreaData;

import galbeza.framework.utility.AppConstants;

public class SubAreaHolder extends BaseHolder
{
    private RadioButton rbArea;

    public SubAreaHolder(View itemView)
    {
        super(itemView);
        this.rbArea = (RadioButton) itemView.findViewById(R.id.cb_area);
    }

    @Override
    public void onBind(int position, final Object data)
    {
        super.onBind(position, data);

        final SubAreaData subAreaData = (SubAreaData) data;

        rbArea.setText(subAreaData.getName());
        // Checked only on the row whose adapter position equals the stored last selection; for
        // example, a stored value of 2 checks just the third row.
        rbArea.setChecked(subAreaData.getLastSelectedPosition()==position);
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendClickEvent(AppConstants.ACTION_TYPE.SELECT_SUB_AREA,subAreaData);
            }
        });
    }
}
