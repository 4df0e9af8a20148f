/*
 * Holds one string per kind of address-proof document and maps each to a same-named JSON key
 * through Gson annotations, so a payload with those keys fills the object and serializing it
 * writes them back. Every accessor is a plain read or write of its field with no checks, so any
 * field may be null when its key was absent. Being Serializable, an instance can be written with
 * standard Java serialization, and all ten String fields allow that.
 */
package com.welterex.tripleplay.models.CustomerDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressProof implements Serializable {
    @Expose
    @SerializedName("rationCard")
    private String rationCard;
    @Expose
    @SerializedName("drivingLicense")
    private String drivingLicense;
    @Expose
    @SerializedName("voterIdCard")
    private String voterIdCard;
    @Expose
    @SerializedName("passport")
    private String passport;
    @Expose
    @SerializedName("aadhar")
    private String aadhar;
    @Expose
    @SerializedName("rentAgreement")
    private String rentAgreement;
    @Expose
    @SerializedName("electricityBill")
    private String electricityBill;
    /**
     * The JSON key and the field share this exact spelling, and the accessors follow it, so
     * changing any one of them means changing the matching payload key too.
     */
    @Expose
    @SerializedName("passbookStatemen")
    private String passbookStatemen;
    @Expose
    @SerializedName("creditCardStatement")
    private String creditCardStatement;
    @Expose
    @SerializedName("fixedLineTelephoneBill")
    private String fixedLineTelephoneBill;

    public String getRationCard() {
        return rationCard;
    }

    public void setRationCard(String rationCard) {
        this.rationCard = rationCard;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getVoterIdCard() {
        return voterIdCard;
    }

    public void setVoterIdCard(String voterIdCard) {
        this.voterIdCard = voterIdCard;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getAadhar() {
        return aadhar;
    }

    public void setAadhar(String aadhar) {
        this.aadhar = aadhar;
    }

    public String getElectricityBill() {
        return electricityBill;
    }

    public void setElectricityBill(String electricityBill) {
        this.electricityBill = electricityBill;
    }

    public String getRentAgreement() {
        return rentAgreement;
    }

    public void setRentAgreement(String rentAgreement) {
        this.rentAgreement = rentAgreement;
    }

    public String getPassbookStatemen() {
        return passbookStatemen;
    }

    public void setPassbookStatemen(String passbookStatemen) {
        this.passbookStatemen = passbookStatemen;
    }

    public String getCreditCardStatement() {
        return creditCardStatement;
    }

    public void setCreditCardStatement(String creditCardStatement) {
        this.creditCardStatement = creditCardStatement;
    }

    public String getFixedLineTelephoneBill() {
        return fixedLineTelephoneBill;
    }

    public void setFixedLineTelephoneBill(String fixedLineTelephoneBill) {
        this.fixedLineTelephoneBill = fixedLineTelephoneBill;
    }

}
