/*
 * Carries an API response, on top of what BaseApiResponse holds, whose JSON "data" array maps to a
 * list of UpdateCustomerData records.
 */
package com.welterex.tripleplay.models.Customer.response;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CustomerResponse extends BaseApiResponse implements Serializable {
    @Expose
    @SerializedName("data")
    private List<UpdateCustomerData> data;

    public List<UpdateCustomerData> getData() {
        return data;
    }

    public void setData(List<UpdateCustomerData> data) {
        this.data = data;
    }
}
