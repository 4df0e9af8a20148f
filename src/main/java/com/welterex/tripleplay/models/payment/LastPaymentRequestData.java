/*
 * Declares the JSON shape of a last payment's request: date, mode, cheque, bank and location
 * details, each held as a String. The class has no constructor, getters or setters, so only Gson
 * reading the private fields by reflection fills or reads them.
 */
package com.welterex.tripleplay.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LastPaymentRequestData  implements Serializable{
    @SerializedName("paymentDate")
    @Expose
    private String paymentDate;
    @SerializedName("paymentMode")
    @Expose
    private String paymentMode;
    @SerializedName("checkNo")
    @Expose
    private String checkNo;
    @SerializedName("bankTransactionId")
    @Expose
    private String bankTransactionId;
    @SerializedName("branch")
    @Expose
    private String branch;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("bankName")
    @Expose
    private String bankName;
    @SerializedName("checkDate")
    @Expose
    private String checkDate;
}
