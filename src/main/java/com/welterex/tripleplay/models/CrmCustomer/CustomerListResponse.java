/*
 * Response type whose "data" array Gson parses into a list of CrmCustomerAccountData items.
 */
package com.welterex.tripleplay.models.CrmCustomer;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomerListResponse extends BaseApiResponse {
    @Expose
    @SerializedName("data")
    private List<CrmCustomerAccountData> data;

    /**
     * Gson calls this no-arg constructor, so a response without a "data" key keeps an empty list
     * instead of null, and getData can be iterated directly. setData can still replace the list
     * with any other.
     */
    public CustomerListResponse() {
        data = new ArrayList<>();
    }

    public List<CrmCustomerAccountData> getData() {
        return data;
    }

    public void setData(List<CrmCustomerAccountData> data) {
        this.data = data;
    }
}
