/*
 * Gson data object that holds in one class a company header (name, address, gst), a billing block
 * (type, cheque, charges list and total), an embedded customer record, and many inventory-item
 * fields such as prices, tax, serial and batch numbers, dates and warranty. The five- and
 * four-argument constructors split these groups. One copies the company header from another
 * instance and takes the billing block from its arguments, and the other does the reverse, so a
 * header and a billing block can be merged into a new object. Everything else moves through plain
 * getters and setters with no checks, and clone gives a shallow copy.
 */
package com.welterex.tripleplay.models.Profile;

import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.Partner.CustomerAssign;
import com.welterex.tripleplay.models.Partner.InternalDetailAssign;
import com.welterex.tripleplay.models.Partner.ReturnAssign;
import com.welterex.tripleplay.models.charges.ChargesData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MetaInfo implements Serializable , Cloneable {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("cheque")
    private String cheque;

    @Expose
    @SerializedName("companyName")
    private String companyName;

    @Expose
    @SerializedName("companyAddress")
    private String companyAddress;

    @Expose
    @SerializedName("gst")
    private String gst;

    /**
     * Field name and JSON key differ: the payload uses chargesList, so any JSON built or read
     * elsewhere must use that key, not chargesDataList.
     */
    @Expose
    @SerializedName("chargesList")
    private List<ChargesData> chargesDataList;

    /**
     * A primitive, so a missing totalAmount key reads as 0.0 and cannot be told apart from a real
     * zero, unlike the Double fields further down, which stay null when absent.
     */
    @Expose
    @SerializedName("totalAmount")
    private double totalAmount;

    private InternalDetailAssign internalDetailAssign;

    private ReturnAssign returnAssign;
    private CustomerAssign customerAssign;

    /**
     * Takes the billing block from the arguments and copies name, address and gst from metaInfo,
     * which must not be null or the first getter call throws NullPointerException. The charges
     * list is stored as passed, not copied. Example: new MetaInfo(type, cheque, header, charges,
     * 250.0) gives header's company fields with a total of 250.0.
     */
    public MetaInfo(String type, String cheque, MetaInfo metaInfo, List<ChargesData> chargesDataList, double totalAmount) {
        this.type = type;
        this.cheque = cheque;
        this.companyName = metaInfo.getCompanyName();
        this.companyAddress = metaInfo.getCompanyAddress();
        this.gst = metaInfo.getGst();
        this.chargesDataList = chargesDataList;
        this.totalAmount = totalAmount;
    }

    /**
     * Mirror of the constructor above: the company fields come from the arguments, and type,
     * cheque, totalAmount and chargesDataList come from metaInfo. A null metaInfo is allowed and
     * leaves those four at null, null, 0.0 and null. The charges list reference is shared with
     * metaInfo, so editing one object's list changes the other's.
     */
    public MetaInfo(String companyName, String companyAddress, String gst, MetaInfo metaInfo) {
        this.companyName = companyName;
        this.companyAddress = companyAddress;
        this.gst = gst;

        if (metaInfo != null){
            this.type = metaInfo.getType();
            this.cheque = metaInfo.getCheque();
            this.totalAmount = metaInfo.getTotalAmount();
            this.chargesDataList = metaInfo.getChargesDataList();
        }
    }

    /**
     * No-argument constructor, which Gson uses when present and which callers can fill through
     * setters; every field starts null except totalAmount at 0.0.
     */
    public MetaInfo() {

    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCheque() {
        return cheque;
    }

    public void setCheque(String cheque) {
        this.cheque = cheque;
    }

    /**
     * Returns the stored list itself, so a caller's changes appear in this object and in any
     * object that shares the list through a constructor or clone.
     */
    public List<ChargesData> getChargesDataList() {
        return chargesDataList;
    }

    public void setChargesDataList(List<ChargesData> chargesDataList) {
        this.chargesDataList = chargesDataList;
    }

    public CustomerDetailsResponse getCustomerJson() {
        return customerJson;
    }

    public void setCustomerJson(CustomerDetailsResponse customerJson) {
        this.customerJson = customerJson;
    }

    /**
     * Declared below its accessors but mapped like the others, under the customerJson key, as a
     * nested CustomerDetailsResponse object.
     */
    @Expose
    @SerializedName("customerJson")
    private CustomerDetailsResponse customerJson;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public CustomerAssign getCustomerAssign() {
        return customerAssign;
    }

    public void setCustomerAssign(CustomerAssign customerAssign) {
        this.customerAssign = customerAssign;
    }

    public ReturnAssign getReturnAssign() {
        return returnAssign;
    }

    public void setReturnAssign(ReturnAssign returnAssign) {
        this.returnAssign = returnAssign;
    }

    public InternalDetailAssign getInternalDetailAssign() {
        return internalDetailAssign;
    }

    public void setInternalDetailAssign(InternalDetailAssign internalDetailAssign) {
        this.internalDetailAssign = internalDetailAssign;
    }

    /**
     * Sets only the company fields; with no source object to copy from, type, cheque and
     * chargesDataList stay null and totalAmount stays 0.0.
     */
    public MetaInfo(String companyName, String companyAddress, String gst) {
        this.companyName = companyName;
        this.companyAddress = companyAddress;
        this.gst = gst;

    }

    @Expose
    @SerializedName("inventoryId")
    private Integer inventoryId;
    /**
     * The JSON key keeps the spelling standardPackingQuntity; the SerializedName must keep
     * matching the payload even if the field is renamed.
     */
    @Expose
    @SerializedName("standardPackingQuntity")
    private Integer standardPackingQuntity;
    /**
     * From here on the numeric fields are wrappers, so a key missing from the JSON leaves them
     * null; unboxing one into a double or int throws NullPointerException.
     */
    @Expose
    @SerializedName("unitPrice")
    private Double unitPrice;
    @Expose
    @SerializedName("unitMrp")
    private Double unitMrp;
    @Expose
    @SerializedName("taxAmount")
    private Double taxAmount;
    @Expose
    @SerializedName("taxPercent")
    private Double taxPercent;
    /**
     * Two separate Boolean flags come from the keys taxPercentage and isTaxPercent.
     * setTaxPercentage writes this one, while setTaxPercent(Boolean) writes isTaxPercent below, so
     * the two can disagree.
     */
    @Expose
    @SerializedName("taxPercentage")
    private Boolean taxPercentage;

    @Expose
    @SerializedName("isTaxPercent")
    private Boolean isTaxPercent;

    @Expose
    @SerializedName("amountWithTax")
    private Double amountWithTax;
    @Expose
    @SerializedName("chargeAmount")
    private Double chargeAmount;
    @Expose
    @SerializedName("chargePercent")
    private Double chargePercent;
    @Expose
    @SerializedName("costPrice")
    private Double costPrice;
    @Expose
    @SerializedName("pricePerUnitMeasurment")
    private Double pricePerUnitMeasurment;
    @Expose
    @SerializedName("sellingPrice")
    private Double sellingPrice;
    @Expose
    @SerializedName("serialNo")
    private String serialNo;
    /**
     * Typed as Object, so Gson fills these four with whatever the JSON holds: a String for text, a
     * Double for any number, a Boolean, a List, or a Map for an object. Callers must check the
     * runtime type before casting.
     */
    @Expose
    @SerializedName("batchNo")
    private Object batchNo;
    @Expose
    @SerializedName("macAddress")
    private Object macAddress;
    @Expose
    @SerializedName("startRange")
    private Object startRange;
    @Expose
    @SerializedName("endRange")
    private Object endRange;
    /**
     * Nested object mapped to WarrantyPeriod; clone copies only the reference, so the clone and
     * the original share it.
     */
    @Expose
    @SerializedName("warrantyPeriod")
    private WarrantyPeriod warrantyPeriod;
    @Expose
    @SerializedName("sellingPricePerUnit")
    private Double sellingPricePerUnit;
    @Expose
    @SerializedName("companyId")
    private Integer companyId;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("consumed")
    private Integer consumed;
    @Expose
    @SerializedName("productId")
    private Integer productId;
    @Expose
    @SerializedName("categoryId")
    private Integer categoryId;
    /**
     * Timestamps here and expiryDate below are kept as raw strings, with no parsing or format
     * check in this class.
     */
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("updated")
    private String updated;

    @Expose
    @SerializedName("expiryDate")
    private String expiryDate;

    public Integer getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(Integer inventoryId) {
        this.inventoryId = inventoryId;
    }

    public Integer getStandardPackingQuntity() {
        return standardPackingQuntity;
    }

    public void setStandardPackingQuntity(Integer standardPackingQuntity) {
        this.standardPackingQuntity = standardPackingQuntity;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Double getUnitMrp() {
        return unitMrp;
    }

    public void setUnitMrp(Double unitMrp) {
        this.unitMrp = unitMrp;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Double getTaxPercent() {
        return taxPercent;
    }

    // Boolean overload stores the isTaxPercent flag, not the percentage value
    public void setTaxPercent(Boolean taxPercent) {
        isTaxPercent = taxPercent;
    }

    /**
     * Overload choice follows the argument's static type: setTaxPercent(18.0) lands here and sets
     * the percentage, setTaxPercent(true) boxes to Boolean and sets the flag, and a bare null
     * matches both and does not compile.
     */
    public void setTaxPercent(Double taxPercent) {
        this.taxPercent = taxPercent;
    }

    public Double getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(Double amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public Double getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(Double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public Double getChargePercent() {
        return chargePercent;
    }

    public void setChargePercent(Double chargePercent) {
        this.chargePercent = chargePercent;
    }

    public Double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Double costPrice) {
        this.costPrice = costPrice;
    }

    public Double getPricePerUnitMeasurment() {
        return pricePerUnitMeasurment;
    }

    public void setPricePerUnitMeasurment(Double pricePerUnitMeasurment) {
        this.pricePerUnitMeasurment = pricePerUnitMeasurment;
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public Object getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(Object batchNo) {
        this.batchNo = batchNo;
    }

    public Object getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(Object macAddress) {
        this.macAddress = macAddress;
    }

    public Object getStartRange() {
        return startRange;
    }

    public void setStartRange(Object startRange) {
        this.startRange = startRange;
    }

    public Object getEndRange() {
        return endRange;
    }

    public void setEndRange(Object endRange) {
        this.endRange = endRange;
    }

    public WarrantyPeriod getWarrantyPeriod() {
        return warrantyPeriod;
    }

    public void setWarrantyPeriod(WarrantyPeriod warrantyPeriod) {
        this.warrantyPeriod = warrantyPeriod;
    }

    public Double getSellingPricePerUnit() {
        return sellingPricePerUnit;
    }

    public void setSellingPricePerUnit(Double sellingPricePerUnit) {
        this.sellingPricePerUnit = sellingPricePerUnit;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getConsumed() {
        return consumed;
    }

    public void setConsumed(Integer consumed) {
        this.consumed = consumed;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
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

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Boolean getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(Boolean taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    /**
     * Object.clone makes a shallow copy. Strings and wrappers are immutable and need no copy, but
     * chargesDataList, customerJson, warrantyPeriod, the Object fields and the three assign fields
     * point to the same objects in both copies. Since the class implements Cloneable,
     * CloneNotSupportedException is not thrown here.
     */
    @Override
    public MetaInfo clone() throws CloneNotSupportedException {
        return (MetaInfo) super.clone();
    }
}
