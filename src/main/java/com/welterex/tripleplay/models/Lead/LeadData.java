/*
 * Holds one lead record as Gson maps it from JSON, lets it pass between Android components as a
 * Parcelable, and supplies a fixed adapter view type. Gson fills fields by their serialized names.
 * The Parcel constructor and writeToParcel then copy a subset of those fields in one fixed
 * sequence, which both sides must share exactly because a Parcel carries no field names. Boxed
 * numbers are written as a one-byte presence flag followed by the value, so nulls survive the
 * trip. The six Object-typed fields are left out of the parcel and come back null after a round
 * trip.
 */
package com.welterex.tripleplay.models.Lead;

import android.os.Parcel;
import android.os.Parcelable;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.charges.ChargesData;
import com.welterex.tripleplay.models.city_and_area.AreaData;
import com.welterex.tripleplay.models.city_and_area.CityData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

/**
 * Overrides getViewType from BaseAdapterModel and adds Parcelable support around plain Gson-mapped
 * fields.
 */
public class LeadData extends BaseAdapterModel implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild LeadData objects. createFromParcel
     * hands the parcel to the Parcel constructor, which must read in the same order that
     * writeToParcel writes.
     */
    public final static Parcelable.Creator<LeadData> CREATOR = new Parcelable.Creator<LeadData>() {
        public LeadData createFromParcel(Parcel in) {
            return new LeadData(in);
        }

        // Used when a whole array of leads is unparceled; it only allocates, leaving every slot
        // null.
        public LeadData[] newArray(int size) {
            return (new LeadData[size]);
        }
    };
    /**
     * Nullable like every boxed number here. A missing JSON key leaves it null, and parceling
     * keeps that null through the presence byte.
     */
    @SerializedName("enquiryId")
    @Expose
    private Integer enquiryId;
    /**
     * Declared as Object, so Gson stores whatever JSON value arrives in its generic form (String,
     * Double, Boolean, List or Map), and callers must check the runtime type. It is not written to
     * the parcel.
     */
    @SerializedName("paymentMode")
    @Expose
    private Object paymentMode;
    /**
     * Kept as the raw text from the server; nothing in this class parses or checks the date
     * format.
     */
    @SerializedName("meetingDatetime")
    @Expose
    private String meetingDatetime;
    @SerializedName("assignedToEmployeeId")
    @Expose
    private Integer assignedToEmployeeId;
    /**
     * subTotal, chargesTotal and totalAmount are stored exactly as received. The class never
     * computes one from the others, so nothing here makes totalAmount equal subTotal plus
     * chargesTotal.
     */
    @SerializedName("subTotal")
    @Expose
    private Double subTotal;
    @SerializedName("chargesTotal")
    @Expose
    private Double chargesTotal;
    @SerializedName("totalAmount")
    @Expose
    private Double totalAmount;
    /**
     * Object-typed like paymentMode, and likewise skipped by writeToParcel, so a parcelled copy
     * loses it.
     */
    @SerializedName("comment")
    @Expose
    private Object comment;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("routerStatus")
    @Expose
    private String routerStatus;
    /**
     * Amounts are Doubles, so fractional values carry binary floating-point rounding; for example,
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    @SerializedName("routerAmount")
    @Expose
    private Double routerAmount;
    @SerializedName("createdByEmployeeId")
    @Expose
    private Integer createdByEmployeeId;
    @SerializedName("assignedDatetime")
    @Expose
    private String assignedDatetime;
    @SerializedName("collectedAmount")
    @Expose
    private Double collectedAmount;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("amountCollectedByEmpId")
    @Expose
    private Integer amountCollectedByEmpId;
    /**
     * Object-typed and not parceled, like installationDatetime below.
     */
    @SerializedName("amountCollectedStatus")
    @Expose
    private Object amountCollectedStatus;
    @SerializedName("installationDatetime")
    @Expose
    private Object installationDatetime;
    @SerializedName("installedByEmpId")
    @Expose
    private Integer installedByEmpId;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;
    /**
     * Declared as ArrayList rather than List, matching its getter, its setter and the ArrayList
     * that createTypedArrayList returns. It is null, not empty, when the key is missing.
     */
    @SerializedName("plans")
    @Expose
    private ArrayList<PlanData> plans = null;
    @SerializedName("charges")
    @Expose
    private List<ChargesData> charges = null;
    @SerializedName("leadHistory")
    @Expose
    private List<LeadHistory> leadHistory = null;
    @SerializedName("enquiry")
    @Expose
    private Enquiry enquiry;

    /**
     * Object-typed like the other untyped fields and dropped by the parcel methods, unlike the
     * typed createdByEmployee and assignedToEmployee.
     */
    @SerializedName("amountCollectedByEmployee")
    @Expose
    private Object amountCollectedByEmployee;

    @SerializedName("lastFollowUp")
    @Expose
    private Object lastFollowUp;

    /**
     * Filled from JSON and also parceled as a typed list, which relies on FollowUpHistory.CREATOR
     * when read back.
     */
    @SerializedName("followUpHistory")
    @Expose
    private List<FollowUpHistory> followUpHistory = null;

    @SerializedName("lastFollowUpId")
    @Expose
    private Integer lastFollowUpId;


    @SerializedName("lastStatusId")
    @Expose
    private Integer lastStatusId;


    /**
     * A structured meeting address, separate from the plain-text address field further down; the
     * two are parceled independently.
     */
    @SerializedName("meetingAddress")
    @Expose
    private Address meetingAddress;

    /**
     * A nested employee object. The same CreatedByEmployee type is reused for assignedToEmployee.
     */
    @SerializedName("createdByEmployee")
    @Expose
    private CreatedByEmployee createdByEmployee;

    /**
     * Returns the assignedToEmployee field declared just below. That is the nested object, not the
     * numeric assignedToEmployeeId, and nothing keeps the two in step.
     */
    public CreatedByEmployee getAssignedToEmployee() {
        return assignedToEmployee;
    }

    public void setAssignedToEmployee(CreatedByEmployee assignedToEmployee) {
        this.assignedToEmployee = assignedToEmployee;
    }

    @SerializedName("assignedToEmployee")
    @Expose
    private CreatedByEmployee assignedToEmployee;

    @SerializedName("lastStatus")
    @Expose
    private LastStatus lastStatus;


    @SerializedName("updatedByEmployeeId")
    @Expose
    private  Integer updatedByEmployeeId;

    /**
     * Plain-text address, separate from meetingAddress; the parcel methods read and write both.
     */
    @SerializedName("address")
    @Expose
    private  String  address;

    @SerializedName("createdFrom")
    @Expose
    private  String  createdFrom;

    @SerializedName("city")
    @Expose
    private  CityData city;

    @SerializedName("area")
    @Expose
    private  AreaData area;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * No args constructor for use in serialization
     */
    public LeadData() {
    }

    /**
     * Rebuilds a lead from a parcel produced by writeToParcel. Each read must mirror the write
     * sequence one for one: inserting, removing or reordering a read shifts every later read and
     * garbles the remaining fields. The fields that are never written (paymentMode, comment,
     * amountCollectedStatus, installationDatetime, amountCollectedByEmployee, lastFollowUp) stay
     * null.
     */
    public LeadData(Parcel in) {
        // Presence byte: 0 means the writer had null and no int follows; any other value means an
        // int follows. For example, enquiryId 42 arrives as byte 1 then 42, while null arrives as
        // byte 0 alone.
        if (in.readByte() == 0) {
            this.enquiryId = null;
        } else {
            this.enquiryId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.updatedByEmployeeId = null;
        } else {
            this.updatedByEmployeeId = in.readInt();
        }
        // readString returns null when writeString was given null, so strings need no presence
        // byte.
        this.meetingDatetime = in.readString();
        if (in.readByte() == 0) {
            this.assignedToEmployeeId = null;
        } else {
            this.assignedToEmployeeId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.subTotal = null;
        } else {
            this.subTotal = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.chargesTotal = null;
        } else {
            this.chargesTotal = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.totalAmount = null;
        } else {
            this.totalAmount = in.readDouble();
        }
        // The class loader lets the parcel find the nested type named in the stream. This read
        // sits right after totalAmount, matching where writeToParcel writes it.
        this.meetingAddress = in.readParcelable(Address.class.getClassLoader());
        this.status = in.readString();
        this.routerStatus = in.readString();
        if (in.readByte() == 0) {
            this.routerAmount = null;
        } else {
            this.routerAmount = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.createdByEmployeeId = null;
        } else {
            this.createdByEmployeeId = in.readInt();
        }
        this.assignedDatetime = in.readString();
        if (in.readByte() == 0) {
            this.collectedAmount = null;
        } else {
            this.collectedAmount = in.readDouble();
        }
        this.remark = in.readString();
        if (in.readByte() == 0) {
            this.amountCollectedByEmpId = null;
        } else {
            this.amountCollectedByEmpId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.installedByEmpId = null;
        } else {
            this.installedByEmpId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readInt();
        }
        this.created = in.readString();
        this.updated = in.readString();
        // Each list is rebuilt with its element type's CREATOR. A list written as null comes back
        // null rather than empty.
        this.plans = in.createTypedArrayList(PlanData.CREATOR);
        this.charges = in.createTypedArrayList(ChargesData.CREATOR);
        this.leadHistory = in.createTypedArrayList(LeadHistory.CREATOR);
        this.enquiry = in.readParcelable(Enquiry.class.getClassLoader());


        // Both employee objects use the CreatedByEmployee loader because they share that type.
        // Their relative order must match writeToParcel.
        this.createdByEmployee = in.readParcelable(CreatedByEmployee.class.getClassLoader());

        this.assignedToEmployee = in.readParcelable(CreatedByEmployee.class.getClassLoader());

        this.lastStatus = in.readParcelable(LastStatus.class.getClassLoader());

        this.followUpHistory = in.createTypedArrayList(FollowUpHistory.CREATOR);

        // These two ids come after followUpHistory in the stream, unlike the other ids near the
        // top, because that is where writeToParcel puts them.
        if (in.readByte() == 0) {
            this.lastFollowUpId = null;
        } else {
            this.lastFollowUpId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.lastStatusId = null;
        } else {
            this.lastStatusId = in.readInt();
        }

        this.address = in.readString();
        this.createdFrom = in.readString();

        this.city = (CityData) in.readParcelable(CityData.class.getClassLoader());
        this.area = (AreaData) in.readParcelable(AreaData.class.getClassLoader());

    }

    /**
     * Writes the parceled fields in the fixed sequence the Parcel constructor reads. Boxed numbers
     * get a presence byte, while strings, nested Parcelables and typed lists carry their own null
     * handling. The flags are passed unchanged to the nested writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, a null enquiryId writes the single byte 0, while enquiryId 42 writes byte 1
        // followed by int 42.
        if (enquiryId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(enquiryId);
        }
        if (updatedByEmployeeId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(updatedByEmployeeId);
        }
        dest.writeString(meetingDatetime);
        if (assignedToEmployeeId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(assignedToEmployeeId);
        }
        if (subTotal == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(subTotal);
        }
        if (chargesTotal == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(chargesTotal);
        }
        if (totalAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(totalAmount);
        }
        // writeParcelable records the object's class name before its contents so the reader can
        // recreate it. A null here is recorded as null and read back as null.
        dest.writeParcelable(meetingAddress, flags);
        dest.writeString(status);
        dest.writeString(routerStatus);
        if (routerAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(routerAmount);
        }
        if (createdByEmployeeId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(createdByEmployeeId);
        }
        dest.writeString(assignedDatetime);
        if (collectedAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(collectedAmount);
        }
        dest.writeString(remark);
        if (amountCollectedByEmpId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(amountCollectedByEmpId);
        }
        if (installedByEmpId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(installedByEmpId);
        }
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        dest.writeString(created);
        dest.writeString(updated);
        // writeTypedList writes the element count and then each element's own writeToParcel
        // output, without per-element class names, so the reader must name the element CREATOR.
        dest.writeTypedList(plans);
        dest.writeTypedList(charges);
        dest.writeTypedList(leadHistory);
        dest.writeParcelable(enquiry, flags);

        dest.writeParcelable(createdByEmployee, flags);

        dest.writeParcelable(assignedToEmployee, flags);

        dest.writeParcelable(lastStatus, flags);

        dest.writeTypedList(followUpHistory);

        // Must stay after followUpHistory to match the read order in the Parcel constructor.
        if (lastFollowUpId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(lastFollowUpId);
        }
        if (lastStatusId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(lastStatusId);
        }

        // address and createdFrom, then city and area, close the stream. A new parceled field must
        // go at the same position in both this method and the Parcel constructor.
        dest.writeString(address);
        dest.writeString(createdFrom);
        dest.writeParcelable(city, flags);
        dest.writeParcelable(area, flags);
    }

    public Integer getEnquiryId() {
        return enquiryId;
    }

    public void setEnquiryId(Integer enquiryId) {
        this.enquiryId = enquiryId;
    }

    /**
     * Returns the raw Gson value; the field comment lists the possible runtime types.
     */
    public Object getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(Object paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getMeetingDatetime() {
        return meetingDatetime;
    }

    public void setMeetingDatetime(String meetingDatetime) {
        this.meetingDatetime = meetingDatetime;
    }

    public Integer getAssignedToEmployeeId() {
        return assignedToEmployeeId;
    }

    public void setAssignedToEmployeeId(Integer assignedToEmployeeId) {
        this.assignedToEmployeeId = assignedToEmployeeId;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public Double getChargesTotal() {
        return chargesTotal;
    }

    public void setChargesTotal(Double chargesTotal) {
        this.chargesTotal = chargesTotal;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Object getComment() {
        return comment;
    }

    public void setComment(Object comment) {
        this.comment = comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRouterStatus() {
        return routerStatus;
    }

    public void setRouterStatus(String routerStatus) {
        this.routerStatus = routerStatus;
    }

    public Double getRouterAmount() {
        return routerAmount;
    }

    public void setRouterAmount(Double routerAmount) {
        this.routerAmount = routerAmount;
    }

    public Integer getCreatedByEmployeeId() {
        return createdByEmployeeId;
    }

    public void setCreatedByEmployeeId(Integer createdByEmployeeId) {
        this.createdByEmployeeId = createdByEmployeeId;
    }

    public String getAssignedDatetime() {
        return assignedDatetime;
    }

    public void setAssignedDatetime(String assignedDatetime) {
        this.assignedDatetime = assignedDatetime;
    }

    public Double getCollectedAmount() {
        return collectedAmount;
    }

    public void setCollectedAmount(Double collectedAmount) {
        this.collectedAmount = collectedAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getAmountCollectedByEmpId() {
        return amountCollectedByEmpId;
    }

    public void setAmountCollectedByEmpId(Integer amountCollectedByEmpId) {
        this.amountCollectedByEmpId = amountCollectedByEmpId;
    }

    public Object getAmountCollectedStatus() {
        return amountCollectedStatus;
    }

    public void setAmountCollectedStatus(Object amountCollectedStatus) {
        this.amountCollectedStatus = amountCollectedStatus;
    }

    public Object getInstallationDatetime() {
        return installationDatetime;
    }

    public void setInstallationDatetime(Object installationDatetime) {
        this.installationDatetime = installationDatetime;
    }

    public Integer getInstalledByEmpId() {
        return installedByEmpId;
    }

    public void setInstalledByEmpId(Integer installedByEmpId) {
        this.installedByEmpId = installedByEmpId;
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


    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * lead.
     */
    public List<ChargesData> getCharges() {
        return charges;
    }

    public void setCharges(List<ChargesData> charges) {
        this.charges = charges;
    }

    public List<LeadHistory> getLeadHistory() {
        return leadHistory;
    }

    public void setLeadHistory(List<LeadHistory> leadHistory) {
        this.leadHistory = leadHistory;
    }


    public Enquiry getEnquiry() {
        return enquiry;
    }

    public void setEnquiry(Enquiry enquiry) {
        this.enquiry = enquiry;
    }

    public Object getAmountCollectedByEmployee() {
        return amountCollectedByEmployee;
    }

    public void setAmountCollectedByEmployee(Object amountCollectedByEmployee) {
        this.amountCollectedByEmployee = amountCollectedByEmployee;
    }

    public Object getLastFollowUp() {
        return lastFollowUp;
    }

    public void setLastFollowUp(Object lastFollowUp) {
        this.lastFollowUp = lastFollowUp;
    }

    public List<FollowUpHistory> getFollowUpHistory() {
        return followUpHistory;
    }

    public void setFollowUpHistory(List<FollowUpHistory> followUpHistory) {
        this.followUpHistory = followUpHistory;
    }

    public Integer getLastFollowUpId() {
        return lastFollowUpId;
    }

    public void setLastFollowUpId(Integer lastFollowUpId) {
        this.lastFollowUpId = lastFollowUpId;
    }

    public Integer getLastStatusId() {
        return lastStatusId;
    }

    public void setLastStatusId(Integer lastStatusId) {
        this.lastStatusId = lastStatusId;
    }

    public Address getMeetingAddress() {
        return meetingAddress;
    }

    public void setMeetingAddress(Address meetingAddress) {
        this.meetingAddress = meetingAddress;
    }

    /**
     * 0 means the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Typed as ArrayList, so callers get the concrete list that Gson or createTypedArrayList
     * produced; it may be null.
     */
    public ArrayList<PlanData> getPlans() {
        return plans;
    }

    public void setPlans(ArrayList<PlanData> plans) {
        this.plans = plans;
    }


    public CreatedByEmployee getCreatedByEmployee() {
        return createdByEmployee;
    }

    public void setCreatedByEmployee(CreatedByEmployee createdByEmployee) {
        this.createdByEmployee = createdByEmployee;
    }


    public LastStatus getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(LastStatus lastStatus) {
        this.lastStatus = lastStatus;
    }

    public Integer getUpdatedByEmployeeId() {
        return updatedByEmployeeId;
    }

    public String getCreatedFrom() {
        return createdFrom;
    }

    public void setCreatedFrom(String createdFrom) {
        this.createdFrom = createdFrom;
    }

    public void setUpdatedByEmployeeId(Integer updatedByEmployeeId) {
        this.updatedByEmployeeId = updatedByEmployeeId;
    }


    /**
     * Every lead returns the same view code whatever its status or other fields, so any switch on
     * view type sends all leads down the LEAD_ASSIGNED branch.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.LEAD_ASSIGNED;
    }


    /**
     * City and area are independent objects: setting a city neither clears nor checks the area.
     */
    public CityData getCity() {
        return city;
    }

    public void setCity(CityData city) {
        this.city = city;
    }

    public AreaData getArea() {
        return area;
    }

    public void setArea(AreaData area) {
        this.area = area;
    }
}
