/*
 * Declares the JSON shape of a last payment's receipt data: the customer, organisation and
 * employee details, the receipt number, date, time and balances. Every value, the balance figures
 * included, is a String, so amounts are kept as text in whatever form the JSON sends. With no
 * accessors, only Gson's reflection reads or writes these private fields.
 */
package com.welterex.tripleplay.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LastPaymentResponseData  implements Serializable{
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("customerName")
    @Expose
    private String customerName;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("receiptNo")
    @Expose
    private String receiptNo;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("organizationName")
    @Expose
    private String organizationName;
    @SerializedName("organizationMobileNo")
    @Expose
    private String organizationMobileNo;
    @SerializedName("organizationAddress")
    @Expose
    private String organizationAddress;
    @SerializedName("employeeName")
    @Expose
    private String employeeName;
    /**
     * Gson matches the key walletBalanceafterPayment exactly, including the lower-case "after".
     */
    @SerializedName("walletBalanceafterPayment")
    @Expose
    private String walletBalanceafterPayment;
    @SerializedName("outstandingBalance")
    @Expose
    private String outstandingBalance;
    @SerializedName("remainingPayment")
    @Expose
    private String remainingPayment;
}
