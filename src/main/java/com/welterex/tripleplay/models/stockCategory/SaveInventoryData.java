/*
 * Holds one saved inventory record as Gson reads it from the "data" key of SaveInventoryResponse.
 * It carries header values (vendor, companies, salesman, amounts, voucher, bill and challan
 * details) and the ProductModel lines under "products". Ids, amounts, codes and the completion
 * flag use wrapper types, so a key missing from the JSON leaves the field null rather than 0.
 * Several values arrive twice, as an id and as a nested object (companyId and company,
 * fromCompanyId and fromCompany, userId and user, vendorId and vendor, salesmanId and salesman).
 * Each pair is filled from separate keys, with nothing keeping them in step.
 */
package com.welterex.tripleplay.models.stockCategory;

import com.welterex.tripleplay.models.Company.AllCompany;
import com.welterex.tripleplay.models.Profile.MetaInfo;
import com.welterex.tripleplay.models.user.UserModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SaveInventoryData implements Serializable {

    /**
     * Unboxing any of these wrapper getters into an int or double throws NullPointerException when
     * the key was absent, so callers need a null check first. A default Gson also leaves null
     * fields out when it writes this object.
     */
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
    /**
     * amount, taxAmount and totalAmount are three separate keys. This class does not compute
     * totalAmount from the other two, and ProductModel carries its own per-line taxAmount.
     */
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("taxAmount")
    @Expose
    private Double taxAmount;
    @SerializedName("totalAmount")
    @Expose
    private Double totalAmount;
    /**
     * This field and the other Object fields take whatever JSON shape arrives (String, Double,
     * Boolean, list, map or null), so a reader has to check the runtime type. A JSON number such
     * as 12 comes back as the Double 12.0.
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
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("voucherRecipientName")
    @Expose
    private Object voucherRecipientName;
    @SerializedName("billRecipientName")
    @Expose
    private Object billRecipientName;
    @SerializedName("metaInfo")
    @Expose
    private MetaInfo metaInfo;
    @SerializedName("attachments")
    @Expose
    private Object attachments;
    @SerializedName("charges")
    @Expose
    private Object charges;
    @SerializedName("stockTransferEmployeeId")
    @Expose
    private Integer stockTransferEmployeeId;
    @SerializedName("challanNo")
    @Expose
    private String challanNo;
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


    /**
     * Stays null until Gson finds the "products" key or setProducts runs. An empty JSON array
     * gives an empty list instead, so callers have to handle both cases.
     */
    @SerializedName("products")
    @Expose
    private List<ProductModel> products = null;


    @SerializedName("vendor")
    @Expose
    private Object vendor;

    /**
     * An Integer here but a String in StockCheckOutRequest, so moving a value between the two
     * needs a conversion.
     */
    @SerializedName("purposeCode")
    @Expose
    private Integer purposeCode;

    @SerializedName("company")
    @Expose
    private AllCompany company;

    @SerializedName("fromCompany")
    @Expose
    private AllCompany fromCompany;


    @SerializedName("salesman")
    @Expose
    private Object salesman;


    @SerializedName("user")
    @Expose
    private UserModel user;


    @SerializedName("isCompleted")
    @Expose
    private Boolean isCompleted;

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

    public Double getTaxAmount() {
        return taxAmount;
    }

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

    public String getChallanNo() {
        return challanNo;
    }

    public void setChallanNo(String challanNo) {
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
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's products.
     */
    public List<ProductModel> getProducts() {
        return products;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setProducts(List<ProductModel> products) {
        this.products = products;
    }

    public Object getVendor() {
        return vendor;
    }

    public void setVendor(Object vendor) {
        this.vendor = vendor;
    }

    public AllCompany getCompany() {
        return company;
    }

    public void setCompany(AllCompany company) {
        this.company = company;
    }

    public AllCompany getFromCompany() {
        return fromCompany;
    }

    public void setFromCompany(AllCompany fromCompany) {
        this.fromCompany = fromCompany;
    }

    public Object getSalesman() {
        return salesman;
    }

    public void setSalesman(Object salesman) {
        this.salesman = salesman;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    /**
     * Reads the isCompleted field, which is null when the JSON had no "isCompleted" key. A bare if
     * (getCompleted()) then throws NullPointerException on unboxing.
     */
    public Boolean getCompleted() {
        return isCompleted;
    }

    public void setCompleted(Boolean completed) {
        isCompleted = completed;
    }

}
