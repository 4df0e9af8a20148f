/*
 * Holds a plan's name, validity and add-on value as Gson-mapped, Serializable fields, and can be
 * built by copying the name and validity from a PlanData.
 */
package com.welterex.tripleplay.models.CustomerDetails;

import com.welterex.tripleplay.models.Services.PlanData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlanDetails implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("validity")
    @Expose
    private String validity;
    @SerializedName("addonValue")
    @Expose
    private String addonValue;

    /**
     * Copies only the name and validity. addonValue stays null until setAddonValue is called, and
     * a null planData throws NullPointerException here.
     */
    public PlanDetails(PlanData planData) {
        this.name = planData.getName();
        this.validity = planData.getValidity();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddonValue() {
        return addonValue;
    }

    public void setAddonValue(String addonValue) {
        this.addonValue = addonValue;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }


}
