/*
 * Holds one checkout line of inventory as a Serializable bean with no annotations. It has a start
 * and end range as strings, consumed and assigned counts, a separate consumedQuantity, and
 * checkout and sub-detail ids. Two derived getters compute a remaining quantity and a printable
 * range.
 */
package com.welterex.tripleplay.models.Inventory;

import java.io.Serializable;

public class CheckoutDetails implements Serializable {
    private String startRange;
    private String endRange;
    private int consumed;
    private int checkoutId;
    private int subDetailId;
    private int assignedCount;
    private int consumedQuantity;

    public String getStartRange() {
        return startRange;
    }

    public void setStartRange(String startRange) {
        this.startRange = startRange;
    }

    public String getEndRange() {
        return endRange;
    }

    public void setEndRange(String endRange) {
        this.endRange = endRange;
    }

    public int getConsumed() {
        return consumed;
    }

    public void setConsumed(int consumed) {
        this.consumed = consumed;
    }

    public int getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(int checkoutId) {
        this.checkoutId = checkoutId;
    }

    public int getSubDetailId() {
        return subDetailId;
    }

    public void setSubDetailId(int subDetailId) {
        this.subDetailId = subDetailId;
    }

    public int getAssignedCount() {
        return assignedCount;
    }

    public void setAssignedCount(int assignedCount) {
        this.assignedCount = assignedCount;
    }

    /**
     * Returns consumed minus assignedCount; for example, 10 consumed and 3 assigned gives 7. It
     * ignores consumedQuantity and can go negative.
     */
    public int getQuantity(){
        return consumed - assignedCount;
    }

    /**
     * Joins the two ranges with " - ", so "100" and "150" give "100 - 150". A null range prints as
     * "null".
     */
    public String getReading() {
        return startRange + " - " + endRange;
    }

    public int getConsumedQuantity() {
        return consumedQuantity;
    }

    public void setConsumedQuantity(int consumedQuantity) {
        this.consumedQuantity = consumedQuantity;
    }
}
