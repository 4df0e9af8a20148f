/*
 * Holds one payment receipt that Gson fills from the server's JSON through the @SerializedName
 * keys, and renders it as a plain-text receipt. getPrintableDataForPayment builds the text from
 * four sources: this object's organization, plan and balance fields; the CustomerAccountData and
 * PaymentCollectionModel passed in; the SalesmanProfileData singleton; and the device clock at the
 * time of the call. Every amount and date is held as a String. The receipt prints each value
 * exactly as the server sent it, with no number or date formatting.
 */
package com.welterex.tripleplay.models.payment;

import com.welterex.tripleplay.Utility.AppDateUtils;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class PaymentSuccessModel implements Serializable {

    @SerializedName("organizationName")
    @Expose
    private String organizationName;
    @SerializedName("organizationAddress")
    @Expose
    private String organizationAddress;
    @SerializedName("organizationMobileNo")
    @Expose
    private String organizationMobileNo;
    @SerializedName("receiptNo")
    @Expose
    private String receiptNo;
    @SerializedName("paymentMode")
    @Expose
    private String paymentMode;
    @SerializedName("outstandingBalance")
    @Expose
    private String outstandingBalance;
    @SerializedName("payment")
    @Expose
    private String payment;
    @SerializedName("planName")
    @Expose
    private String planName;
    @SerializedName("lastRenewDate")
    @Expose
    private String lastRenewDate;
    @SerializedName("remainingPayment")
    @Expose
    private String remainingPayment;
    /**
     * The key keeps the lowercase "after" in the middle. Renaming it to camel case would stop Gson
     * from filling this field.
     */
    @SerializedName("walletBalanceafterPayment")
    @Expose
    private String walletBalanceafterPayment;

    /**
     * checkDate, checkNo and bank are filled from JSON and exposed through getters.
     * getPrintableDataForPayment does not read them: the receipt takes its cheque and bank lines
     * from the PaymentCollectionModel argument.
     */
    @SerializedName("checkDate")
    @Expose
    private String checkDate;
    @SerializedName("checkNo")
    @Expose
    private String checkNo;
    @SerializedName("bank")
    @Expose
    private String bank;

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationAddress() {
        return organizationAddress;
    }

    public void setOrganizationAddress(String organizationAddress) {
        this.organizationAddress = organizationAddress;
    }

    public String getOrganizationMobileNo() {
        return organizationMobileNo;
    }

    public void setOrganizationMobileNo(String organizationMobileNo) {
        this.organizationMobileNo = organizationMobileNo;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getOutstandingBalance() {
        return outstandingBalance;
    }

    public void setOutstandingBalance(String outstandingBalance) {
        this.outstandingBalance = outstandingBalance;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getLastRenewDate() {
        return lastRenewDate;
    }

    public void setLastRenewDate(String lastRenewDate) {
        this.lastRenewDate = lastRenewDate;
    }

    public String getRemainingPayment() {
        return remainingPayment;
    }

    public void setRemainingPayment(String remainingPayment) {
        this.remainingPayment = remainingPayment;
    }

    public String getWalletBalanceafterPayment() {
        return walletBalanceafterPayment;
    }

    public void setWalletBalanceafterPayment(String walletBalanceafterPayment) {
        this.walletBalanceafterPayment = walletBalanceafterPayment;
    }

    /**
     * Returns the receipt as one newline-separated string. customerData and model are dereferenced
     * without checks, so both must be non-null. A null String field on this object prints as the
     * text "null", because string concatenation and StringBuilder.append write null that way.
     * isInvoiceCopy only adds a banner line above the organization header; the rest of the text is
     * the same.
     */
    public String getPrintableDataForPayment(boolean isInvoiceCopy, CustomerAccountData customerData, PaymentCollectionModel model) {
        StringBuilder builder = new StringBuilder();

        // Two blank lines come before the header. Five more follow the closing dashes at the end
        // of the chain.
        builder.append("\n");
        builder.append("\n");

        if (isInvoiceCopy) {
            builder.append("------Invoice Copy------");
            builder.append("\n");
        }

        builder.append(organizationName);
        builder.append("\n");
        builder.append(organizationAddress);
        builder.append("\n");
        builder.append("Phone No. : " + organizationMobileNo);
        builder.append("\n");
        builder.append("-------------------------");
        builder.append("\n");
        builder.append("    Collection Receipt   ");
        builder.append("\n");
        builder.append("-------------------------");
        builder.append("\n");
        builder.append("Receipt No. : " +receiptNo);
        builder.append("\n");
        // The date and time are not taken from the response. Each line reads the current clock
        // separately and passes it as a millisecond string, so output near midnight could show the
        // next day's time under the previous day's date. The "hh" and "a" pattern letters give a
        // 12-hour clock with an AM/PM marker.
        builder.append("Date : " + AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "dd-MM-yyyy"));
        builder.append("\n");
        builder.append("Time : " + AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "hh:mm:ss a"));
        builder.append("\n");

        // The line falls back to the salesman's mobile number only when the name is null. An empty
        // name is not null, so it prints an empty label.
        if(SalesmanProfileData.getInstance().getName() !=null) {
            builder.append("Employee name  :  ");
            builder.append(SalesmanProfileData.getInstance().getName());
        }else {
            builder.append("Employee name  :  ");
            builder.append(SalesmanProfileData.getInstance().getMobileNumber());
        }
        builder.append("\n");

        // The "Location : " line always prints with no value. Payment mode, bank name, cheque
        // number and cheque date come from the model argument. Plan, renew date, balances and
        // payment come from this object.
        builder.append("User ID : " + customerData.getUserID())
                .append("\n")
                .append("Customer Name : " + customerData.getUserName())
                .append("\n")
                .append("Address : " + customerData.getAddress())
                .append("\n")
                .append("Location : ")
                .append("\n")
                .append("Plan Name : " + planName)
                .append("\n")
                .append("LastRenewDate : " + lastRenewDate)
                .append("\n")
                .append("Outstanding Balance : " + outstandingBalance)
                .append("\n")
                .append("Payment : " + payment)
                .append("\n")
                .append("Payment Mode : " + model.getPaymentMode())
                .append("\n")
                .append("Bank Name : " + model.getBankName())
                .append("\n")
                .append("Cheque No : " + model.getCheckNumber())
                .append("\n")
                .append("Cheque Date : " + model.getCheckDate())
                .append("\n")
                .append("Remaining Payment : " + remainingPayment)
                .append("\n")
                .append("Wallet Balance : " + walletBalanceafterPayment)
                .append("\n")
                .append("----------------------------")
                .append("\n")
                .append("\n")
                .append("\n")
                .append("\n")
                .append("\n");

        return builder.toString();
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }
}
