/*
 * Envelope for the payment-result API reply: Gson fills the inherited BaseApiResponse fields and
 * maps the JSON "data" object into a PaymentSuccessModel.
 */
package com.welterex.tripleplay.models.payment;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentSuccessResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private PaymentSuccessModel data;

    public PaymentSuccessModel getData() {
        return data;
    }

    public void setData(PaymentSuccessModel data) {
        this.data = data;
    }

}
