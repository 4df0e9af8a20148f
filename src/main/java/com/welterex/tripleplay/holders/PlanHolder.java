/*
 * Shows one plan as a radio button in a list row and reports a tap anywhere on the row as
 * SELECT_PLAN, carrying the plan object.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.RadioButton;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Services.PlanData;

import galbeza.framework.utility.AppConstants;

public class PlanHolder extends BaseHolder
{
    private RadioButton rbServices;
    public PlanHolder(View itemView)
    {
        super(itemView);

        rbServices = (RadioButton)itemView.findViewById(R.id.rb_plan);

    }

    @Override
    public void onBind(int pos, Object data)
    {
        super.onBind(pos, data);
        final PlanData planData = (PlanData) data;
        rbServices.setText(planData.getName());
        // The next line sets the checked state again from isSelected, so that flag decides what is
        // shown.
        rbServices.setChecked(planData.getLastSelectedPosition() == pos);
        rbServices.setChecked(planData.isSelected());
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendClickEvent(AppConstants.ACTION_TYPE.SELECT_PLAN, planData);
            }
        });

    }
}
