/*
 * Gson fills a two-string status record from JSON, and the record can also pass between Android
 * components as a Parcel or through Java serialisation. writeToParcel and the Parcel constructor
 * must keep the same field order: status first, then lastStatus.
 */
package com.welterex.tripleplay.models.Lead;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The current status of a lead, enquiry or CAF customer.
 */
public class LastStatus implements Parcelable, Serializable {

    /**
     * status and lastStatus are separate JSON keys, parsed and returned independently.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("lastStatus")
    @Expose
    private String lastStatus;

    /**
     * No-argument constructor kept next to the Parcel constructor.
     */
    public LastStatus() {
    }

    public String getStatus() {
        return status;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected LastStatus(Parcel in) {
        // readString returns null for a string written as null, so absent statuses round-trip
        // unchanged.
        status = in.readString();
        lastStatus = in.readString();
    }

    /**
     * Android looks up this CREATOR field by name when it unparcels a LastStatus.
     */
    public static final Creator<LastStatus> CREATOR = new Creator<LastStatus>() {
        @Override
        public LastStatus createFromParcel(Parcel in) {
            return new LastStatus(in);
        }

        @Override
        public LastStatus[] newArray(int size) {
            return new LastStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the one the Parcel constructor reads back in.
        dest.writeString(status);
        dest.writeString(lastStatus);
    }
}
