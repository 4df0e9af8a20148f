/*
 * Shows a team member's name, mobile number and designation and raises a TEAM event when the row
 * is tapped.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Profile.TeamData;

import galbeza.framework.utility.AppConstants;

public class TeamHolder extends BaseHolder {
    private TextView tvName, tvMobile, tvDesignation;

    /**
     * Holds the most recently bound member. The click listener reads this field at tap time, so a
     * tap reports the member from the latest bind.
     */
    private TeamData teamData;

    public TeamHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
        tvDesignation = (TextView) itemView.findViewById(R.id.tv_designation);
    }

    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        // The cast requires a TeamData item; any other type throws ClassCastException.
        teamData = (TeamData) data;
        tvName.setText(teamData.getName());
        tvMobile.setText(teamData.getMobileNumber());
        tvDesignation.setText(teamData.getDesignation());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickEvent(AppConstants.ACTION_TYPE.TEAM, teamData);
            }
        });
    }
}
