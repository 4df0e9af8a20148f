/*
 * Gson request body holding an associated level, two location levels and a service area, each a
 * string with plain getters and setters.
 */
package com.welterex.tripleplay.activities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckResellerRequest {


    @Expose
    @SerializedName("associatedlevel")
    private String associatedlevel;
    @Expose
    @SerializedName("locationLevel1")
    private String locationLevel1;
    @Expose
    @SerializedName("locationLevel4")
    private String locationLevel4;
    @Expose
    @SerializedName("serviceArea")
    private String serviceArea;

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getAssociatedlevel() {
        return associatedlevel;
    }

    public void setAssociatedlevel(String associatedlevel) {
        this.associatedlevel = associatedlevel;
    }

    public String getLocationLevel1() {
        return locationLevel1;
    }

    public void setLocationLevel1(String locationLevel1) {
        this.locationLevel1 = locationLevel1;
    }

    public String getLocationLevel4() {
        return locationLevel4;
    }

    public void setLocationLevel4(String locationLevel4) {
        this.locationLevel4 = locationLevel4;
    }
}
