/*
 * Wraps a CAF payment API reply: the BaseApiResponse fields plus the payment record Gson reads
 * from the data key. That record is null when the key is absent.
 */
package com.welterex.tripleplay.models.payment;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CafPaymentSuccessResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private CafPaymentModel data;

    public CafPaymentModel getData() {
        return data;
    }

    public void setData(CafPaymentModel data) {
        this.data = data;
    }
}
