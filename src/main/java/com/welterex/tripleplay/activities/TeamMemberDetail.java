/*
 * Sets activity_team_member_detail as the content view and loads no data.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;

import com.welterex.tripleplay.R;

public class TeamMemberDetail extends AppBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_detail);
    }

    private void getHyperTrackDetails() {

    }

}
