/*
 * Holds one product assigned to a customer at checkout, with its name, pricing, quantity, a
 * start/end range, two reading image strings, the referrer and the amounts received, waived and
 * still pending. The stored pending amount is derived, not entered: setting the received or waiver
 * amount recomputes it as totalPrice minus received minus waiver, or sets it to zero when the item
 * is marked free. Only those two setters recompute it. Call setTotalPrice and setFree before them,
 * or the stored value will not match the current price and flag.
 */
package com.welterex.tripleplay.models;

import java.io.Serializable;

public class CutomerAssignedProduct implements Serializable {

    private String productName, readingImg1, readingImg2;
    /**
     * sellingPrice, sellingPricePerUnit and totalPrice are each set on their own; no method here
     * derives totalPrice from quantity times the per-unit price.
     */
    private double receivedAmount, sellingPricePerUnit, totalPrice, sellingPrice, pendingAmount;
    /**
     * startRange and endRange are stored as given, with no check that start is not greater than
     * end.
     */
    private int quantity, startRange, endRange, checkoutId;
    private double waiverAmount;
    /**
     * Read only inside setReceivedAmount and setWaiverAmount, so changing it afterwards leaves the
     * stored pendingAmount as it was until one of those setters runs again.
     */
    private boolean isFree;
    private String refferedBy;

    public String getReadingImg1() {
        return readingImg1;
    }

    public void setReadingImg1(String readingImg1) {
        this.readingImg1 = readingImg1;
    }

    public String getReadingImg2() {
        return readingImg2;
    }

    public void setReadingImg2(String readingImg2) {
        this.readingImg2 = readingImg2;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public double getReceivedAmountValue() {
        return receivedAmount;

    }

    /**
     * Writes the stored pendingAmount directly without recomputing it, with the same effect as
     * setPendingAmount.
     */
    public void pendingAmountValue(double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    /**
     * Returns the stored pendingAmount as last written by a setter or recomputation, which can
     * differ from what getPendingAmount returns.
     */
    public double setPendingAmountValue() {
        return pendingAmount;

    }

    /**
     * Example: totalPrice 500, receivedAmount 300 and waiverAmount 50 give 150. There is no
     * clamping, so a payment of 600 against 500 gives -150.
     */
    public void calculatependingAmountValue() {
        pendingAmount = totalPrice - receivedAmount - waiverAmount;
    }


    public void setPendingAmountValueToZero() {
        pendingAmount = 0.0;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getReceivedAmount() {
        return receivedAmount;
    }

    /**
     * Stores the amount first and then refreshes pendingAmount. A free item therefore stays at 0
     * pending whatever is received.
     */
    public void setReceivedAmount(double receivedAmount) {
        this.receivedAmount = receivedAmount;
        if (this.isFree) {
            setPendingAmountValueToZero();
        } else {
            calculatependingAmountValue();
        }
    }

    public double getWaiverAmount() {
        return waiverAmount;
    }

    /**
     * Same refresh as setReceivedAmount, so the two setters can be called in either order and the
     * last call leaves the stored value in step with both amounts.
     */
    public void setWaiverAmount(double waiverAmount) {
        this.waiverAmount = waiverAmount;
        if (this.isFree) {
            setPendingAmountValueToZero();
        } else {
            calculatependingAmountValue();
        }
    }

    /**
     * Computed on every call from the three amounts, ignoring both the stored field and isFree.
     * For a free item with total 500 and nothing received it returns 500, while
     * setPendingAmountValue returns 0.
     */
    public double getPendingAmount() {
        return totalPrice - receivedAmount - waiverAmount;
    }

    public void setPendingAmount(double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public double getSellingPricePerUnit() {
        return sellingPricePerUnit;
    }

    public void setSellingPricePerUnit(double sellingPricePerUnit) {
        this.sellingPricePerUnit = sellingPricePerUnit;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getStartRange() {
        return startRange;
    }

    public void setStartRange(int startRange) {
        this.startRange = startRange;
    }

    public int getEndRange() {
        return endRange;
    }

    public void setEndRange(int endRange) {
        this.endRange = endRange;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(int checkoutId) {
        this.checkoutId = checkoutId;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public String getRefferedBy() {
        return refferedBy;
    }

    public void setRefferedBy(String refferedBy) {
        this.refferedBy = refferedBy;
    }

}
