/*
 * Holds one inventory replacement record, both as Gson reads it from JSON and as a row for a list.
 * Each @SerializedName key maps to the field below it. Most fields come in old and new pairs:
 * item, category, serial number, MAC address, quantity and checkout id. Gson fills the fields, the
 * getters hand them out and the setters let callers overwrite any of them; no method checks or
 * derives a value. The record also carries a local selection flag and reports a fixed view type to
 * the BaseAdapterModel it extends.
 */
package com.welterex.tripleplay.models.Inventory;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.CrmUserDetails.CrmCustomerDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import galbeza.framework.utility.AppConstants;

/**
 * Gson leaves any field whose key is missing at its Java default, so an absent int id reads back
 * as 0 and an absent string as null. Callers cannot tell a missing value from a real zero.
 */
public class InventoryCollectionByEmployeeModel extends BaseAdapterModel {
    private boolean isSelected;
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
     * This id is a primitive, so a record without it, or with a JSON null, reads 0 rather than
     * null.
     */
    @Expose
    @SerializedName("replaceByEmpId")
    private int replaceByEmpId;
    @Expose
    @SerializedName("replaceByEmpStatus")
    private String replaceByEmpStatus;
    @Expose
    @SerializedName("stockEmpInvStatus")
    private String stockEmpInvStatus;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON token: a string stays a
     * String, a number becomes a Double, an object becomes a map and null stays null. The same
     * holds for requestSendDate, newAddress and stockEmpId.
     */
    @Expose
    @SerializedName("stockCheckinDate")
    private Object stockCheckinDate;
    @Expose
    @SerializedName("requestSendDate")
    private Object requestSendDate;
    @SerializedName("newAddress")
    @Expose
    private Object newAddress;
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Unlike the numeric ids, userId is a String; Gson also accepts a bare JSON number here and
     * keeps its text, so 42 arrives as "42".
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
    @SerializedName("oldQuantity")
    @Expose
    private int oldQuantity;
    @SerializedName("newQuantity")
    @Expose
    private int newQuantity;
    /**
     * priceAmount and discountAmount are whole ints, so JSON such as 12.5 makes Gson fail the read
     * of the whole record. Neither amount is combined with the other anywhere in this class.
     */
    @SerializedName("priceAmount")
    @Expose
    private int priceAmount;
    @SerializedName("discountAmount")
    @Expose
    private int discountAmount;
    /**
     * Gson matches the key text exactly, so changing the spelling in this annotation changes which
     * JSON key fills the field; the getter and setter keep the same spelling.
     */
    @SerializedName("replacmentType")
    @Expose
    private String replacmentType;
    @Expose
    @SerializedName("stockEmpId")
    private Object stockEmpId;
    @SerializedName("oldInventoryCheckoutId")
    @Expose
    private int oldInventoryCheckoutId;
    @SerializedName("newInventoryCheckoutId")
    @Expose
    private int newInventoryCheckoutId;
    /**
     * created and updated stay raw strings with no date parsing here, so callers that compare or
     * format them must parse the text themselves.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;

    /**
     * Gson parses this nested object into CrmCustomerDetails; if the response omits crmUser it
     * stays null, so callers of getCrmUser must check for null first.
     */
    @SerializedName("crmUser")
    @Expose
    private CrmCustomerDetails crmUser;

    /**
     * Returns the same constant for every instance, whatever the field values, so all records of
     * this class share one view code within the BaseAdapterModel scheme.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.INVENTORY_REPLACE_SUBMIT;
    }

    public CrmCustomerDetails getCrmUser() {
        return crmUser;
    }

    public void setCrmUser(CrmCustomerDetails crmUser) {
        this.crmUser = crmUser;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes only the local flag; no other field and no JSON-mapped value is touched.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getReplaceByEmpId() {
        return replaceByEmpId;
    }

    public void setReplaceByEmpId(int replaceByEmpId) {
        this.replaceByEmpId = replaceByEmpId;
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

    /**
     * Returns whatever Gson built for stockEmpId, so a numeric id comes back as a Double (7
     * arrives as 7.0) and needs a cast and conversion before use as an int.
     */
    public Object getStockEmpId() {
        return stockEmpId;
    }

    public void setStockEmpId(Object stockEmpId) {
        this.stockEmpId = stockEmpId;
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

    public String getReplaceByEmpStatus() {
        return replaceByEmpStatus;
    }

    public void setReplaceByEmpStatus(String replaceByEmpStatus) {
        this.replaceByEmpStatus = replaceByEmpStatus;
    }

    public String getStockEmpInvStatus() {
        return stockEmpInvStatus;
    }

    public void setStockEmpInvStatus(String stockEmpInvStatus) {
        this.stockEmpInvStatus = stockEmpInvStatus;
    }

    public Object getStockCheckinDate() {
        return stockCheckinDate;
    }

    public void setStockCheckinDate(Object stockCheckinDate) {
        this.stockCheckinDate = stockCheckinDate;
    }

    public Object getRequestSendDate() {
        return requestSendDate;
    }

    public void setRequestSendDate(Object requestSendDate) {
        this.requestSendDate = requestSendDate;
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

    /**
     * Here newAddress is an untyped Object, unlike the Address type in InventoryReplacementModel,
     * so a JSON object arrives as a map of keys to values rather than as an Address.
     */
    public Object getNewAddress() {
        return newAddress;
    }

    public void setNewAddress(Object newAddress) {
        this.newAddress = newAddress;
    }

    /**
     * id is separate from assignmentId and customerInventoryAssignmentId: each has its own JSON
     * key, and setting one never updates the others.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
