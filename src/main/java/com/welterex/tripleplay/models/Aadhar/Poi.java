/*
 * Holds the name, date of birth and gender from the eKYC data. Gson fills the fields by their JSON
 * keys, and with no setters these values come only from deserialisation.
 */
package com.welterex.tripleplay.models.Aadhar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Proof of identity part of the Aadhaar eKYC data.
 */
public class Poi implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("gender")
    @Expose
    private String gender;

    public String getName() {
        return name;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }
}
