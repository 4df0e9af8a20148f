/*
 * Holds the details of handing an inventory to a customer as a Gson-mapped Serializable bean. Each
 * field is filled through its setter and written under the key in its @SerializedName annotation.
 * There are no getters, so the object is only filled and sent, never read here.
 */
package com.welterex.tripleplay.models.Partner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Assignment details kept in the metaData of an inventory assigned to a customer.
 */
public class CustomerAssign implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("fatherName")
    @Expose
    private String fatherName;
    @SerializedName("contactNumber")
    @Expose
    private String contactNumber;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("slipNo")
    @Expose
    private String slipNo;
    @SerializedName("receiptNo")
    @Expose
    private String receiptNo;
    /**
     * amount is kept as text, so whatever the form holds is stored as given, with no numeric
     * parsing or check here.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * date is plain text; no format is enforced by this class.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * startRange and endRange are primitive ints, so a range that was never set is sent as 0
     * rather than left out.
     */
    @SerializedName("startRange")
    @Expose
    private int startRange;
    @SerializedName("endRange")
    @Expose
    private int endRange;

    public void setName(String name) {
        this.name = name;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSlipNo(String slipNo) {
        this.slipNo = slipNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStartRange(int startRange) {
        this.startRange = startRange;
    }

    public void setEndRange(int endRange) {
        this.endRange = endRange;
    }
}
