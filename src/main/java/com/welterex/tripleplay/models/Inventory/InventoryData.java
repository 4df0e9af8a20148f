/*
 * Gson fills the JSON fields of a product assigned to a salesman, including its category and its
 * inventory entries. The assignment screens then use the unmapped fields to record which type was
 * picked, whether the row is selected, whether payment was received, and the customer assignment.
 * As a BaseAdapterModel it reports one fixed view type, so every instance shows as an inventory
 * row. clone gives the screens a copy whose flags can change without touching the listed original,
 * though nested objects stay shared.
 */
package com.welterex.tripleplay.models.Inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.CutomerAssignedProduct;
import java.io.Serializable;
import java.util.List;

import galbeza.framework.utility.AppConstants;

/**
 * A product assigned to a salesman with its inventory entries. seletedType, selected,
 * receivedPayment and assignedData are filled by the assignment screens.
 */
public class InventoryData extends BaseAdapterModel implements Cloneable {

    /**
     * Boxed, so a product without an id gives null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("make")
    @Expose
    private String make;
    @SerializedName("typeSpecification")
    @Expose
    private String typeSpecification;
    /**
     * A primitive int; a missing "unit" reads as 0.
     */
    @SerializedName("unit")
    @Expose
    private int unit;
    /**
     * Null when the JSON has no "category"; callers that read
     * getCategory().getConsumptionTypeCode() need a non-null category.
     */
    @SerializedName("category")
    @Expose
    private Category category;
    /**
     * Holds the parsed entries; setInventories replaces the whole list, and a clone keeps pointing
     * at the original list until this setter is called on it.
     */
    @SerializedName("inventories")
    @Expose
    private List<Inventories> inventories;
    private String seletedType;
    private boolean selected;
    private boolean receivedPayment;
    private CutomerAssignedProduct assignedData;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getMake() {
        return make;
    }

    public String getTypeSpecification() {
        return typeSpecification;
    }

    public int getUnit() {
        return unit;
    }

    public Category getCategory() {
        return category;
    }

    public List<Inventories> getInventories() {
        return inventories;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getInventories.
     */
    public void setInventories(List<Inventories> inventories) {
        this.inventories = inventories;
    }

    public String getSeletedType() {
        return seletedType;
    }

    public void setSeletedType(String seletedType) {
        this.seletedType = seletedType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isReceivedPayment() {
        return receivedPayment;
    }

    public void setReceivedPayment(boolean receivedPayment) {
        this.receivedPayment = receivedPayment;
    }

    public CutomerAssignedProduct getAssignedData() {
        return assignedData;
    }

    public void setAssignedData(CutomerAssignedProduct assignedData) {
        this.assignedData = assignedData;
    }

    /**
     * View type 5 is the inventory row with its select icon and assign button.
     */
    @Override
    public int getViewType() {
        // The same constant is returned for every instance, so the adapter binds every
        // InventoryData with one layout.
        return AppConstants.VIEW_CODES.INVENTORY;
    }

    /**
     * A shallow copy: the copy shares the inventory list and nested objects until they are replaced.
     */
    @Override
    public InventoryData clone() throws CloneNotSupportedException {
        // Object.clone succeeds here because the class implements Cloneable, and it returns an
        // object of the same runtime class, so the cast holds.
        return (InventoryData) super.clone();
    }

    /**
     * The category of the product. consumptionTypeCode: 1 customer use, 2 internal use.
     */
    public static class Category implements Serializable {

        /**
         * Primitive id; absent means 0.
         */
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * A missing code reads as 0, which matches neither 1 nor 2.
         */
        @SerializedName("consumptionTypeCode")
        @Expose
        private int consumptionTypeCode;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getConsumptionTypeCode() {
            return consumptionTypeCode;
        }
    }
}
