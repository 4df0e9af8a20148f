/*
 * Reply for a last-payment details call: the BaseApiResponse fields plus a LastPaymentDataModel
 * read from the data key, which stays null when that key is missing.
 */
package com.welterex.tripleplay.models.payment;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastPaymentDetailsResponse extends BaseApiResponse{
    @SerializedName("data")
    @Expose
    private LastPaymentDataModel data;

    public LastPaymentDataModel getData() {
        return data;
    }

    public void setData(LastPaymentDataModel data) {
        this.data = data;
    }
}
