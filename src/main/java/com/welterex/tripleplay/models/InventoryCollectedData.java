/*
 * Gson-mapped row for one inventory item, pairing the serial, MAC and batch values recorded as
 * assigned with those recorded as collected, plus quantity, category, status and linking ids. It
 * also implements java.io.Serializable, so it can be passed whole where Java serialization is
 * used, and it reports INV_COLLECTED from getViewType. The selection flag is the one field with no
 * JSON mapping. A nested InvSubmitRequestData is a separate two-field payload of id and
 * stockEmpId.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import galbeza.framework.utility.AppConstants;

public class InventoryCollectedData extends BaseAdapterModel implements Serializable {

    @SerializedName("collectionEmpInvStatus")
    @Expose
    private String collectionEmpInvStatus;
    /**
     * assignmentId, companyId and id are primitive int, so a missing key leaves 0, which callers
     * cannot tell from a real id of 0.
     */
    @SerializedName("assignmentId")
    @Expose
    private int assignmentId;
    @SerializedName("companyId")
    @Expose
    private int companyId;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("startRange")
    @Expose
    private String startRange;
    @SerializedName("endRange")
    @Expose
    private String endRange;
    /**
     * Primitive like the ids above: an absent or null recoveredQuantity reads as 0, while quantity
     * further down is an Integer and stays null when absent.
     */
    @SerializedName("recoveredQuantity")
    @Expose
    private int recoveredQuantity;
    @SerializedName("invNotRecoverImageUrl")
    @Expose
    private String invNotRecoverImageUrl;
    /**
     * The collected and assign serial, MAC and batch fields come in matching pairs; nothing here
     * compares them or copies one set into the other, they are just stored as received.
     */
    @SerializedName("collectedItemSerialNo")
    @Expose
    private String collectedItemSerialNo;
    @SerializedName("collectedItemMacAddress")
    @Expose
    private String collectedItemMacAddress;
    @SerializedName("collectedItemBatchNo")
    @Expose
    private String collectedItemBatchNo;
    @SerializedName("assignItemSerialNo")
    @Expose
    private String assignItemSerialNo;
    @SerializedName("assignItemMacAddress")
    @Expose
    private String assignItemMacAddress;
    @SerializedName("assignItemBatchNo")
    @Expose
    private String assignItemBatchNo;
    @SerializedName("itemName")
    @Expose
    private String itemname;

    @SerializedName("crmUserId")
    @Expose
    private String crmUserId;

    private boolean isSelected;
    /**
     * The Integer fields from quantity on are null when their key is absent; unboxing them without
     * a check throws NullPointerException.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("inventoryCheckoutId")
    @Expose
    private Integer inventoryCheckoutId;
    @SerializedName("itemCondition")
    @Expose
    private String itemCondition;
    @SerializedName("customerInventoryAssignmentId")
    @Expose
    private Integer customerInventoryAssignmentId;
    @SerializedName("categoryId")
    @Expose
    private Integer categoryId;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    @SerializedName("itemId")
    @Expose
    private Integer itemId;

    /**
     * status, collectionEmpInvStatus and itemCondition are free strings; no method here checks
     * them against a fixed set.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("genericCrmId")
    @Expose
    private Integer genericCrmId;

    @SerializedName("remark")
    @Expose
    private String remark;

    @SerializedName("itemUom")
    @Expose
    private String itemUom;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCollectionEmpInvStatus() {
        return collectionEmpInvStatus;
    }

    public void setCollectionEmpInvStatus(String collectionEmpInvStatus) {
        this.collectionEmpInvStatus = collectionEmpInvStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public int getRecoveredQuantity() {
        return recoveredQuantity;
    }

    public void setRecoveredQuantity(int recoveredQuantity) {
        this.recoveredQuantity = recoveredQuantity;
    }

    public String getInvNotRecoverImageUrl() {
        return invNotRecoverImageUrl;
    }

    public void setInvNotRecoverImageUrl(String invNotRecoverImageUrl) {
        this.invNotRecoverImageUrl = invNotRecoverImageUrl;
    }

    public String getCollectedItemSerialNo() {
        return collectedItemSerialNo;
    }

    public void setCollectedItemSerialNo(String collectedItemSerialNo) {
        this.collectedItemSerialNo = collectedItemSerialNo;
    }

    public String getCollectedItemMacAddress() {
        return collectedItemMacAddress;
    }

    public void setCollectedItemMacAddress(String collectedItemMacAddress) {
        this.collectedItemMacAddress = collectedItemMacAddress;
    }

    public String getCollectedItemBatchNo() {
        return collectedItemBatchNo;
    }

    public void setCollectedItemBatchNo(String collectedItemBatchNo) {
        this.collectedItemBatchNo = collectedItemBatchNo;
    }

    public String getAssignItemSerialNo() {
        return assignItemSerialNo;
    }

    public void setAssignItemSerialNo(String assignItemSerialNo) {
        this.assignItemSerialNo = assignItemSerialNo;
    }

    public String getAssignItemMacAddress() {
        return assignItemMacAddress;
    }

    public void setAssignItemMacAddress(String assignItemMacAddress) {
        this.assignItemMacAddress = assignItemMacAddress;
    }

    public String getAssignItemBatchNo() {
        return assignItemBatchNo;
    }

    public void setAssignItemBatchNo(String assignItemBatchNo) {
        this.assignItemBatchNo = assignItemBatchNo;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getCrmUserId() {
        return crmUserId;
    }

    public void setCrmUserId(String crmUserId) {
        this.crmUserId = crmUserId;
    }

    public String getItemCondition() {
        return itemCondition;
    }

    public void setItemCondition(String itemCondition) {
        this.itemCondition = itemCondition;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getCustomerInventoryAssignmentId() {
        return customerInventoryAssignmentId;
    }

    public void setCustomerInventoryAssignmentId(Integer customerInventoryAssignmentId) {
        this.customerInventoryAssignmentId = customerInventoryAssignmentId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getInventoryCheckoutId() {
        return inventoryCheckoutId;
    }

    public void setInventoryCheckoutId(Integer inventoryCheckoutId) {
        this.inventoryCheckoutId = inventoryCheckoutId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getGenericCrmId() {
        return genericCrmId;
    }

    public void setGenericCrmId(Integer genericCrmId) {
        this.genericCrmId = genericCrmId;
    }

    public String getItemUom() {
        return itemUom;
    }

    public void setItemUom(String itemUom) {
        this.itemUom = itemUom;
    }

    /**
     * Overrides the base view type with INV_COLLECTED, so code that switches on getViewType can
     * tell these rows apart from, for instance, ImageQuestionItemModel rows, which return
     * IMAGE_QUESTION_ITEM.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.INV_COLLECTED;
    }

    /**
     * Static nested Gson payload with only id and stockEmpId; it neither extends BaseAdapterModel
     * nor implements Serializable, and both fields are primitive, so an unset one is written to
     * JSON as 0 rather than omitted.
     */
    public static class InvSubmitRequestData{

        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("stockEmpId")
        @Expose
        private int stockEmpId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStockEmpId() {
            return stockEmpId;
        }

        public void setStockEmpId(int stockEmpId) {
            this.stockEmpId = stockEmpId;
        }
    }

}
