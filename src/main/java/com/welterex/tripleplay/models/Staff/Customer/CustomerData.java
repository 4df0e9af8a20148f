/*
 * Gson model for a payload that holds the "accountList" array and a "type" string. Only the list
 * has accessors, so type is filled during parsing but cannot be read through this class.
 */
package com.welterex.tripleplay.models.Staff.Customer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerData {

    @SerializedName("accountList")
    @Expose
    private List<CustomerAccountData> accountData;

    @SerializedName("type")
    @Expose
    private String type;

    public List<CustomerAccountData> getAccountData() {
        return accountData;
    }

    public void setAccountData(List<CustomerAccountData> accountData) {
        this.accountData = accountData;
    }
}
