/*
 * Maps one status record, either the current status or one history entry, through Gson and shows
 * it in list adapters as a BaseAdapterModel. Each record carries the status text, a remark, the
 * creation time as text, the employees who created and updated it and an optional reason.
 * getViewType ties it to the lead history row, so the same holder draws both.
 */
package com.welterex.tripleplay.models.tptask;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Department.GenericReasonData;
import com.welterex.tripleplay.models.Lead.CreatedByEmployee;

import galbeza.framework.utility.AppConstants;

/**
 * One status entry of a task, ticket or disconnection request: the current one or one row of its
 * history.
 */
public class CurrentStatus extends BaseAdapterModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("remark")
    @Expose
    private String remark;
    /**
     * created is kept as the raw text from the reply and is not parsed here.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("createdByEmployee")
    @Expose
    private CreatedByEmployee createdByEmployee;
    /**
     * Uses the same CreatedByEmployee type as createdByEmployee; either is null when its key is
     * absent.
     */
    @SerializedName("updatedByEmp")
    @Expose
    private CreatedByEmployee updatedByEmp;
    /**
     * reasonMaster is null when no reason came with the status.
     */
    @SerializedName("reasonMaster")
    @Expose
    private GenericReasonData reasonMaster;

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreated() {
        return created;
    }

    public CreatedByEmployee getCreatedByEmployee() {
        return createdByEmployee;
    }

    public CreatedByEmployee getUpdatedByEmp() {
        return updatedByEmp;
    }

    public GenericReasonData getReasonMaster() {
        return reasonMaster;
    }

    /**
     * View type 26 is the status history row, shared with Lead.LeadHistory.
     */
    @Override
    public int getViewType() {
        // Returns the shared constant rather than a literal, so this row and the lead history row
        // stay on one value.
        return AppConstants.VIEW_CODES.LEAD_HISTORY;
    }
}
