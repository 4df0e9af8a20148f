/*
 * Holds one inventory record as Gson maps it from JSON, with plain getters and setters and no
 * logic of its own. Typed fields carry ids, amounts, timestamps and meta information. Fields whose
 * JSON shape the class does not fix are declared as Object, so Gson fills them with whatever maps,
 * lists, strings, numbers or booleans the payload holds. Instances are nested inside
 * PendingInventoryData and can travel through Java serialization as a whole, which needs every
 * non-null field value, MetaInfo included, to be serializable too.
 */
package com.welterex.tripleplay.models.Inventory;

import com.welterex.tripleplay.models.Profile.MetaInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Inventory_ implements Serializable {

    /**
     * Kept as the raw JSON string, and the same holds for created and updated; no date parsing or
     * format check happens here.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON token: a number such as 12
     * arrives as the Double 12.0, a string as String, an object as a map and an array as a list.
     * Callers must check the type before casting, and the other Object fields below behave the
     * same way.
     */
    @SerializedName("voucherNumber")
    @Expose
    private Object voucherNumber;
    @SerializedName("voucherDate")
    @Expose
    private Object voucherDate;
    @SerializedName("billNumber")
    @Expose
    private Object billNumber;
    @SerializedName("billDate")
    @Expose
    private Object billDate;
    @SerializedName("metaInfo")
    @Expose
    private MetaInfo metaInfo;
    @SerializedName("attachments")
    @Expose
    private Object attachments;
    /**
     * A boxed Double, so a missing or null amount stays null and callers must check it before
     * unboxing.
     */
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("charges")
    @Expose
    private Object charges;
    /**
     * Unlike amount and totalAmount this is a primitive, so a payload without taxAmount leaves it
     * at 0.0 instead of null.
     */
    @SerializedName("taxAmount")
    @Expose
    private double taxAmount;
    @SerializedName("totalAmount")
    @Expose
    private Double totalAmount;

    @SerializedName("challanNo")
    @Expose
    private Object challanNo;
    @SerializedName("vendorId")
    @Expose
    private Integer vendorId;

    @SerializedName("fromCompanyId")
    @Expose
    private Integer fromCompanyId;
    @SerializedName("companyId")
    @Expose
    private Integer companyId;
    @SerializedName("salesmanId")
    @Expose
    private Integer salesmanId;
    @SerializedName("stockTransferEmployeeId")
    @Expose
    private Integer stockTransferEmployeeId;
    /**
     * Integer codes and ids are boxed, so an absent key stays null rather than becoming 0.
     */
    @SerializedName("inventoryTypeCode")
    @Expose
    private Integer inventoryTypeCode;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;
    @SerializedName("purposeCode")
    @Expose
    private Integer purposeCode;

    /**
     * Starts as null and is replaced only when the key is present, so an absent products array
     * makes getProducts return null rather than an empty list. The elements are untyped Gson
     * values.
     */
    @SerializedName("products")
    @Expose
    private List<Object> products = null;

    @SerializedName("voucherRecipientName")
    @Expose
    private Object voucherRecipientName;

    @SerializedName("billRecipientName")
    @Expose
    private Object billRecipientName;


    /**
     * Boxed Boolean, so it has three states: true, false, and null when the key is missing.
     */
    @SerializedName("isCompleted")
    @Expose
    private Boolean isCompleted;

    @SerializedName("vendor")
    @Expose
    private Object vendor;

    @SerializedName("company")
    @Expose
    private Object company;

    @SerializedName("salesman")
    @Expose
    private Object salesman;

    @SerializedName("user")
    @Expose
    private Object user;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getVendorId() {
        return vendorId;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }

    public Integer getFromCompanyId() {
        return fromCompanyId;
    }

    public void setFromCompanyId(Integer fromCompanyId) {
        this.fromCompanyId = fromCompanyId;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public Integer getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(Integer salesmanId) {
        this.salesmanId = salesmanId;
    }

    public Integer getPurposeCode() {
        return purposeCode;
    }

    public void setPurposeCode(Integer purposeCode) {
        this.purposeCode = purposeCode;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * Autoboxes the primitive field, so this never returns null; a record without tax reports 0.0.
     */
    public Double getTaxAmount() {
        return taxAmount;
    }

    /**
     * Unboxes its argument into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }


    public Object getVoucherNumber() {
        return voucherNumber;
    }

    public void setVoucherNumber(Object voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    public Object getVoucherDate() {
        return voucherDate;
    }

    public void setVoucherDate(Object voucherDate) {
        this.voucherDate = voucherDate;
    }

    public Object getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(Object billNumber) {
        this.billNumber = billNumber;
    }

    public Object getBillDate() {
        return billDate;
    }

    public void setBillDate(Object billDate) {
        this.billDate = billDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Object getVoucherRecipientName() {
        return voucherRecipientName;
    }

    public void setVoucherRecipientName(Object voucherRecipientName) {
        this.voucherRecipientName = voucherRecipientName;
    }

    public Object getBillRecipientName() {
        return billRecipientName;
    }

    public void setBillRecipientName(Object billRecipientName) {
        this.billRecipientName = billRecipientName;
    }

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(MetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }

    public Object getAttachments() {
        return attachments;
    }

    public void setAttachments(Object attachments) {
        this.attachments = attachments;
    }

    public Object getCharges() {
        return charges;
    }

    public void setCharges(Object charges) {
        this.charges = charges;
    }

    public Integer getStockTransferEmployeeId() {
        return stockTransferEmployeeId;
    }

    public void setStockTransferEmployeeId(Integer stockTransferEmployeeId) {
        this.stockTransferEmployeeId = stockTransferEmployeeId;
    }

    public Object getChallanNo() {
        return challanNo;
    }

    public void setChallanNo(Object challanNo) {
        this.challanNo = challanNo;
    }

    public Integer getInventoryTypeCode() {
        return inventoryTypeCode;
    }

    public void setInventoryTypeCode(Integer inventoryTypeCode) {
        this.inventoryTypeCode = inventoryTypeCode;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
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

    /**
     * Returns the stored list itself, so changes made through the returned reference reach this
     * record.
     */
    public List<Object> getProducts() {
        return products;
    }

    public void setProducts(List<Object> products) {
        this.products = products;
    }

    /**
     * Vendor, company, salesman and user are untyped nested objects, unlike the typed salesman in
     * PendingInventoryData, so their contents have to be read as Gson maps.
     */
    public Object getVendor() {
        return vendor;
    }

    public void setVendor(Object vendor) {
        this.vendor = vendor;
    }

    public Object getCompany() {
        return company;
    }

    public void setCompany(Object company) {
        this.company = company;
    }

    public Object getSalesman() {
        return salesman;
    }

    public void setSalesman(Object salesman) {
        this.salesman = salesman;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    /**
     * Named getIsCompleted after the field rather than isCompleted, and it returns null when the
     * payload omitted the flag.
     */
    public Boolean getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(Boolean isCompleted) {
        this.isCompleted = isCompleted;
    }
}
