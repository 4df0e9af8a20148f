package com.welterex.tripleplay.models.Aadhar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Proof of address part of the Aadhaar eKYC data ("co" is the care-of line).
 */
public class Poa implements Serializable {

    @SerializedName("co")
    @Expose
    private String co;
    @SerializedName("country")
    @Expose
    private String country;

    public String getCo() {
        return co;
    }

    public String getCountry() {
        return country;
    }
}
