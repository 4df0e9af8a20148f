/*
 * Gson-mapped model for a statistics payload: one object holding two separate status-count totals
 * and four lists of per-group detail rows, each read from and written to JSON under the key named
 * in its @SerializedName. Gson honours @Expose only when built with
 * excludeFieldsWithoutExposeAnnotation, and every field here carries it, so such a parser still
 * fills them all. The nested TotalCount type serves both the total and totalCount keys, and the
 * four lists share GenCrmStatsDetails as their row type. Getters and setters simply read and
 * replace the fields, with no copying or validation.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GenericCrmStats extends BaseAdapterModel {

    /**
     * Filled from the "total" key and kept apart from totalCount below, although both use
     * TotalCount, so a payload may send either, both or neither, and each getter returns null for
     * a missing one.
     */
    @SerializedName("total")
    @Expose
    private TotalCount total;
    /**
     * The four lists start as empty ArrayLists, so when Gson builds the object through its no-arg
     * constructor and the key is absent, the getter yields an empty list rather than null; an
     * explicit JSON null, or a null passed to the setter, still replaces it with null.
     */
    @SerializedName("departmentCount")
    @Expose
    private List<GenCrmStatsDetails> departmentCount = new ArrayList<>();
    @SerializedName("totalCount")
    @Expose
    private TotalCount totalCount;
    @SerializedName("reasonCount")
    @Expose
    private List<GenCrmStatsDetails> reasonCount = new ArrayList<>();
    @SerializedName("teamWiseCount")
    @Expose
    private List<GenCrmStatsDetails> teamWiseCount = new ArrayList<>();
    @SerializedName("employeeCount")
    @Expose
    private List<GenCrmStatsDetails> employeeCount = new ArrayList<>();

    public List<GenCrmStatsDetails> getTeamWiseCount() {
        return teamWiseCount;
    }

    public void setTeamWiseCount(List<GenCrmStatsDetails> teamWiseCount) {
        this.teamWiseCount = teamWiseCount;
    }

    public List<GenCrmStatsDetails> getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(List<GenCrmStatsDetails> employeeCount) {
        this.employeeCount = employeeCount;
    }

    public TotalCount getTotal() {
        return total;
    }

    public void setTotal(TotalCount total) {
        this.total = total;
    }

    public List<GenCrmStatsDetails> getReasonCount() {
        return reasonCount;
    }

    public void setReasonCount(List<GenCrmStatsDetails> reasonCount) {
        this.reasonCount = reasonCount;
    }

    public TotalCount getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(TotalCount totalCount) {
        this.totalCount = totalCount;
    }

    public List<GenCrmStatsDetails> getDepartmentCount() {
        return departmentCount;
    }

    public void setDepartmentCount(List<GenCrmStatsDetails> departmentCount) {
        this.departmentCount = departmentCount;
    }


    /**
     * Counts per status for one aggregate. The wrapper-typed fields up to softClosed stay null
     * when their key is missing, so callers can tell absent from zero but must null-check before
     * unboxing; the int fields from tempDisconnection on default to 0 and cannot signal absence.
     */
    public static class TotalCount extends BaseAdapterModel {

        @SerializedName("assignedStatus")
        @Expose
        private Integer assignedStatus;
        @SerializedName("cancelledStatus")
        @Expose
        private Integer cancelledStatus;
        @SerializedName("closedStatus")
        @Expose
        private Integer closedStatus;
        @SerializedName("newStatus")
        @Expose
        private Integer newStatus;
        @SerializedName("inProgress")
        @Expose
        private Integer inProgress;
        @SerializedName("total")
        @Expose
        private Integer total;
        @SerializedName("holdStatus")
        @Expose
        private Integer holdStatus;
        @SerializedName("followUpStatus")
        @Expose
        private Integer followUpStatus;
        @SerializedName("softClosed")
        @Expose
        private Integer softClosed;
        /**
         * From here on the counts are primitive: a missing key and a sent 0 look the same, and an
         * explicit JSON null leaves the 0 in place because Gson skips null for primitive fields.
         */
        @SerializedName("tempDisconnection")
        @Expose
        private int tempDisconnection;
        @SerializedName("retain")
        @Expose
        private int retain;
        @SerializedName("softDisconnection")
        @Expose
        private int softDisconnection;
        @SerializedName("confirmDisconnection")
        @Expose
        private int confirmDisconnection;
        @SerializedName("invClosed")
        @Expose
        private int invClosed;
        @SerializedName("invAssign")
        @Expose
        private int invAssign;

        /**
         * Primitive getters never return null, only the parsed count or 0.
         */
        public int getTempDisconnection() {
            return tempDisconnection;
        }

        public void setTempDisconnection(int tempDisconnection) {
            this.tempDisconnection = tempDisconnection;
        }

        public int getRetain() {
            return retain;
        }

        public void setRetain(int retain) {
            this.retain = retain;
        }

        public int getSoftDisconnection() {
            return softDisconnection;
        }

        public void setSoftDisconnection(int softDisconnection) {
            this.softDisconnection = softDisconnection;
        }

        public int getConfirmDisconnection() {
            return confirmDisconnection;
        }

        public void setConfirmDisconnection(int confirmDisconnection) {
            this.confirmDisconnection = confirmDisconnection;
        }

        public int getInvClosed() {
            return invClosed;
        }

        public void setInvClosed(int invClosed) {
            this.invClosed = invClosed;
        }

        public int getInvAssign() {
            return invAssign;
        }

        public void setInvAssign(int invAssign) {
            this.invAssign = invAssign;
        }

        /**
         * Returns the boxed value as stored, possibly null; assigning it to an int unboxes it and
         * throws NullPointerException when the key was absent.
         */
        public Integer getInProgress() {
            return inProgress;
        }

        public void setInProgress(Integer inProgress) {
            this.inProgress = inProgress;
        }

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public Integer getNewStatus() {
            return newStatus;
        }

        public void setNewStatus(Integer newStatus) {
            this.newStatus = newStatus;
        }

        public Integer getClosedStatus() {
            return closedStatus;
        }

        public void setClosedStatus(Integer closedStatus) {
            this.closedStatus = closedStatus;
        }

        public Integer getAssignedStatus() {
            return assignedStatus;
        }

        public void setAssignedStatus(Integer assignedStatus) {
            this.assignedStatus = assignedStatus;
        }

        public Integer getCancelledStatus() {
            return cancelledStatus;
        }

        public void setCancelledStatus(Integer cancelledStatus) {
            this.cancelledStatus = cancelledStatus;
        }

        public Integer getFollowUpStatus() {
            return followUpStatus;
        }

        public void setFollowUpStatus(Integer followUpStatus) {
            this.followUpStatus = followUpStatus;
        }

        public Integer getHoldStatus() {
            return holdStatus;
        }

        public void setHoldStatus(Integer holdStatus) {
            this.holdStatus = holdStatus;
        }

        public Integer getSoftClosed() {
            return softClosed;
        }

        public void setSoftClosed(Integer softClosed) {
            this.softClosed = softClosed;
        }

    }
}
