package com.welterex.tripleplay.models.BillRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of a bill request reply: the payment page to open.
 */
public class BillRequestData {

    @SerializedName("paymentUrl")
    @Expose
    private String paymentUrl;

    public String getPaymentUrl() {
        return paymentUrl;
    }
}
