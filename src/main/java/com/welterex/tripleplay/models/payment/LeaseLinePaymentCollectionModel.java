/*
 * Wraps one PaymentCollectionModel under the JSON key lcp, which gives the nested shape {"lcp":
 * {...}}.
 */
package com.welterex.tripleplay.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaseLinePaymentCollectionModel {
    @SerializedName("lcp")
    @Expose
    private PaymentCollectionModel lcp;

    /**
     * The given model is stored as passed. If it is null, Gson's default settings leave the lcp
     * key out of the output.
     */
    public LeaseLinePaymentCollectionModel(PaymentCollectionModel lcp) {
        this.lcp = lcp;
    }

    public PaymentCollectionModel getLcp() {
        return lcp;
    }

    public void setLcp(PaymentCollectionModel lcp) {
        this.lcp = lcp;
    }
}
