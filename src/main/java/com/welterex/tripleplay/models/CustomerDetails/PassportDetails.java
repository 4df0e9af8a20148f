/*
 * Bundles a passport number and its validity with a visa type and its validity, as four strings
 * set once in the constructor.
 */
package com.welterex.tripleplay.models.CustomerDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Passport and visa of a customer of another nationality.
 */
public class PassportDetails implements Serializable {

    @SerializedName("passportNumber")
    @Expose
    private String passportNumber;
    /**
     * Dates are plain strings with no format check here. The keys passValidUpto, vizaType and
     * vizaUpto must keep this spelling to match the JSON.
     */
    @SerializedName("passValidUpto")
    @Expose
    private String passValidUpto;
    @SerializedName("vizaType")
    @Expose
    private String vizaType;
    @SerializedName("vizaUpto")
    @Expose
    private String vizaUpto;

    public PassportDetails(String passportNumber, String passValidUpto, String vizaType, String vizaUpto) {
        this.passportNumber = passportNumber;
        this.passValidUpto = passValidUpto;
        this.vizaType = vizaType;
        this.vizaUpto = vizaUpto;
    }
}
