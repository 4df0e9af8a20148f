/*
 * Pairs a payment's request with its success response, as Gson reads them from the
 * paymentRequestData and paymentResponseData keys. The Java field names differ from those keys, so
 * the @SerializedName values, not the field names, must match the JSON.
 */
package com.welterex.tripleplay.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LastPaymentDataModel implements Serializable{

    /**
     * The request half reuses PaymentCollectionModel and the response half reuses
     * PaymentSuccessModel, not the LastPayment classes.
     */
    @SerializedName("paymentRequestData")
    @Expose
    private PaymentCollectionModel collectionModel;
    @SerializedName("paymentResponseData")
    @Expose
    private PaymentSuccessModel successModel;

    public PaymentCollectionModel getCollectionModel() {
        return collectionModel;
    }

    public void setCollectionModel(PaymentCollectionModel collectionModel) {
        this.collectionModel = collectionModel;
    }

    public PaymentSuccessModel getSuccessModel() {
        return successModel;
    }

    public void setSuccessModel(PaymentSuccessModel successModel) {
        this.successModel = successModel;
    }
}
