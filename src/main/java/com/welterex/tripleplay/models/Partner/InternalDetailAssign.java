/*
 * Carries the location and receipt details of an inventory taken for internal use, as a
 * Gson-mapped Serializable bean filled only through setters. Besides a single free-text address,
 * the address is split into many string parts such as flat, floor, block, shaft, locality and
 * pincode. It also holds coordinates, a date, a receipt number and a numeric range. It parallels
 * CustomerAssign but names its receipt key differently.
 */
package com.welterex.tripleplay.models.Partner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Assignment details kept in the metaData of an inventory taken for internal use.
 */
public class InternalDetailAssign implements Serializable {

    /**
     * address is a separate key from addressLine1 and addressLine2, and setting one does not fill
     * the others.
     */
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("addressLine1")
    @Expose
    private String addressLine1;
    @SerializedName("addressLine2")
    @Expose
    private String addressLine2;
    @SerializedName("flatNum")
    @Expose
    private String flatNum;
    @SerializedName("toHouseNum")
    @Expose
    private String toHouseNum;
    @SerializedName("floor")
    @Expose
    private String floor;
    @SerializedName("block")
    @Expose
    private String block;
    @SerializedName("shaft")
    @Expose
    private String shaft;
    @SerializedName("roadTowerNo")
    @Expose
    private String roadTowerNo;
    @SerializedName("phase")
    @Expose
    private String phase;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    /**
     * latitude and longitude are primitive doubles, so a location that was never set is sent as
     * 0.0. That is itself a valid coordinate, so a reader can't tell it apart from a real point.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    /**
     * date is plain text; no format is enforced here.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The key is receiptNum, unlike receiptNo in CustomerAssign. The two beans fill different
     * metaData shapes, so renaming either key changes what is sent.
     */
    @SerializedName("receiptNum")
    @Expose
    private String receiptNum;
    /**
     * Primitive ints: a range that was never set is sent as 0, not omitted.
     */
    @SerializedName("startRange")
    @Expose
    private int startRange;
    @SerializedName("endRange")
    @Expose
    private int endRange;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setFlatNum(String flatNum) {
        this.flatNum = flatNum;
    }

    public void setToHouseNum(String toHouseNum) {
        this.toHouseNum = toHouseNum;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setShaft(String shaft) {
        this.shaft = shaft;
    }

    public void setRoadTowerNo(String roadTowerNo) {
        this.roadTowerNo = roadTowerNo;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReceiptNum(String receiptNum) {
        this.receiptNum = receiptNum;
    }

    public void setStartRange(int startRange) {
        this.startRange = startRange;
    }

    public void setEndRange(int endRange) {
        this.endRange = endRange;
    }
}
