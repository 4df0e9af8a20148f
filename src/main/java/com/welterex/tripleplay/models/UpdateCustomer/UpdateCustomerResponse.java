/*
 * Gson target for an API reply whose "data" key holds a list of UpdateCustomerData records.
 * getData returns null when that key is absent.
 */
package com.welterex.tripleplay.models.UpdateCustomer;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateCustomerResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<UpdateCustomerData> data = null;

    public List<UpdateCustomerData> getData() {
        return data;
    }

    public void setData(List<UpdateCustomerData> data) {
        this.data = data;
    }

}
