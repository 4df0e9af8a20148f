/*
 * Carries a customer's uploaded ID and address proof lists together with free-text declaration
 * fields, all mapped to JSON keys by Gson. The two proof lists have no setters: they are filled by
 * deserialization or by adding to the list a getter returns, and each getter creates and keeps an
 * empty list when none exists, so callers never see null there. The remaining string fields are
 * plain stored values with no checks.
 */
package com.welterex.tripleplay.models.CustomerDetails;

import com.welterex.tripleplay.models.Documents.DocumentUploadData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Documents implements Serializable {
    /**
     * Read through getIdProof; an absent key leaves it null until the first call replaces it with
     * an empty list.
     */
    @Expose
    @SerializedName("idProof")
    private List<DocumentUploadData> idProof;
    @Expose
    @SerializedName("addressProof")
    private List<DocumentUploadData> addressProof;
    @Expose
    @SerializedName("nameAndAddress")
    private String nameAndAddress;
    /**
     * Stored as a string, so no numeric parsing or range check happens here; the format is
     * whatever the sender supplied, and assessedTax works the same way.
     */
    @Expose
    @SerializedName("amountOfTransaction")
    private String amountOfTransaction;
    @Expose
    @SerializedName("particularOfTransaction")
    private String particularOfTransaction;
    @Expose
    @SerializedName("assessedTax")
    private String assessedTax;
    @Expose
    @SerializedName("lastIncomeReturn")
    private String lastIncomeReturn;
    @Expose
    @SerializedName("registrationNumber")
    private String registrationNumber;


    @Expose
    @SerializedName("countriesAddress")
    private String countriesAddress;
    @Expose
    @SerializedName("verification")
    private String verification;
    /**
     * A plain string with no date parsing, so any format the payload sends is kept as given.
     */
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("place")
    private String place;

    /**
     * Stores the new list before returning it, so items a caller adds land in this object; as a
     * side effect, serializing afterwards writes an empty idProof array instead of omitting the
     * key.
     */
    public List<DocumentUploadData> getIdProof() {
        if (idProof == null) {
            idProof = new ArrayList<>();
        }
        return idProof;
    }

    /**
     * Same lazy rule as getIdProof, applied to the address proof list.
     */
    public List<DocumentUploadData> getAddressProof() {
        if (addressProof == null) {
            addressProof = new ArrayList<>();
        }
        return addressProof;
    }


    public String getNameAndAddress() {
        return nameAndAddress;
    }

    public void setNameAndAddress(String nameAndAddress) {
        this.nameAndAddress = nameAndAddress;
    }

    public String getAmountOfTransaction() {
        return amountOfTransaction;
    }

    public void setAmountOfTransaction(String amountOfTransaction) {
        this.amountOfTransaction = amountOfTransaction;
    }

    public String getParticularOfTransaction() {
        return particularOfTransaction;
    }

    public void setParticularOfTransaction(String particularOfTransaction) {
        this.particularOfTransaction = particularOfTransaction;
    }

    public String getAssessedTax() {
        return assessedTax;
    }

    public void setAssessedTax(String assessedTax) {
        this.assessedTax = assessedTax;
    }

    public String getLastIncomeReturn() {
        return lastIncomeReturn;
    }

    public void setLastIncomeReturn(String lastIncomeReturn) {
        this.lastIncomeReturn = lastIncomeReturn;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getCountriesAddress() {
        return countriesAddress;
    }

    public void setCountriesAddress(String countriesAddress) {
        this.countriesAddress = countriesAddress;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}
