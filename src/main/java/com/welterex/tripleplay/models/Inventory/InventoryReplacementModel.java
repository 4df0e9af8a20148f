/*
 * Holds one inventory replacement as a Gson-mapped record that can also travel by Java
 * serialization. Its fields repeat the item, category, serial, MAC address, quantity, price and
 * checkout id pairs of InventoryCollectionByEmployeeModel under the same JSON keys. It has none of
 * that class's status, date, customer or selection fields and no view type. Here newAddress is
 * typed as Address, so Gson builds an Address rather than a map. Every method is a plain getter or
 * setter with no validation.
 */
package com.welterex.tripleplay.models.Inventory;

import com.welterex.tripleplay.models.Customer.request.Address;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an instance also writes newAddress, so Address must be Serializable
 * whenever that field is non-null, or writing throws NotSerializableException. The Gson
 * annotations play no part in that path.
 */
public class InventoryReplacementModel implements Serializable {
    @SerializedName("assignmentId")
    @Expose
    private int assignmentId;
    @SerializedName("companyId")
    @Expose
    private int companyId;
    @SerializedName("customerInventoryAssignmentId")
    @Expose
    private int customerInventoryAssignmentId;
    /**
     * Typed as Address, so Gson reads a JSON object under newAddress into that class, and a
     * missing key leaves the field null.
     */
    @SerializedName("newAddress")
    @Expose
    private Address newAddress;
    /**
     * Kept as a String while every other id here is an int; Gson reads a bare JSON number into it
     * as text, so 42 becomes "42".
     */
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("oldItemName")
    @Expose
    private String oldItemName;
    @SerializedName("oldItemId")
    @Expose
    private int oldItemId;
    @SerializedName("oldItemImageUrl")
    @Expose
    private String oldItemImageUrl;
    @SerializedName("newItemName")
    @Expose
    private String newItemName;
    @SerializedName("newItemId")
    @Expose
    private int newItemId;
    @SerializedName("newItemImageUrl")
    @Expose
    private String newItemImageUrl;
    @SerializedName("oldCategoryId")
    @Expose
    private int oldCategoryId;
    @SerializedName("oldCategoryName")
    @Expose
    private String oldCategoryName;
    @SerializedName("newCategoryId")
    @Expose
    private int newCategoryId;
    @SerializedName("newCategoryName")
    @Expose
    private String newCategoryName;
    @SerializedName("oldSerialNo")
    @Expose
    private String oldSerialNo;
    @SerializedName("newSerialNo")
    @Expose
    private String newSerialNo;
    @SerializedName("oldMacAddress")
    @Expose
    private String oldMacAddress;
    @SerializedName("newMacAddress")
    @Expose
    private String newMacAddress;
    /**
     * oldQuantity and newQuantity are independent ints: nothing checks them against each other or
     * against zero, and a missing key reads as 0.
     */
    @SerializedName("oldQuantity")
    @Expose
    private int oldQuantity;
    @SerializedName("newQuantity")
    @Expose
    private int newQuantity;
    /**
     * Whole-number amounts only; a JSON value such as 12.5 for priceAmount or discountAmount makes
     * Gson fail the read of the record.
     */
    @SerializedName("priceAmount")
    @Expose
    private int priceAmount;
    @SerializedName("discountAmount")
    @Expose
    private int discountAmount;
    /**
     * Gson matches this key text exactly, so the spelling in the annotation decides which JSON key
     * fills the field, whatever the getter and setter are called.
     */
    @SerializedName("replacmentType")
    @Expose
    private String replacmentType;
    /**
     * Both checkout ids default to 0 when absent, which no caller can tell apart from a real id of
     * 0.
     */
    @SerializedName("oldInventoryCheckoutId")
    @Expose
    private int oldInventoryCheckoutId;
    @SerializedName("newInventoryCheckoutId")
    @Expose
    private int newInventoryCheckoutId;


    /**
     * Returns the same Address instance the field holds, not a copy, so a change made through the
     * returned reference changes this record's address as well.
     */
    public Address getNewAddress() {
        return newAddress;
    }

    /**
     * Accepts null, which clears the address; Gson then writes newAddress as null only if it was
     * built to serialize nulls, and otherwise leaves the key out.
     */
    public void setNewAddress(Address newAddress) {
        this.newAddress = newAddress;
    }

    public int getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(int assignmentId) {
        this.assignmentId = assignmentId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getCustomerInventoryAssignmentId() {
        return customerInventoryAssignmentId;
    }

    public void setCustomerInventoryAssignmentId(int customerInventoryAssignmentId) {
        this.customerInventoryAssignmentId = customerInventoryAssignmentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOldItemName() {
        return oldItemName;
    }

    public void setOldItemName(String oldItemName) {
        this.oldItemName = oldItemName;
    }

    public int getOldItemId() {
        return oldItemId;
    }

    public void setOldItemId(int oldItemId) {
        this.oldItemId = oldItemId;
    }

    public String getOldItemImageUrl() {
        return oldItemImageUrl;
    }

    public void setOldItemImageUrl(String oldItemImageUrl) {
        this.oldItemImageUrl = oldItemImageUrl;
    }

    public String getNewItemName() {
        return newItemName;
    }

    public void setNewItemName(String newItemName) {
        this.newItemName = newItemName;
    }

    public int getNewItemId() {
        return newItemId;
    }

    public void setNewItemId(int newItemId) {
        this.newItemId = newItemId;
    }

    public String getNewItemImageUrl() {
        return newItemImageUrl;
    }

    public void setNewItemImageUrl(String newItemImageUrl) {
        this.newItemImageUrl = newItemImageUrl;
    }

    public int getOldCategoryId() {
        return oldCategoryId;
    }

    public void setOldCategoryId(int oldCategoryId) {
        this.oldCategoryId = oldCategoryId;
    }

    public String getOldCategoryName() {
        return oldCategoryName;
    }

    public void setOldCategoryName(String oldCategoryName) {
        this.oldCategoryName = oldCategoryName;
    }

    public int getNewCategoryId() {
        return newCategoryId;
    }

    public void setNewCategoryId(int newCategoryId) {
        this.newCategoryId = newCategoryId;
    }

    public String getNewCategoryName() {
        return newCategoryName;
    }

    public void setNewCategoryName(String newCategoryName) {
        this.newCategoryName = newCategoryName;
    }

    public String getOldSerialNo() {
        return oldSerialNo;
    }

    public void setOldSerialNo(String oldSerialNo) {
        this.oldSerialNo = oldSerialNo;
    }

    public String getNewSerialNo() {
        return newSerialNo;
    }

    public void setNewSerialNo(String newSerialNo) {
        this.newSerialNo = newSerialNo;
    }

    public String getOldMacAddress() {
        return oldMacAddress;
    }

    public void setOldMacAddress(String oldMacAddress) {
        this.oldMacAddress = oldMacAddress;
    }

    public String getNewMacAddress() {
        return newMacAddress;
    }

    public void setNewMacAddress(String newMacAddress) {
        this.newMacAddress = newMacAddress;
    }

    public int getOldQuantity() {
        return oldQuantity;
    }

    public void setOldQuantity(int oldQuantity) {
        this.oldQuantity = oldQuantity;
    }

    public int getNewQuantity() {
        return newQuantity;
    }

    public void setNewQuantity(int newQuantity) {
        this.newQuantity = newQuantity;
    }

    public int getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(int priceAmount) {
        this.priceAmount = priceAmount;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getReplacmentType() {
        return replacmentType;
    }

    public void setReplacmentType(String replacmentType) {
        this.replacmentType = replacmentType;
    }

    public int getOldInventoryCheckoutId() {
        return oldInventoryCheckoutId;
    }

    public void setOldInventoryCheckoutId(int oldInventoryCheckoutId) {
        this.oldInventoryCheckoutId = oldInventoryCheckoutId;
    }

    public int getNewInventoryCheckoutId() {
        return newInventoryCheckoutId;
    }

    public void setNewInventoryCheckoutId(int newInventoryCheckoutId) {
        this.newInventoryCheckoutId = newInventoryCheckoutId;
    }
}
