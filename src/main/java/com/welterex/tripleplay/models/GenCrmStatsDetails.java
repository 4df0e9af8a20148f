/*
 * Describes one row of dashboard statistics: a GenericCrmStats.TotalCount read from the key count,
 * paired with department, reason, team and employee objects read from keys of those names. It is a
 * BaseAdapterModel whose view type is DASHBAORD_STATS. Its accessors only store and return fields.
 */
package com.welterex.tripleplay.models;

import com.welterex.tripleplay.models.Lead.CreatedByEmployee;
import com.welterex.tripleplay.models.Login.DepartmentData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import galbeza.framework.utility.AppConstants;

public class GenCrmStatsDetails extends BaseAdapterModel implements Serializable{

    @SerializedName("count")
    @Expose
    private GenericCrmStats.TotalCount count;

    /**
     * The code requires none of these four related objects. Any key absent from the JSON leaves
     * its field null, so check for null before reading through a getter.
     */
    @SerializedName("department")
    @Expose
    private DepartmentData department;

    @SerializedName("reason")
    @Expose
    private ReasonData  reason;

    @SerializedName("team")
    @Expose
    private GenericTeamData  team;

    @SerializedName("employee")
    @Expose
    private CreatedByEmployee employee;

    public CreatedByEmployee getEmployee() {
        return employee;
    }

    public void setEmployee(CreatedByEmployee employee) {
        this.employee = employee;
    }

    public GenericTeamData getTeam() {
        return team;
    }

    public void setTeam(GenericTeamData team) {
        this.team = team;
    }

    public ReasonData getReason() {
        return reason;
    }

    public void setReason(ReasonData reason) {
        this.reason = reason;
    }

    public GenericCrmStats.TotalCount getCount() {
        return count;
    }

    public void setCount(GenericCrmStats.TotalCount count) {
        this.count = count;
    }

    public DepartmentData getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentData department) {
        this.department = department;
    }

    /**
     * Gives the constant AppConstants.VIEW_CODES.DASHBAORD_STATS for every instance, whatever its
     * fields hold.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.DASHBAORD_STATS;
    }

}
