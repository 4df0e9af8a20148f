/*
 * Groups the local reference's name, mobile number, PAN and address with the passport record into
 * one object for serialization. It has setters only, and each nested object is stored by
 * reference, not copied.
 */
package com.welterex.tripleplay.models.CustomerDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.Customer.request.Address;
import java.io.Serializable;

/**
 * The local reference of a customer of another nationality, with that customer's passport.
 */
public class LocalReferenceDetails implements Serializable {

    /**
     * A CustomerBasicData rather than a string, so the name goes out as separate firstName,
     * middleName and lastName keys, plus any image, email or mobile set on it.
     */
    @SerializedName("name")
    @Expose
    private CustomerBasicData name;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("panNo")
    @Expose
    private String panNo;
    /**
     * Address is Gson-mapped and Serializable, so it nests here as a full address object.
     */
    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("passportDetails")
    @Expose
    private PassportDetails passportDetails;

    public void setName(CustomerBasicData name) {
        this.name = name;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setPassportDetails(PassportDetails passportDetails) {
        this.passportDetails = passportDetails;
    }
}
