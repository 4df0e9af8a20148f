package com.welterex.tripleplay.models.stockCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The product an inventory entry belongs to. uom is its unit of measure ("Meter" for cable).
 */
public class ProductInfo implements Serializable {

    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("uom")
    @Expose
    private String uom;

    public String getFullName() {
        return fullName;
    }

    public String getUom() {
        return uom;
    }
}
