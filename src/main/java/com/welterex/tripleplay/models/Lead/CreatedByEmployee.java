/*
 * Gson can fill an employee record from JSON, and the class also travels between Android
 * components as a Parcel or through Java serialisation. The Parcel path writes id, name, mobile
 * number and employee code in a fixed order, and the Parcel constructor reads them back in that
 * same order. Any field added later must go into both methods at the same position.
 */
package com.welterex.tripleplay.models.Lead;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An employee as embedded in leads, enquiries, tasks and tickets (creator, assignee, updater,
 * store keeper). Parcelable for the lead screens and Serializable for the others.
 */
public class CreatedByEmployee implements Parcelable, Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    /**
     * Has a setter but no getter, and it still travels through the Parcel and JSON like the other
     * fields.
     */
    @SerializedName("tripleplayEmployeeId")
    @Expose
    private String tripleplayEmployeeId;

    /**
     * No-argument constructor for callers that build the object through its setters.
     */
    public CreatedByEmployee() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setTripleplayEmployeeId(String tripleplayEmployeeId) {
        this.tripleplayEmployeeId = tripleplayEmployeeId;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected CreatedByEmployee(Parcel in) {
        // readValue pairs with writeValue and can bring back a null id, which readInt could not.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        // The three strings follow in the same order writeToParcel used; swapping two reads would
        // silently mix up name, mobile and employee code.
        name = in.readString();
        mobileNumber = in.readString();
        tripleplayEmployeeId = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<CreatedByEmployee> CREATOR = new Creator<CreatedByEmployee>() {
        @Override
        public CreatedByEmployee createFromParcel(Parcel in) {
            return new CreatedByEmployee(in);
        }

        @Override
        public CreatedByEmployee[] newArray(int size) {
            return new CreatedByEmployee[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the type along with the value, so a null id survives the round trip.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(mobileNumber);
        dest.writeString(tripleplayEmployeeId);
    }
}
