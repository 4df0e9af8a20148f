/*
 * Gson fills one status-change entry from JSON: the status, its creation time and the employee who
 * made the change. It appears as a list row through the fixed view type from getViewType. It also
 * passes between Android components as a Parcel, with writeToParcel and the Parcel constructor
 * kept in the same order: two strings, then the nested employee.
 */
package com.welterex.tripleplay.models.Lead;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseAdapterModel;

import galbeza.framework.utility.AppConstants;

/**
 * One status change of a lead or enquiry, shown as a row of the status history.
 */
public class LeadHistory extends BaseAdapterModel implements Parcelable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * Null when the JSON has no "updatedByEmployee"; row code that reads the employee's name needs
     * this object to be present.
     */
    @SerializedName("updatedByEmployee")
    @Expose
    private CreatedByEmployee updatedByEmployee;

    /**
     * No-argument constructor for building an instance outside the Parcel path.
     */
    public LeadHistory() {
    }

    public String getStatus() {
        return status;
    }

    public String getCreated() {
        return created;
    }

    public CreatedByEmployee getUpdatedByEmployee() {
        return updatedByEmployee;
    }

    /**
     * View type 26 is the status history row, shared with tptask.CurrentStatus.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.LEAD_HISTORY;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected LeadHistory(Parcel in) {
        status = in.readString();
        created = in.readString();
        // Passing CreatedByEmployee's class loader lets Android find that class's CREATOR; a null
        // employee written earlier comes back as null.
        updatedByEmployee = in.readParcelable(CreatedByEmployee.class.getClassLoader());
    }

    public static final Creator<LeadHistory> CREATOR = new Creator<LeadHistory>() {
        @Override
        public LeadHistory createFromParcel(Parcel in) {
            return new LeadHistory(in);
        }

        @Override
        public LeadHistory[] newArray(int size) {
            return new LeadHistory[size];
        }
    };

    /**
     * 0 because neither this object nor the nested employee holds file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(created);
        // writeParcelable records the nested class name and then its fields, so the matching
        // readParcelable call can rebuild it; flags pass through unchanged.
        dest.writeParcelable(updatedByEmployee, flags);
    }
}
