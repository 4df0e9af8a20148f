/*
 * Holds per-category task counts read from a "totalCount" JSON object, and TaskStatsResponse wraps
 * it under "data". The counts live in the inner TotalCount class rather than on the model itself.
 * Every read therefore goes through getTotalCount(), which is null when the key is absent.
 */
package com.welterex.tripleplay.models.tptask;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskStatsModel extends BaseAdapterModel {

    /**
     * The key shares its name with the Integer totalCount in AllTaskResponse, but here it holds an
     * object of counters, not a number.
     */
    @SerializedName("totalCount")
    @Expose
    private TotalCount totalCount;

    public TotalCount getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(TotalCount totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * A non-static inner class, so outside code that needs one must create it as statsModel.new
     * TotalCount(), tied to an enclosing TaskStatsModel.
     */
    public class TotalCount implements Serializable {
        /**
         * All counters are primitive int, so an absent key reads as 0 and cannot be told apart
         * from a real zero, and a count beyond int range fails to parse.
         */
        @SerializedName("allTask")
        @Expose
        private int allTask;
        /**
         * Counted separately from allTask; the class does not check how the categories add up.
         */
        @SerializedName("allTaskCreatedByEmp")
        @Expose
        private int allTaskCreatedByEmp;
        @SerializedName("assignedTask")
        @Expose
        private int assignedTask;
        @SerializedName("cancelTask")
        @Expose
        private int cancelTask;
        @SerializedName("confirmTask")
        @Expose
        private int confirmTask;
        @SerializedName("followUpTask")
        @Expose
        private int followUpTask;
        @SerializedName("newTask")
        @Expose
        private int newTask;
        @SerializedName("completeTask")
        @Expose
        private int completeTask;

        public int getAllTask() {
            return allTask;
        }

        public void setAllTask(int allTask) {
            this.allTask = allTask;
        }

        public int getAllTaskCreatedByEmp() {
            return allTaskCreatedByEmp;
        }

        public void setAllTaskCreatedByEmp(int allTaskCreatedByEmp) {
            this.allTaskCreatedByEmp = allTaskCreatedByEmp;
        }

        public int getAssignedTask() {
            return assignedTask;
        }

        public void setAssignedTask(int assignedTask) {
            this.assignedTask = assignedTask;
        }

        public int getCancelTask() {
            return cancelTask;
        }

        public void setCancelTask(int cancelTask) {
            this.cancelTask = cancelTask;
        }

        public int getConfirmTask() {
            return confirmTask;
        }

        public void setConfirmTask(int confirmTask) {
            this.confirmTask = confirmTask;
        }

        public int getFollowUpTask() {
            return followUpTask;
        }

        public void setFollowUpTask(int followUpTask) {
            this.followUpTask = followUpTask;
        }

        public int getNewTask() {
            return newTask;
        }

        public void setNewTask(int newTask) {
            this.newTask = newTask;
        }

        public int getCompleteTask() {
            return completeTask;
        }

        public void setCompleteTask(int completeTask) {
            this.completeTask = completeTask;
        }
    }
}
