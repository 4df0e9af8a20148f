/*
 * Holds one enquiry record as Gson maps it from JSON by the @SerializedName keys, and passes it
 * between Android components either as a Parcelable or through Java serialization. writeToParcel
 * and the Parcel constructor form a matched pair: both handle the same fields in the same fixed
 * sequence. Each nullable number is preceded by a presence byte, and isCompletedEnquiry is stored
 * as a three-state byte. CREATOR hands an incoming parcel to that constructor. getViewType
 * overrides the BaseAdapterModel method and returns the same constant for every instance.
 */
package com.welterex.tripleplay.models.Lead;

import android.os.Parcel;
import android.os.Parcelable;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class Enquiry extends BaseAdapterModel implements Serializable, Parcelable {

    @SerializedName("createdFrom")
    @Expose
    private String createdFrom;
    /**
     * cofNumber and the other Object-typed fields hold whatever Gson builds for the JSON value (a
     * String, Double, Boolean, LinkedTreeMap or ArrayList), or null for JSON null or a missing
     * key.
     */
    @SerializedName("cofNumber")
    @Expose
    private Object cofNumber;
    @SerializedName("workOrderNumber")
    @Expose
    private Object workOrderNumber;
    @SerializedName("partner")
    @Expose
    private String partner;
    @SerializedName("isrReferenceNumber")
    @Expose
    private Object isrReferenceNumber;
    @SerializedName("cofEntryDate")
    @Expose
    private Object cofEntryDate;
    @SerializedName("workOrderDatetime")
    @Expose
    private Object workOrderDatetime;
    /**
     * Boxed so that a missing key stays null rather than 0; in a parcel it is stored as a presence
     * byte followed by an int.
     */
    @SerializedName("resellerId")
    @Expose
    private Integer resellerId;
    @SerializedName("reseller")
    @Expose
    private String reseller;
    @SerializedName("salesRepresentive")
    @Expose
    private Object salesRepresentive;
    @SerializedName("customerName")
    @Expose
    private String customerName;
    @SerializedName("pincode")
    @Expose
    private Object pincode;
    @SerializedName("state")
    @Expose
    private Object state;
    @SerializedName("nation")
    @Expose
    private Object nation;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("cpeStatus")
    @Expose
    private Object cpeStatus;
    @SerializedName("paymentMode")
    @Expose
    private Object paymentMode;
    @SerializedName("plan")
    @Expose
    private Object plan;
    @SerializedName("gstin")
    @Expose
    private Object gstin;
    @SerializedName("contactDatetime")
    @Expose
    private Object contactDatetime;
    @SerializedName("contactPerson")
    @Expose
    private Object contactPerson;
    /**
     * Declared here, but written and read at the very end of the parcel after lastStatusId, so
     * declaration order tells you nothing about parcel order.
     */
    @SerializedName("telephoneNumber")
    @Expose
    private String telephoneNumber;
    @SerializedName("billingCity")
    @Expose
    private Object billingCity;
    /**
     * Double rather than double, so "absent" and 0.0 stay distinct; the parcel keeps the
     * difference with a leading 0 or 1 byte before writeDouble.
     */
    @SerializedName("paymentReceived")
    @Expose
    private Double paymentReceived;
    @SerializedName("panNumber")
    @Expose
    private Object panNumber;
    /**
     * Like telephoneNumber, parceled last, after every other field.
     */
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("comment")
    @Expose
    private String comment;

    @SerializedName("createdByEmployeeId")
    @Expose
    private Integer createdByEmployeeId;

    @SerializedName("updatedByEmployeeId")
    @Expose
    private Integer updatedByEmployeeId;

    @SerializedName("assignedToEmployeeId")
    @Expose
    private Integer assignedToEmployeeId;


    /**
     * sourceType and otherSourceType are parceled back to back, right after assignedToEmployeeId.
     */
    @SerializedName("sourceType")
    @Expose
    private String sourceType;
    @SerializedName("otherSourceType")
    @Expose
    private String otherSourceType;
    /**
     * Taken as a plain string from JSON; this class checks no allowed values.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("customerRequirments")
    @Expose
    private Object customerRequirments;
    @SerializedName("queryType")
    @Expose
    private Object queryType;
    @SerializedName("billingAddress")
    @Expose
    private Object billingAddress;
    /**
     * The only address typed as Address, and so the only one that survives a parcel; its own
     * Parcelable implementation decides its bytes.
     */
    @SerializedName("installationAddress")
    @Expose
    private Address installationAddress;

    @SerializedName("serviceType")
    @Expose
    private Object serviceType;
    /**
     * Starts null and stays null if the JSON lacks the key. Through writeTypedList and
     * createTypedArrayList, a null list comes back null and an empty list comes back empty.
     */
    @SerializedName("serviceIdsAndPlanIds")
    @Expose
    private List<ServiceIdsAndPlanId> serviceIdsAndPlanIds = null;
    /**
     * Parceled after serviceIdsAndPlanIds behind its own presence byte, so a record with no id
     * still parcels.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * created and updated are kept as the raw JSON strings; this class does no date parsing.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;
    /**
     * createdByEmployee and assignedToEmployee share the CreatedByEmployee type and are parceled
     * one after the other, creator first.
     */
    @SerializedName("createdByEmployee")
    @Expose
    private CreatedByEmployee createdByEmployee;
    @SerializedName("assignedToEmployee")
    @Expose
    private CreatedByEmployee assignedToEmployee;
    /**
     * Each element must be a LeadHistory, whose CREATOR the constructor passes to
     * createTypedArrayList.
     */
    @SerializedName("enquiryHistory")
    @Expose
    private List<LeadHistory> enquiryHistory = null;

    @SerializedName("followUpHistory")
    @Expose
    private List<FollowUpHistory> followUpHistory = null;

    /**
     * Object-typed, while lastFollowUpId is an Integer, so only the id survives a parcel round
     * trip.
     */
    @SerializedName("lastFollowUp")
    @Expose
    private Object lastFollowUp;

    @SerializedName("servicesAndPlans")
    @Expose
    private List<ServicesAndPlan> servicesAndPlans = null;

    @SerializedName("assignedDatetime")
    @Expose
    private String assignedDatetime;

    /**
     * Parceled through its own Parcelable; lastStatusId is a separate boxed Integer and is not
     * derived from it here.
     */
    @SerializedName("lastStatus")
    @Expose
    private LastStatus lastStatus;

    /**
     * Three states: null, true and false. The parcel stores them as bytes 0, 1 and 2.
     */
    @SerializedName("isCompletedEnquiry")
    @Expose
    private Boolean isCompletedEnquiry;

    @SerializedName("lastFollowUpId")
    @Expose
    private Integer lastFollowUpId;

    @SerializedName("lastStatusId")
    @Expose
    private Integer lastStatusId;

    /**
     * Gson uses this no-arg constructor when one is present, so field initializers run and any key
     * missing from the JSON leaves its field null.
     */
    public Enquiry() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Any field added, removed or
     * moved there must change here the same way, or every later read takes the wrong bytes. Fields
     * never written come back null after a parcel round trip. These are all the Object-typed
     * fields.
     */
    public Enquiry(Parcel in) {
        createdFrom = in.readString();
        partner = in.readString();
        // Presence byte: 0 means the writer saw null and wrote no int after it, so no int may be
        // read here.
        if (in.readByte() == 0) {
            resellerId = null;
        } else {
            resellerId = in.readInt();
        }
        reseller = in.readString();
        customerName = in.readString();
        emailId = in.readString();
        mobileNumber = in.readString();
        if (in.readByte() == 0) {
            paymentReceived = null;
        } else {
            paymentReceived = in.readDouble();
        }
        comment = in.readString();
        if (in.readByte() == 0) {
            createdByEmployeeId = null;
        } else {
            createdByEmployeeId = in.readInt();
        }
        if (in.readByte() == 0) {
            updatedByEmployeeId = null;
        } else {
            updatedByEmployeeId = in.readInt();
        }
        if (in.readByte() == 0) {
            assignedToEmployeeId = null;
        } else {
            assignedToEmployeeId = in.readInt();
        }
        sourceType = in.readString();
        otherSourceType = in.readString();
        status = in.readString();
        // The Address class loader lets the class name stored in the parcel resolve; a null
        // written by writeParcelable comes back null.
        installationAddress = in.readParcelable(Address.class.getClassLoader());
        // The -1 length that writeTypedList stores for a null list yields null here, not an empty
        // list.
        serviceIdsAndPlanIds = in.createTypedArrayList(ServiceIdsAndPlanId.CREATOR);
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        created = in.readString();
        updated = in.readString();
        // Both employee objects use the CreatedByEmployee loader and must be read in
        // creator-then-assignee order, as they were written.
        createdByEmployee = in.readParcelable(CreatedByEmployee.class.getClassLoader());
        assignedToEmployee = in.readParcelable(CreatedByEmployee.class.getClassLoader());
        enquiryHistory = in.createTypedArrayList(LeadHistory.CREATOR);
        followUpHistory = in.createTypedArrayList(FollowUpHistory.CREATOR);
        servicesAndPlans = in.createTypedArrayList(ServicesAndPlan.CREATOR);
        assignedDatetime = in.readString();
        lastStatus = in.readParcelable(LastStatus.class.getClassLoader());
        // Worked case: false was written as 2, so tmp is 2, which is not 0 and not 1 and maps to
        // false; 1 maps to true and 0 maps to null.
        byte tmpIsCompletedEnquiry = in.readByte();
        isCompletedEnquiry = tmpIsCompletedEnquiry == 0 ? null : tmpIsCompletedEnquiry == 1;
        if (in.readByte() == 0) {
            lastFollowUpId = null;
        } else {
            lastFollowUpId = in.readInt();
        }
        if (in.readByte() == 0) {
            lastStatusId = null;
        } else {
            lastStatusId = in.readInt();
        }
        // Read last to match the writer, which puts telephoneNumber and remark after lastStatusId.
        telephoneNumber = in.readString();
        remark = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel delegates
     * to the Parcel constructor, and newArray allocates an array of nulls.
     */
    public static final Creator<Enquiry> CREATOR = new Creator<Enquiry>() {
        @Override
        public Enquiry createFromParcel(Parcel in) {
            return new Enquiry(in);
        }

        @Override
        public Enquiry[] newArray(int size) {
            return new Enquiry[size];
        }
    };

    public Object getCofNumber() {
        return cofNumber;
    }

    public String getCreatedFrom() {
        return createdFrom;
    }

    public void setCreatedFrom(String createdFrom) {
        this.createdFrom = createdFrom;
    }

    public void setCofNumber(Object cofNumber) {
        this.cofNumber = cofNumber;
    }

    public Object getWorkOrderNumber() {
        return workOrderNumber;
    }

    public void setWorkOrderNumber(Object workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public Object getIsrReferenceNumber() {
        return isrReferenceNumber;
    }

    public void setIsrReferenceNumber(Object isrReferenceNumber) {
        this.isrReferenceNumber = isrReferenceNumber;
    }

    public Object getCofEntryDate() {
        return cofEntryDate;
    }

    public void setCofEntryDate(Object cofEntryDate) {
        this.cofEntryDate = cofEntryDate;
    }

    public Object getWorkOrderDatetime() {
        return workOrderDatetime;
    }

    public void setWorkOrderDatetime(Object workOrderDatetime) {
        this.workOrderDatetime = workOrderDatetime;
    }

    public Integer getResellerId() {
        return resellerId;
    }

    public void setResellerId(Integer resellerId) {
        this.resellerId = resellerId;
    }

    public String getReseller() {
        return reseller;
    }

    public void setReseller(String reseller) {
        this.reseller = reseller;
    }

    public Object getSalesRepresentive() {
        return salesRepresentive;
    }

    public void setSalesRepresentive(Object salesRepresentive) {
        this.salesRepresentive = salesRepresentive;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Object getPincode() {
        return pincode;
    }

    public void setPincode(Object pincode) {
        this.pincode = pincode;
    }

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public Object getNation() {
        return nation;
    }

    public void setNation(Object nation) {
        this.nation = nation;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public Object getCpeStatus() {
        return cpeStatus;
    }

    public void setCpeStatus(Object cpeStatus) {
        this.cpeStatus = cpeStatus;
    }

    public Object getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(Object paymentMode) {
        this.paymentMode = paymentMode;
    }

    public Object getPlan() {
        return plan;
    }

    public void setPlan(Object plan) {
        this.plan = plan;
    }

    public Object getGstin() {
        return gstin;
    }

    public void setGstin(Object gstin) {
        this.gstin = gstin;
    }

    public Object getContactDatetime() {
        return contactDatetime;
    }

    public void setContactDatetime(Object contactDatetime) {
        this.contactDatetime = contactDatetime;
    }

    public Object getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(Object contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public Object getBillingCity() {
        return billingCity;
    }

    public void setBillingCity(Object billingCity) {
        this.billingCity = billingCity;
    }

    /**
     * Returns null, not 0, when no amount was given; unboxing it directly throws
     * NullPointerException.
     */
    public Double getPaymentReceived() {
        return paymentReceived;
    }

    public void setPaymentReceived(Double paymentReceived) {
        this.paymentReceived = paymentReceived;
    }

    public Object getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(Object panNumber) {
        this.panNumber = panNumber;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getCreatedByEmployeeId() {
        return createdByEmployeeId;
    }

    public void setCreatedByEmployeeId(Integer createdByEmployeeId) {
        this.createdByEmployeeId = createdByEmployeeId;
    }

    public Integer getAssignedToEmployeeId() {
        return assignedToEmployeeId;
    }

    public void setAssignedToEmployeeId(Integer assignedToEmployeeId) {
        this.assignedToEmployeeId = assignedToEmployeeId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getOtherSourceType() {
        return otherSourceType;
    }

    public void setOtherSourceType(String otherSourceType) {
        this.otherSourceType = otherSourceType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getCustomerRequirments() {
        return customerRequirments;
    }

    public void setCustomerRequirments(Object customerRequirments) {
        this.customerRequirments = customerRequirments;
    }

    public Object getQueryType() {
        return queryType;
    }

    public void setQueryType(Object queryType) {
        this.queryType = queryType;
    }

    public Object getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(Object billingAddress) {
        this.billingAddress = billingAddress;
    }

    public Address getInstallationAddress() {
        return installationAddress;
    }

    public void setInstallationAddress(Address installationAddress) {
        this.installationAddress = installationAddress;
    }

    public String getRemark() {
        return remark;
    }

    public Object getServiceType() {
        return serviceType;
    }

    public void setServiceType(Object serviceType) {
        this.serviceType = serviceType;
    }

    public List<ServiceIdsAndPlanId> getServiceIdsAndPlanIds() {
        return serviceIdsAndPlanIds;
    }

    public void setServiceIdsAndPlanIds(List<ServiceIdsAndPlanId> serviceIdsAndPlanIds) {
        this.serviceIdsAndPlanIds = serviceIdsAndPlanIds;
    }

    /**
     * Null until Gson fills it or setId runs, so unboxing it without a check can throw.
     */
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

    public CreatedByEmployee getCreatedByEmployee() {
        return createdByEmployee;
    }

    public void setCreatedByEmployee(CreatedByEmployee createdByEmployee) {
        this.createdByEmployee = createdByEmployee;
    }

    public CreatedByEmployee getAssignedToEmployee() {
        return assignedToEmployee;
    }

    public void setAssignedToEmployee(CreatedByEmployee assignedToEmployee) {
        this.assignedToEmployee = assignedToEmployee;
    }

    /**
     * Returns the field's list itself, so changes a caller makes to it show up in this object.
     */
    public List<LeadHistory> getEnquiryHistory() {
        return enquiryHistory;
    }

    public void setEnquiryHistory(List<LeadHistory> enquiryHistory) {
        this.enquiryHistory = enquiryHistory;
    }

    public List<FollowUpHistory> getFollowUpHistory() {
        return followUpHistory;
    }

    public void setFollowUpHistory(List<FollowUpHistory> followUpHistory) {
        this.followUpHistory = followUpHistory;
    }

    public Object getLastFollowUp() {
        return lastFollowUp;
    }

    public void setLastFollowUp(Object lastFollowUp) {
        this.lastFollowUp = lastFollowUp;
    }

    public List<ServicesAndPlan> getServicesAndPlans() {
        return servicesAndPlans;
    }

    public void setServicesAndPlans(List<ServicesAndPlan> servicesAndPlans) {
        this.servicesAndPlans = servicesAndPlans;
    }

    public String getAssignedDatetime() {
        return assignedDatetime;
    }

    public void setAssignedDatetime(String assignedDatetime) {
        this.assignedDatetime = assignedDatetime;
    }

    public LastStatus getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(LastStatus lastStatus) {
        this.lastStatus = lastStatus;
    }

    /**
     * May return null as well as true or false; using it directly in a condition unboxes it and
     * throws on null.
     */
    public Boolean getIsCompletedEnquiry() {
        return isCompletedEnquiry;
    }

    public void setIsCompletedEnquiry(Boolean isCompletedEnquiry) {
        this.isCompletedEnquiry = isCompletedEnquiry;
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

    public Integer getUpdatedByEmployeeId() {
        return updatedByEmployeeId;
    }

    public void setUpdatedByEmployeeId(Integer updatedByEmployeeId) {
        this.updatedByEmployeeId = updatedByEmployeeId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are flagged for this object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence below is the parcel format itself; the Parcel constructor reads it back
        // step for step.
        dest.writeString(createdFrom);
        dest.writeString(partner);
        // Example: resellerId 7 writes byte 1 and then int 7, while null writes only byte 0,
        // making the record four bytes shorter.
        if (resellerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(resellerId);
        }
        dest.writeString(reseller);
        dest.writeString(customerName);
        dest.writeString(emailId);
        dest.writeString(mobileNumber);
        if (paymentReceived == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(paymentReceived);
        }
        dest.writeString(comment);
        if (createdByEmployeeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(createdByEmployeeId);
        }
        if (updatedByEmployeeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(updatedByEmployeeId);
        }
        if (assignedToEmployeeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(assignedToEmployeeId);
        }
        dest.writeString(sourceType);
        dest.writeString(otherSourceType);
        dest.writeString(status);
        // flags is passed through, so nested parcelables see the same write context as this
        // object.
        dest.writeParcelable(installationAddress, flags);
        // writeTypedList writes the size (or -1 for null), then each element through its own
        // writeToParcel.
        dest.writeTypedList(serviceIdsAndPlanIds);
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(created);
        dest.writeString(updated);
        dest.writeParcelable(createdByEmployee, flags);
        dest.writeParcelable(assignedToEmployee, flags);
        dest.writeTypedList(enquiryHistory);
        dest.writeTypedList(followUpHistory);
        dest.writeTypedList(servicesAndPlans);
        dest.writeString(assignedDatetime);
        dest.writeParcelable(lastStatus, flags);
        // The nested ternary maps null to 0, true to 1 and false to 2; the constructor turns any
        // byte other than 0 or 1 into false.
        dest.writeByte((byte) (isCompletedEnquiry == null ? 0 : isCompletedEnquiry ? 1 : 2));
        if (lastFollowUpId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(lastFollowUpId);
        }
        if (lastStatusId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(lastStatusId);
        }
        // telephoneNumber and remark go last; adding a field before them shifts where the reader
        // finds them.
        dest.writeString(telephoneNumber);
        dest.writeString(remark);
    }

    @Override
    public int getViewType() {
        // Every Enquiry reports view type 34, whatever its field values.
        return 34;
    }
}
