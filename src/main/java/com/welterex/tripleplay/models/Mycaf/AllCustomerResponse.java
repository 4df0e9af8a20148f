package com.welterex.tripleplay.models.Mycaf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import java.util.List;

/**
 * One page of CAF customers. Each entry of "data" is a list whose first element is the customer.
 */
public class AllCustomerResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<List<UpdateCustomerData>> data;
    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;

    public List<List<UpdateCustomerData>> getData() {
        return data;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
