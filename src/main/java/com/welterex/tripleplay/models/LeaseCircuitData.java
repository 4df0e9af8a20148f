/*
 * Lease circuit record that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must stay
 * in step. Each nullable Integer is preceded by a presence byte so that null survives the round
 * trip.
 */
package com.welterex.tripleplay.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaseCircuitData implements Parcelable {
    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel, so it must stay public static final under that name.
     */
    public static final Creator<LeaseCircuitData> CREATOR = new Creator<LeaseCircuitData>() {
        @Override
        public LeaseCircuitData createFromParcel(Parcel in) {
            return new LeaseCircuitData(in);
        }

        @Override
        public LeaseCircuitData[] newArray(int size) {
            return new LeaseCircuitData[size];
        }
    };

    @SerializedName("leaseId")
    @Expose
    private Integer leaseId;
    @SerializedName("circuitNo")
    @Expose
    private String circuitNo;
    @SerializedName("customerId")
    @Expose
    private Integer customerId;
    @SerializedName("customerName")
    @Expose
    private String customerName;
    @SerializedName("circuitName")
    @Expose
    private String circuitName;
    @SerializedName("circuitStatus")
    @Expose
    private String circuitStatus;
    @SerializedName("statusId")
    @Expose
    private Integer statusId;

    @SerializedName("lstId")
    @Expose
    private Integer lstId;

    @SerializedName("leaseServiceType")
    @Expose
    private String leaseServiceType;

    /**
     * Mirrors writeToParcel step by step: for each Integer a 0 byte means null and anything else
     * means an int follows, while strings are read directly since readString returns null for a
     * written null. A field read here at a different position than it is written shifts every
     * later read.
     */
    protected LeaseCircuitData(Parcel in) {
        if (in.readByte() == 0) {
            leaseId = null;
        } else {
            leaseId = in.readInt();
        }
        circuitNo = in.readString();
        if (in.readByte() == 0) {
            customerId = null;
        } else {
            customerId = in.readInt();
        }
        customerName = in.readString();
        circuitName = in.readString();
        circuitStatus = in.readString();
        if (in.readByte() == 0) {
            statusId = null;
        } else {
            statusId = in.readInt();
        }
        if (in.readByte() == 0) {
            lstId = null;
        } else {
            lstId = in.readInt();
        }
        leaseServiceType = in.readString();
    }

    public Integer getLeaseId() {
        return leaseId;
    }

    public void setLeaseId(Integer leaseId) {
        this.leaseId = leaseId;
    }

    public String getCircuitNo() {
        return circuitNo;
    }

    public void setCircuitNo(String circuitNo) {
        this.circuitNo = circuitNo;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCircuitName() {
        return circuitName;
    }

    public void setCircuitName(String circuitName) {
        this.circuitName = circuitName;
    }

    public String getCircuitStatus() {
        return circuitStatus;
    }

    public void setCircuitStatus(String circuitStatus) {
        this.circuitStatus = circuitStatus;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public Integer getLstId() {
        return lstId;
    }

    public void setLstId(Integer lstId) {
        this.lstId = lstId;
    }

    public String getLeaseServiceType() {
        return leaseServiceType;
    }

    public void setLeaseServiceType(String leaseServiceType) {
        this.leaseServiceType = leaseServiceType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: a null leaseId with circuitNo "C1" writes byte 0 and then the string "C1", with
        // no int for leaseId; a leaseId of 7 would instead write byte 1 and then 7.
        if (leaseId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(leaseId);
        }
        dest.writeString(circuitNo);
        if (customerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(customerId);
        }
        dest.writeString(customerName);
        dest.writeString(circuitName);
        dest.writeString(circuitStatus);
        if (statusId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(statusId);
        }

        // lstId and leaseServiceType come last in both methods, so a new field belongs after them
        // in both places, or at the same spot in each.
        if (lstId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(lstId);
        }
        dest.writeString(leaseServiceType);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
