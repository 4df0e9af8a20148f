/*
 * Groups four GenericCrmStats breakdowns, by department, reason, team and employee, under JSON
 * keys of the same names, and GenericCrmDashboardResponse carries it as its data. Gson fills each
 * field from its key, and a key missing from the JSON leaves that field null.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GenCrmStatWiseModel implements Serializable {

    /**
     * The four stats fields are independent of each other, so any mix of them can be present or
     * null, and each getter returns whatever Gson set.
     */
    @SerializedName("departmentWiseStats")
    @Expose
    private GenericCrmStats departmentWiseStats;
    @SerializedName("reasonWiseStats")
    @Expose
    private GenericCrmStats reasonWiseStats;
    @SerializedName("teamWiseStats")
    @Expose
    private GenericCrmStats teamWiseStats;

    @SerializedName("employeeWiseStats")
    @Expose
    private GenericCrmStats employeeWiseStats;

    public GenericCrmStats getDepartmentWiseStats() {
        return departmentWiseStats;
    }

    public void setDepartmentWiseStats(GenericCrmStats departmentWiseStats) {
        this.departmentWiseStats = departmentWiseStats;
    }

    public GenericCrmStats getReasonWiseStats() {
        return reasonWiseStats;
    }

    public void setReasonWiseStats(GenericCrmStats reasonWiseStats) {
        this.reasonWiseStats = reasonWiseStats;
    }

    public GenericCrmStats getTeamWiseStats() {
        return teamWiseStats;
    }

    public void setTeamWiseStats(GenericCrmStats teamWiseStats) {
        this.teamWiseStats = teamWiseStats;
    }

    public GenericCrmStats getEmployeeWiseStats() {
        return employeeWiseStats;
    }

    public void setEmployeeWiseStats(GenericCrmStats employeeWiseStats) {
        this.employeeWiseStats = employeeWiseStats;
    }
}
