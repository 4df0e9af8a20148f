/*
 * Holds one follow-up history entry that Gson fills from JSON, mapping only the @Expose fields by
 * their serialized keys, and that can pass between Android components as a Parcelable or through
 * Java serialization. The Parcel constructor and writeToParcel must handle the fields in the same
 * order with the same encoding, because the parcel carries no field names. getViewType overrides
 * the base model to report the follow-up history view code.
 */
package com.welterex.tripleplay.models.Lead;

import android.os.Parcel;
import android.os.Parcelable;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import galbeza.framework.utility.AppConstants;

public class FollowUpHistory extends BaseAdapterModel implements Parcelable, Serializable {

    /**
     * Boxed Integer so a missing JSON key stays null; the parcel marks whether a value is present
     * with a leading byte.
     */
    @Expose
    @SerializedName("commentedByEmployeeId")
    private Integer commentedByEmployeeId;
    @Expose
    @SerializedName("remark")
    private String remark;
    @Expose
    @SerializedName("reason")
    private String reason;
    @Expose
    @SerializedName("enquiryId")
    private Integer enquiryId;
    /**
     * Kept as the raw string from the JSON; nothing in this class parses it.
     */
    @Expose
    @SerializedName("nextFollowupDatetime")
    private String nextFollowupDatetime;
    @Expose
    @SerializedName("expectation")
    private String expectation;
    /**
     * Boxed Boolean with three states (null, true, false), which the parcel stores as a single
     * byte.
     */
    @Expose
    @SerializedName("isReachable")
    private Boolean isReachable;
    @Expose
    @SerializedName("otherReason")
    private String otherReason;
    @Expose
    @SerializedName("referenceId")
    private Integer referenceId;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("updated")
    private String updated;
    /**
     * Nested employee object, parcelled as a nested Parcelable after every other field.
     */
    @Expose
    @SerializedName("commentedByEmployee")
    private CreatedByEmployee commentedByEmployee;

    /**
     * Android finds this static field by name to rebuild instances: createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of empty slots.
     */
    public static final Creator<FollowUpHistory> CREATOR = new Creator<FollowUpHistory>() {
        @Override
        public FollowUpHistory createFromParcel(Parcel in) {
            return new FollowUpHistory(in);
        }

        @Override
        public FollowUpHistory[] newArray(int size) {
            return new FollowUpHistory[size];
        }
    };

    public Integer getCommentedByEmployeeId() {
        return commentedByEmployeeId;
    }

    public void setCommentedByEmployeeId(Integer commentedByEmployeeId) {
        this.commentedByEmployeeId = commentedByEmployeeId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getEnquiryId() {
        return enquiryId;
    }

    public void setEnquiryId(Integer enquiryId) {
        this.enquiryId = enquiryId;
    }

    public String getNextFollowupDatetime() {
        return nextFollowupDatetime;
    }

    public void setNextFollowupDatetime(String nextFollowupDatetime) {
        this.nextFollowupDatetime = nextFollowupDatetime;
    }

    public String getExpectation() {
        return expectation;
    }

    public void setExpectation(String expectation) {
        this.expectation = expectation;
    }

    public Boolean getIsReachable() {
        return isReachable;
    }

    public void setIsReachable(Boolean isReachable) {
        this.isReachable = isReachable;
    }

    public String getOtherReason() {
        return otherReason;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public Integer getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Integer referenceId) {
        this.referenceId = referenceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public CreatedByEmployee getCommentedByEmployee() {
        return commentedByEmployee;
    }

    public void setCommentedByEmployee(CreatedByEmployee commentedByEmployee) {
        this.commentedByEmployee = commentedByEmployee;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reading one out of order
     * would shift every later value. For each Integer, a byte of 0 means null with no int
     * following; any other byte means the int comes next.
     */
    protected FollowUpHistory(Parcel in) {
        if (in.readByte() == 0) {
            commentedByEmployeeId = null;
        } else {
            commentedByEmployeeId = in.readInt();
        }
        remark = in.readString();
        reason = in.readString();
        if (in.readByte() == 0) {
            enquiryId = null;
        } else {
            enquiryId = in.readInt();
        }
        nextFollowupDatetime = in.readString();
        expectation = in.readString();
        // The byte 0 gives null, 1 gives true, and any other value gives false; writeToParcel uses
        // 2 for false.
        byte tmpIsReachable = in.readByte();
        isReachable = tmpIsReachable == 0 ? null : tmpIsReachable == 1;
        otherReason = in.readString();
        if (in.readByte() == 0) {
            referenceId = null;
        } else {
            referenceId = in.readInt();
        }
        type = in.readString();
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        created = in.readString();
        updated = in.readString();
        // The class loader of CreatedByEmployee is passed so the nested object's class can be
        // resolved when it is read.
        commentedByEmployee = in.readParcelable(CreatedByEmployee.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Integer is written as the single byte 0, and a value is written as the byte 1
        // followed by the int, so 42 becomes 1 then 42. Calling writeInt on a null Integer would
        // throw on unboxing.
        if (commentedByEmployeeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(commentedByEmployeeId);
        }
        dest.writeString(remark);
        dest.writeString(reason);
        if (enquiryId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(enquiryId);
        }
        dest.writeString(nextFollowupDatetime);
        dest.writeString(expectation);
        // The nested ternary writes 0 for null, 1 for true and 2 for false, matching the decoding
        // in the constructor.
        dest.writeByte((byte) (isReachable == null ? 0 : isReachable ? 1 : 2));
        dest.writeString(otherReason);
        if (referenceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(referenceId);
        }
        dest.writeString(type);
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(created);
        dest.writeString(updated);
        // Written last so that the constructor reads it last; flags are passed on to the nested
        // object.
        dest.writeParcelable(commentedByEmployee, flags);
    }

    @Override
    public int getViewType() {
        // Tells the adapter which row type to use for this entry.
        return AppConstants.VIEW_CODES.FOLLOWUP_HISTORY;
    }
}
