/*
 * Gson maps one inventory entry's item details onto this class: serial, batch and MAC identifiers,
 * a start and end range, two selling prices and a product id, all exposed through read-only
 * getters.
 */
package com.welterex.tripleplay.models.Inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The item details of one inventory entry: its identifiers, meter range and prices.
 */
public class InventoriesSubDetails implements Serializable {

    @SerializedName("serialNo")
    @Expose
    private String serialNo;
    @SerializedName("batchNo")
    @Expose
    private String batchNo;
    @SerializedName("macAddress")
    @Expose
    private String macAddress;
    /**
     * startRange and endRange are primitive ints, so a missing key reads as 0; an entry with
     * neither key gives a range of 0 to 0.
     */
    @SerializedName("startRange")
    @Expose
    private int startRange;
    @SerializedName("endRange")
    @Expose
    private int endRange;
    /**
     * Both prices are doubles and default to 0.0 when absent; the class does not derive one from
     * the other.
     */
    @SerializedName("sellingPrice")
    @Expose
    private double sellingPrice;
    @SerializedName("sellingPricePerUnit")
    @Expose
    private double sellingPricePerUnit;
    /**
     * Also a primitive, so an absent product id reads as 0, not null.
     */
    @SerializedName("productId")
    @Expose
    private int productId;

    public String getSerialNo() {
        return serialNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getStartRange() {
        return startRange;
    }

    public int getEndRange() {
        return endRange;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public double getSellingPricePerUnit() {
        return sellingPricePerUnit;
    }

    public int getProductId() {
        return productId;
    }
}
