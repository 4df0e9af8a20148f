/*
 * Gson maps one page of a customer's sub CAFs from "data", next to the fields BaseApiResponse
 * carries.
 */
package com.welterex.tripleplay.models.Mycaf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import java.util.List;

/**
 * One page of the sub CAFs of a customer.
 */
public class AllSubCafCustomerResponse extends BaseApiResponse {

    /**
     * Unlike AllCustomerResponse, this is a flat list: each element is a customer record itself,
     * not a list wrapping it.
     */
    @SerializedName("data")
    @Expose
    private List<UpdateCustomerData> data;

    public List<UpdateCustomerData> getData() {
        return data;
    }
}
