package com.welterex.tripleplay.models.Staff.Customer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;

/**
 * Reply of the CRM account search: the matching accounts inside "data".
 */
public class CustomerResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private CustomerData customerData;

    public CustomerData getCustomerData() {
        return customerData;
    }
}
