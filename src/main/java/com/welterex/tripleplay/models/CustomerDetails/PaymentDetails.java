/*
 * Records how and what a customer paid: payment mode, cheque or online payment references,
 * individual charge amounts, a total and a numeric plan amount, mapped to JSON keys by Gson.
 * Amounts other than planAmount are strings, and total is a stored value, not computed from the
 * charge fields, so keeping it consistent is the caller's job. Some fields are declared between
 * accessors, but Gson maps by field regardless of where it sits in the class.
 */
package com.welterex.tripleplay.models.CustomerDetails;

import com.welterex.tripleplay.models.charges.ChargesData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PaymentDetails implements Serializable {
    @Expose
    @SerializedName("paymentMode")
    private String paymentMode;
    @Expose
    @SerializedName("date")
    private String date;
    /**
     * The field is named chequeDD but the JSON key is chequeDDNumber; accessors use the field
     * name.
     */
    @Expose
    @SerializedName("chequeDDNumber")
    private String chequeDD;
    /**
     * Has no Gson annotations: under a Gson built to exclude unannotated fields it is never read
     * or written, otherwise it maps to the key charges. It starts null, so getCharges returns null
     * until setCharges runs.
     */
    private List<ChargesData> charges;
    @Expose
    @SerializedName("bank")
    private String bank;
    @Expose
    @SerializedName("branch")
    private String branch;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("chequeDate")
    private String chequeDate;
    @Expose
    @SerializedName("onlinePayment")
    private String onlinePayment;
    @Expose
    @SerializedName("transactionID")
    private String transactionID;

    @Expose
    @SerializedName("receiptNo")
    private String receiptNo;
    /**
     * Primitive double, so an absent key gives 0.0, which cannot be told apart from a real zero
     * amount.
     */
    @Expose
    @SerializedName("planAmount")
    private double planAmount;

    public List<ChargesData> getCharges() {
        return charges;
    }

    public void setCharges(List<ChargesData> charges) {
        this.charges = charges;
    }

    public String getChequeDate() {
        return chequeDate;
    }

    public void setChequeDate(String chequeDate) {
        this.chequeDate = chequeDate;
    }

    public String getRegistrationCharges() {
        return registrationCharges;
    }

    public void setRegistrationCharges(String registrationCharges) {
        this.registrationCharges = registrationCharges;
    }

    /**
     * As a string, a value like 500.00 is kept exactly as sent, with no parsing, rounding or check
     * that it is numeric.
     */
    @Expose
    @SerializedName("registrationCharges")
    private String registrationCharges;
    @Expose
    @SerializedName("activeCharges")
    private String activeCharges;

    public String getActiveCharges() {
        return activeCharges;
    }

    public void setActiveCharges(String activeCharges) {
        this.activeCharges = activeCharges;
    }

    @Expose
    @SerializedName("securityDeposit")
    private String securityDeposit;
    @Expose
    @SerializedName("planCharge")
    private String planCharge;

    public String getSecurityDeposit() {
        return securityDeposit;
    }

    public void setSecurityDeposit(String securityDeposit) {
        this.securityDeposit = securityDeposit;
    }

    public String getPlanCharge() {
        return planCharge;
    }

    public void setPlanCharge(String planCharge) {
        this.planCharge = planCharge;
    }

    /**
     * Set independently; for example registrationCharges 100 and planCharge 400 do not make this
     * 500 unless a caller sets it so.
     */
    @Expose
    @SerializedName("total")
    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getChequeDD() {
        return chequeDD;
    }

    public void setChequeDD(String chequeDD) {
        this.chequeDD = chequeDD;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOnlinePayment() {
        return onlinePayment;
    }

    public void setOnlinePayment(String onlinePayment) {
        this.onlinePayment = onlinePayment;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    /**
     * Returns the numeric amount, separate from the string planCharge; nothing here keeps the two
     * in step.
     */
    public double getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(double planAmount) {
        this.planAmount = planAmount;
    }
}
