/*
 * Bank entry mapped both by Gson and by Realm: the JSON "ID" becomes the Realm primary key, and
 * the JSON "STATUS" is stored as the bank name.
 */
package com.welterex.tripleplay.models.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BankData extends RealmObject {

    @SerializedName("ID")
    @Expose
    @PrimaryKey
    private Integer bankId;
    @SerializedName("STATUS")
    @Expose
    private String bankName;

    public Integer getBankId() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

}
