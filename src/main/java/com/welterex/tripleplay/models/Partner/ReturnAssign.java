package com.welterex.tripleplay.models.Partner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Details kept in the metaData of an inventory returned to the store.
 */
public class ReturnAssign implements Serializable {

    @SerializedName("reason")
    @Expose
    private String reason;

    public void setReason(String reason) {
        this.reason = reason;
    }
}
