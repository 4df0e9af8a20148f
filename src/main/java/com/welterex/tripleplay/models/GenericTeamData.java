/*
 * Gson maps a generic CRM team onto this class: a team name and its member list, where each member
 * carries only an employee id.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A team of the generic CRM and its members.
 */
public class GenericTeamData implements Serializable {

    @SerializedName("teamName")
    @Expose
    private String teamName;
    /**
     * Null when the JSON has no "teamMembers"; otherwise one entry per member, in JSON order.
     */
    @SerializedName("teamMembers")
    @Expose
    private List<TeamMemberData> teamMembers;

    public String getTeamName() {
        return teamName;
    }

    public List<TeamMemberData> getTeamMembers() {
        return teamMembers;
    }

    /**
     * One member of a team.
     */
    public static class TeamMemberData implements Serializable {

        /**
         * Boxed, so a member without an id reads as null, not 0.
         */
        @SerializedName("employeeId")
        @Expose
        private Integer employeeId;

        public Integer getEmployeeId() {
            return employeeId;
        }
    }
}
