/*
 * Profile data subtype that differs from ProfileData only by reporting
 * AppConstants.VIEW_CODES.TEAM from getViewType.
 */
package com.welterex.tripleplay.models.Profile;

import java.io.Serializable;

import galbeza.framework.utility.AppConstants;

public class TeamData extends ProfileData implements Serializable {

    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.TEAM;
    }
}
