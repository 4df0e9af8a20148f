/*
 * Wraps a dues summary from an API reply: a total amount, a count and a list of customer accounts,
 * all nested in CrmDuesData.
 */
package com.welterex.tripleplay.models;

import com.welterex.tripleplay.models.CrmCustomer.CrmCustomerAccountData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerDuesResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private CrmDuesData data;

    public CrmDuesData getData() {
        return data;
    }

    public void setData(CrmDuesData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing CustomerDuesResponse.
     */
    public class CrmDuesData implements Serializable{
        @SerializedName("totalDues")
        @Expose
        private long totalDues;
        @SerializedName("totalCount")
        @Expose
        private int totalCount;
        @SerializedName("customers")
        @Expose
        private List<CrmCustomerAccountData> customers = new ArrayList<>();

        public long getTotalDues() {
            return totalDues;
        }

        public void setTotalDues(long totalDues) {
            this.totalDues = totalDues;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<CrmCustomerAccountData> getCustomers() {
            return customers;
        }

        public void setCustomers(List<CrmCustomerAccountData> customers) {
            this.customers = customers;
        }
    }
}
