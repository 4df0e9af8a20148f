package com.welterex.tripleplay.models.Profile;

import java.io.Serializable;

public class TeamData extends ProfileData implements Serializable {

    /**
     * Always reports view type 4, whatever the instance holds.
     */
    @Override
    public int getViewType() {
        return 4;
    }
}
