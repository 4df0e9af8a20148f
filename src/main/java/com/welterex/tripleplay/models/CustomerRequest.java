/*
 * Gathers the customer, address, CRM and payment fields sent with an inventory assignment. Every
 * field has only a setter, so the object is filled step by step and then serialized by Gson, and
 * nothing here reads it back. String fields left unset stay null, while the double and boolean
 * fields are primitives and always carry a value, 0.0 or false when never set. The address comes
 * both as ready text lines and as separate parts, and the parts include shaft, roadTowerNo and
 * phase, which Address does not have.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The customer part of an inventory assignment: who gets the item, where, and what was paid.
 */
public class CustomerRequest implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("contactNum")
    @Expose
    private String contactNum;
    /**
     * address, addressLine1 and addressLine2 take ready-made text lines. Nothing here composes
     * them from the parts below, so the caller must build them, unlike Address, whose constructors
     * compose its text.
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
    @SerializedName("floor")
    @Expose
    private String floor;
    @SerializedName("block")
    @Expose
    private String block;
    /**
     * shaft, roadTowerNo and phase have no counterpart in Address, so a caller filling this object
     * from an Address has no source for them and they stay null unless set directly.
     */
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
    /**
     * The key here is pincode, while Address uses pinCode, so the two bodies do not match key for
     * key.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;
    /**
     * Primitive doubles: unset coordinates are serialized as 0.0, which in the JSON cannot be told
     * apart from a real reading of 0.0.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    /**
     * date is a plain string with no format imposed here.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("receiptNum")
    @Expose
    private String receiptNum;
    /**
     * These fields link the assignment to a CRM account by mobile number, username, partner and
     * reseller, as plain strings with no lookup or check here.
     */
    @SerializedName("crmCustomerMobileNo")
    @Expose
    private String crmCustomerMobileNo;
    @SerializedName("crmCustomerUsername")
    @Expose
    private String crmCustomerUsername;
    @SerializedName("crmPartner")
    @Expose
    private String crmPartner;
    @SerializedName("crmReseller")
    @Expose
    private String crmReseller;
    /**
     * Each amount is set on its own. No relation between amount, receivedAmount, waiverAmount and
     * pendingAmount is computed or checked here, so the caller is responsible for keeping them
     * consistent.
     */
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("receivedAmount")
    @Expose
    private double receivedAmount;
    @SerializedName("waiverAmount")
    @Expose
    private double waiverAmount;
    @SerializedName("pendingAmount")
    @Expose
    private double pendingAmount;
    @SerializedName("sellingPrice")
    @Expose
    private double sellingPrice;
    /**
     * A primitive boolean, so it is always sent, as false if never set. The amounts are sent
     * alongside it whatever its value.
     */
    @SerializedName("free")
    @Expose
    private boolean free;
    @SerializedName("refferedBy")
    @Expose
    private String refferedBy;
    /**
     * fromEkyc and fromReplace are independent flags, both false unless set, and nothing here
     * prevents both from being true.
     */
    @SerializedName("fromEkyc")
    @Expose
    private boolean fromEkyc;
    @SerializedName("fromReplace")
    @Expose
    private boolean fromReplace;

    public void setName(String name) {
        this.name = name;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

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

    public void setCrmCustomerMobileNo(String crmCustomerMobileNo) {
        this.crmCustomerMobileNo = crmCustomerMobileNo;
    }

    public void setCrmCustomerUsername(String crmCustomerUsername) {
        this.crmCustomerUsername = crmCustomerUsername;
    }

    public void setCrmPartner(String crmPartner) {
        this.crmPartner = crmPartner;
    }

    public void setCrmReseller(String crmReseller) {
        this.crmReseller = crmReseller;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setReceivedAmount(double receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public void setWaiverAmount(double waiverAmount) {
        this.waiverAmount = waiverAmount;
    }

    public void setPendingAmount(double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setRefferedBy(String refferedBy) {
        this.refferedBy = refferedBy;
    }

    public void setFromEkyc(boolean fromEkyc) {
        this.fromEkyc = fromEkyc;
    }

    public void setFromReplace(boolean fromReplace) {
        this.fromReplace = fromReplace;
    }
}
