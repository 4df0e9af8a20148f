/*
 * Model for one customer account. Gson fills its fields from the JSON keys named in
 * @SerializedName, and several of those keys differ from the field names. As a Parcelable it can
 * be passed between Android components: the Parcel constructor and writeToParcel walk the fields
 * in the same fixed order. The getFormated date getters cut the text between parentheses out of
 * the raw date strings, and isSearchable matches a query against the name, mobile and user ID.
 * RealmCustomerAccountData converts lists of this type to and from its stored form, and carries
 * only part of these fields.
 */
package com.welterex.tripleplay.models.Staff.Customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.user.LeaseCircuitBillData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import galbeza.framework.utility.AppConstants;

public class CustomerAccountData extends BaseAdapterModel implements Parcelable {

    /**
     * Boxed Integer so that an absent "id" stays null; the Parcel code writes a presence byte in
     * front of it for that reason.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("userId")
    @Expose
    private String userID;
    @SerializedName("serviceType")
    @Expose
    private String serviceType;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Primitive long, so a JSON object without "crmId" leaves it at 0. The Realm copy stores this
     * value as a String, and the converters translate between the two.
     */
    @SerializedName("crmId")
    @Expose
    private long crmID;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("username")
    @Expose
    private String userName;
    /**
     * Filled from the JSON key "customerOutstanding", while RealmCustomerAccountData reads
     * "balanceAmt" into its field of the same name.
     */
    @SerializedName("customerOutstanding")
    @Expose
    private String userBalanceAmt;
    @SerializedName("planName")
    @Expose
    private String planName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("crmType")
    @Expose
    private String crmType;
    /**
     * Holds the raw server string; getPlanExpDate returns it unchanged, and getFormatedPlanExpDate
     * extracts the part between parentheses.
     */
    @SerializedName("planExpiry")
    @Expose
    private String planExpDate;
    @SerializedName("zone")
    @Expose
    private String zone;
    @SerializedName("custNo")
    @Expose
    private String custNo;
    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("activationDate")
    @Expose
    private String activationDate;
    @SerializedName("mobileNumber")
    @Expose
    private String mobile;
    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    @SerializedName("flatNum")
    @Expose
    private String flatNum;

    @SerializedName("tower")
    @Expose
    private String tower;

    @SerializedName("shaft")
    @Expose
    private String shaft;

    @SerializedName("floor")
    @Expose
    private String floor;

    @SerializedName("block")
    @Expose
    private String block;
    /**
     * The JSON key must keep this exact spelling to bind. The nested object is parcelled through
     * its own Parcelable implementation.
     */
    @Expose
    @SerializedName("leaseLineBillDetilas")
    private LeaseCircuitBillData leaseLineBillDetilas;
    public String getTower() {
        return tower;
    }

    public void setTower(String tower) {
        this.tower = tower;
    }

    public String getShaft() {
        return shaft;
    }

    public void setShaft(String shaft) {
        this.shaft = shaft;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    /**
     * These three fields are declared after some accessors, but Gson binds them by annotation, so
     * their position does not matter. They are still included in the Parcel order.
     */
    @Expose
    @SerializedName("name")
    private String name;

    @SerializedName("receiptNum")
    @Expose
    private String receiptNum;

    @SerializedName("landmark")
    @Expose
    private String landmark;

    /**
     * Reads each value in exactly the order writeToParcel writes it, with no field names stored in
     * the Parcel. Adding, removing or reordering a field on one side only shifts every later read
     * and corrupts the rebuilt object.
     */
    protected CustomerAccountData(Parcel in) {
        crmID = in.readLong();
        userID = in.readString();
        serviceType = in.readString();
        phone = in.readString();
        email = in.readString();
        userName = in.readString();
        userBalanceAmt = in.readString();
        address = in.readString();
        planName = in.readString();
        planExpDate = in.readString();
        zone = in.readString();
        custNo = in.readString();
        createdBy = in.readString();
        status = in.readString();
        activationDate = in.readString();
        mobile = in.readString();
        createdDate = in.readString();
        // The LeaseCircuitBillData class loader lets the Parcel find the class of the nested
        // object when it recreates it.
        leaseLineBillDetilas=in.readParcelable(LeaseCircuitBillData.class.getClassLoader());
        name = in.readString();
        // A flag byte of 0 means id was null and no int follows; any other value means the next
        // int is the id. For example, flag 1 followed by 42 restores id 42.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        crmType = in.readString();
        flatNum=in.readString();
        receiptNum=in.readString();
        landmark=in.readString();
        block=in.readString();
        floor=in.readString();
        shaft=in.readString();
        tower=in.readString();
    }

    public LeaseCircuitBillData getLeaseLineBillDetilas() {
        return leaseLineBillDetilas;
    }

    public void setLeaseLineBillDetilas(LeaseCircuitBillData leaseLineBillDetilas) {
        this.leaseLineBillDetilas = leaseLineBillDetilas;
    }

    public String getReceiptNum() {
        return receiptNum;
    }

    public void setReceiptNum(String receiptNum) {
        this.receiptNum = receiptNum;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public long getCrmID() {
        return crmID;
    }

    public void setCrmID(long crmID) {
        this.crmID = crmID;
    }


    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserBalanceAmt() {
        return userBalanceAmt;
    }

    public void setUserBalanceAmt(String userBalanceAmt) {
        this.userBalanceAmt = userBalanceAmt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanExpDate() {
        return planExpDate;
    }

    /**
     * For a raw value such as "x(123)y" this returns "123", and for null it returns an empty
     * string. The value must contain a ")": without a "(" the cut starts at index 0.
     */
    public String getFormatedPlanExpDate() {
        return planExpDate != null ? planExpDate.substring(planExpDate.indexOf("(") + 1, planExpDate.indexOf(")")) : "";
    }

    public void setPlanExpDate(String planExpDate) {
        this.planExpDate = planExpDate;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getActivationDate() {
        return activationDate;
    }

    /**
     * Same extraction as getFormatedPlanExpDate, applied to activationDate. Null gives an empty
     * string, and a non-null value needs a ")".
     */
    public String getFormatedActivationDate() {
        return activationDate != null ? activationDate.substring(activationDate.indexOf("(") + 1, activationDate.indexOf(")")) : "";
    }

    public String getFlatNum() {
        return flatNum;
    }

    public void setFlatNum(String flatNum) {
        this.flatNum = flatNum;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Same extraction applied to createdDate. For example, "a(77)b" yields "77".
     */
    public String getFormatedCreatedDate() {
        return createdDate != null ? createdDate.substring(createdDate.indexOf("(") + 1, createdDate.indexOf(")")) : "";
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * No-argument constructor, used by convertToCustomerAccount and available to Gson when it
     * instantiates the class.
     */
    public CustomerAccountData() {
    }

    public String getCrmType() {
        return crmType;
    }

    public void setCrmType(String crmType) {
        this.crmType = crmType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns AppConstants.VIEW_CODES.CUSTOMER_ACOUNT as the view type required by
     * BaseAdapterModel, whatever the field values are.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.CUSTOMER_ACOUNT;
    }

    /**
     * Returns true when the lowercased query occurs in the lowercased userName, mobile or userID.
     * The checks stop at the first match. For example, "ab" matches the user name "ABC". Both the
     * query and each field that gets checked must be non-null.
     */
    public boolean isSearchable(String query){
       return (getUserName().toLowerCase().contains(query.toLowerCase()) ||
                getMobile().toLowerCase().contains(query.toLowerCase()) ||
                getUserID().toLowerCase().contains(query.toLowerCase()));
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, so the two methods must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(crmID);
        dest.writeString(userID);
        dest.writeString(serviceType);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(userName);
        dest.writeString(userBalanceAmt);
        dest.writeString(address);
        dest.writeString(planName);
        dest.writeString(planExpDate);
        dest.writeString(zone);
        dest.writeString(custNo);
        dest.writeString(createdBy);
        dest.writeString(status);
        dest.writeString(activationDate);
        dest.writeString(mobile);
        dest.writeString(createdDate);
        // The flags value is passed down so the nested Parcelable is written under the same write
        // conditions.
        dest.writeParcelable(leaseLineBillDetilas, flags);
        dest.writeString(name);
        // Writes the presence byte for the nullable id: 0 alone for null, or 1 followed by the
        // int.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(crmType);
        dest.writeString(flatNum);
        dest.writeString(receiptNum);
        dest.writeString(landmark);
        dest.writeString(block);
        dest.writeString(floor);
        dest.writeString(shaft);
        dest.writeString(tower);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    /**
     * Android rebuilds parcelled instances through this public static CREATOR: createFromParcel
     * delegates to the Parcel constructor, and newArray sizes the typed array.
     */
    public static final Creator<CustomerAccountData> CREATOR = new Creator<CustomerAccountData>() {
        @Override
        public CustomerAccountData createFromParcel(Parcel in) {
            return new CustomerAccountData(in);
        }

        @Override
        public CustomerAccountData[] newArray(int size) {
            return new CustomerAccountData[size];
        }
    };
}
