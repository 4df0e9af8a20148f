package com.welterex.tripleplay.models.UpdateCustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.Customer.request.RequestData;

/**
 * Request body of updateCustomer from the customer form: the customer fields of RequestData plus
 * the customer's id and signature.
 */
public class UpdateRequestData extends RequestData {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("signatureUrl")
    @Expose
    private String signatureUrl;

    public UpdateRequestData(RequestData customer, Integer id, String signatureUrl) {
        super(customer);
        this.id = id;
        this.signatureUrl = signatureUrl;
    }
}
