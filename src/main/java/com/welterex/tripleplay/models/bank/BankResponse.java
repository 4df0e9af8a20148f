/*
 * Outer Gson wrapper whose single "d" key holds the Bank payload, which setD assigns.
 */
package com.welterex.tripleplay.models.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankResponse {

    @SerializedName("d")
    @Expose
    private Bank bank;


    public Bank getBank() {
        return bank;
    }

    public void setD(Bank bank) {
        this.bank = bank;
    }
}
