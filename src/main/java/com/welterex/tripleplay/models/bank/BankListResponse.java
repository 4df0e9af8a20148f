/*
 * Maps the bank list reply: "data" holds an array of BankDetails, each a pair of bank id and name
 * read through getters. BankDetails is Serializable, so a chosen bank can be put into an Intent or
 * Bundle extra.
 */
package com.welterex.tripleplay.models.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;
import java.io.Serializable;
import java.util.List;

/**
 * All banks offered for cheque and transfer payments.
 */
public class BankListResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<BankDetails> data;

    public List<BankDetails> getData() {
        return data;
    }

    /**
     * One bank.
     */
    public static class BankDetails implements Serializable {

        /**
         * bankId is boxed, so a missing id reads as null rather than 0.
         */
        @SerializedName("bankId")
        @Expose
        private Integer bankId;
        @SerializedName("name")
        @Expose
        private String name;

        public Integer getBankId() {
            return bankId;
        }

        public String getName() {
            return name;
        }
    }
}
