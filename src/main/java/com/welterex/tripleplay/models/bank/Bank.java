/*
 * Gson model for the inner bank payload: a return message plus the list of BankData read from the
 * JSON key "ReasonList".
 */
package com.welterex.tripleplay.models.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bank {

    @SerializedName("returnMessage")
    @Expose
    private String returnMessage;
    @SerializedName("ReasonList")
    @Expose
    private List<BankData> listBank = null;

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public List<BankData> getListBank() {
        return listBank;
    }

    public void setListBank(List<BankData> listBank) {
        this.listBank = listBank;
    }

}
