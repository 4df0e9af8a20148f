/*
 * Gson model of a warranty length in months and years.
 */
package com.welterex.tripleplay.models.Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WarrantyPeriod implements Serializable {

    @Expose
    @SerializedName("months")
   private Integer months = 1;
    @Expose
    @SerializedName("years")
    private Integer years;

    public Integer getYears() {
        return years;
    }

    public void setYears(Integer years) {
        this.years = years;
    }

}
