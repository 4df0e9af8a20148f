/*
 * Represents one inventory row in a list. It bundles an Inventory_ item with its CheckoutDetails
 * and InventoriesSubDetails, and keeps per-row user state: visibility, selection, a return-type
 * code, an entered quantity, entered start and end ranges, a product condition and a product name.
 * getViewType always reports AppConstants.VIEW_CODES.INVENTORY_DETAIL.
 */
package com.welterex.tripleplay.models.Inventory;

import com.welterex.tripleplay.models.BaseAdapterModel;

import java.io.Serializable;

import galbeza.framework.utility.AppConstants;

public class Inventories extends BaseAdapterModel implements Serializable {

    /**
     * None of these fields carry Gson annotations. Java serialization of the whole object succeeds
     * only if the nested Inventory_ and InventoriesSubDetails are Serializable too.
     */
    private Inventory_ inventory;
    private CheckoutDetails checkoutDetail;
    private InventoriesSubDetails subDetail;
    /**
     * A plain int code that reads as 0 until it is set.
     */
    private int isReturnSelectedType;
    /**
     * Visibility and selection both start false for every new row.
     */
    private boolean isVisible = false;
    private boolean isSelected = false;
    /**
     * The entered values are primitives, so an unset quantity or range reads as 0, not null. This
     * class stores them without comparing start to end or the quantity to the checkout counts.
     */
    private int enteredQty;
    private int enteredStartRange;
    private int enteredEndRange;
    private String productCondition;
    private String productName;

    public InventoriesSubDetails getSubDetail() {
        return subDetail;
    }

    public void setSubDetail(InventoriesSubDetails subDetail) {
        this.subDetail = subDetail;
    }

    public CheckoutDetails getCheckoutDetail() {
        return checkoutDetail;
    }

    public void setCheckoutDetail(CheckoutDetails checkoutDetail) {
        this.checkoutDetail = checkoutDetail;
    }

    public Inventory_ getInventory() {
        return inventory;
    }

    public void setInventory(Inventory_ inventory) {
        this.inventory = inventory;
    }

    public int getIsReturnSelectedType() {
        return isReturnSelectedType;
    }

    public void setIsReturnSelectedType(int isReturnSelectedType) {
        this.isReturnSelectedType = isReturnSelectedType;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getEnteredQty() {
        return enteredQty;
    }

    public void setEnteredQty(int enteredQty) {
        this.enteredQty = enteredQty;
    }

    public int getEnteredStartRange() {
        return enteredStartRange;
    }

    public void setEnteredStartRange(int enteredStartRange) {
        this.enteredStartRange = enteredStartRange;
    }

    public int getEnteredEndRange() {
        return enteredEndRange;
    }

    public void setEnteredEndRange(int enteredEndRange) {
        this.enteredEndRange = enteredEndRange;
    }

    /**
     * Returns the same constant for every instance, whatever its field values.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.INVENTORY_DETAIL;
    }


    public String getProductCondition() {
        return productCondition;
    }

    public void setProductCondition(String productCondition) {
        this.productCondition = productCondition;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
