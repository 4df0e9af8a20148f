/*
 * Top-level wrapper for Gson. The single "KycRes" key is parsed into a KycResData, which stays
 * null when that key is absent.
 */
package com.welterex.tripleplay.models.Aadhar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KycResponse implements Serializable {

    @SerializedName("KycRes")
    @Expose
    private KycResData kycRes;

    public KycResData getKycRes() {
        return kycRes;
    }

    public void setKycRes(KycResData kycRes) {
        this.kycRes = kycRes;
    }

}
