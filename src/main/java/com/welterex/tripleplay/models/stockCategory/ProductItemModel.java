/*
 * Holds one product or inventory line as a list row: Gson fills the annotated fields from JSON,
 * and the unannotated ones are set through setters. Besides plain accessors, it derives three
 * values from the stored fields. isSearchable matches a text query against the name, getFullName
 * builds a one-line label, and getAvalblQty computes the quantity left in a pack. Because it
 * implements Serializable, all its non-transient fields, including the unannotated ones, travel
 * with it when it is serialized.
 */
package com.welterex.tripleplay.models.stockCategory;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Inventory.InventoriesSubDetails;
import com.welterex.tripleplay.models.Profile.MetaInfo;
import com.welterex.tripleplay.models.Profile.WarrantyPeriod;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductItemModel extends BaseAdapterModel implements Serializable {

    @SerializedName("category")
    @Expose
    private CategoryModel category;

    @SerializedName("created")
    @Expose
    private String created;

    @SerializedName("updated")
    @Expose
    private String updated;

    @SerializedName("inventoryCount")
    @Expose
    private long inventoryCount;

    /**
     * isTaxPercent and taxPercentage are separate booleans filled from two different JSON keys.
     * They are read by isTaxPercent() and isTaxPercentage() respectively.
     */
    @SerializedName("isTaxPercent")
    @Expose
    private boolean isTaxPercent;

    @SerializedName("taxPercentage")
    @Expose
    private boolean taxPercentage;

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("categoryId")
    @Expose
    private long categoryId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Declared as Object, so Gson stores whatever JSON type arrives: a string, a number, a nested
     * map or a list. Callers must check the type before using it.
     */
    @SerializedName("picUrl")
    @Expose
    private Object picUrl;

    @SerializedName("metaInfo")
    @Expose
    private MetaInfo metaInfo;

    @SerializedName("uom")
    @Expose
    private String uom;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("make")
    @Expose
    private String make;

    /**
     * Used only by getAvalblQty as the pack size from which consumed is subtracted.
     */
    @SerializedName("standardPackingQuntity")
    @Expose
    private int standardPackingQuntity;

    @SerializedName("typeSpecification")
    @Expose
    private String typeSpecification;

    @SerializedName("inventoryId")
    @Expose
    private long inventoryId;

    @SerializedName("availableQty")
    @Expose
    private int availableQty;

    @SerializedName("consumed")
    @Expose
    private int consumed;

    @SerializedName("subDetailId")
    @Expose
    private long subDetailId;

    @SerializedName("childConsumed")
    @Expose
    private int childConsumed;

    @SerializedName("productId")
    @Expose
    private int productId;

    @SerializedName("quantity")
    @Expose
    private int quantity;

    @SerializedName("checkoutId")
    @Expose
    private int checkoutId;

    @SerializedName("assignedCount")
    @Expose
    private int assignedCount;

    @SerializedName("unit")
    @Expose
    private long unit;

    @SerializedName("batchNo")
    @Expose
    private String batchNo;

    @SerializedName("serialNo")
    @Expose
    private String serialNo;

    @SerializedName("macAddress")
    @Expose
    private String macAddress;

    @SerializedName("companyId")
    @Expose
    private int companyId;

    @SerializedName("costPrice")
    @Expose
    private double costPrice;

    @SerializedName("chargePercent")
    @Expose
    private double chargePercent;

    @SerializedName("chargeAmount")
    @Expose
    private double chargeAmount;

    @SerializedName("amountWithTax")
    @Expose
    private double amountWithTax;

    @SerializedName("taxPercent")
    @Expose
    private double taxPercent;

    @SerializedName("taxAmount")
    @Expose
    private double taxAmount;

    @SerializedName("unitMrp")
    @Expose
    private double unitMrp;

    @SerializedName("unitPrice")
    @Expose
    private double unitPrice;

    @SerializedName("startRange")
    @Expose
    private int startRange;

    @SerializedName("endRange")
    @Expose
    private int endRange;

    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;

    @SerializedName("subDetail")
    @Expose
    private InventoriesSubDetails subDetail;

    @SerializedName("sellingPrice")
    @Expose
    private double sellingPrice;

    @SerializedName("sellingPricePerUnit")
    @Expose
    private double sellingPricePerUnit;

    @SerializedName("pricePerUnitMeasurment")
    @Expose
    private double pricePerUnitMeasurment;

    private int eneteredQunatity;
    private boolean isSelected;
    private boolean isAddToBackStack;

    @SerializedName("warrantyPeriod")
    @Expose
    private WarrantyPeriod warrantyPeriod;

    @SerializedName("productInfo")
    @Expose
    private ProductInfo productInfo;

    /**
     * Has no Gson annotations, like avalblProductListData below. Both hold values the caller
     * attaches through the setters.
     */
    private ProductModel oldProductData;

    private long avalblProductListData;

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getUnitMrp() {
        return unitMrp;
    }

    public void setUnitMrp(double unitMrp) {
        this.unitMrp = unitMrp;
    }


    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getTaxPercent() {
        return taxPercent;
    }

    /**
     * Overload taking a double that writes the taxPercent amount. setTaxPercent(boolean) further
     * down writes the isTaxPercent flag instead. An int argument widens to this double version.
     */
    public void setTaxPercent(double taxPercent) {
        this.taxPercent = taxPercent;
    }

    public double getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(double amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public double getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public double getChargePercent() {
        return chargePercent;
    }

    public void setChargePercent(double chargePercent) {
        this.chargePercent = chargePercent;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public double getPricePerUnitMeasurment() {
        return pricePerUnitMeasurment;
    }

    public void setPricePerUnitMeasurment(double pricePerUnitMeasurment) {
        this.pricePerUnitMeasurment = pricePerUnitMeasurment;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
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

    public WarrantyPeriod getWarrantyPeriod() {
        return warrantyPeriod;
    }

    public void setWarrantyPeriod(WarrantyPeriod warrantyPeriod) {
        this.warrantyPeriod = warrantyPeriod;
    }

    public double getSellingPricePerUnit() {
        return sellingPricePerUnit;
    }

    public void setSellingPricePerUnit(double sellingPricePerUnit) {
        this.sellingPricePerUnit = sellingPricePerUnit;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getConsumed() {
        return consumed;
    }

    public void setConsumed(int consumed) {
        this.consumed = consumed;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public boolean isTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(boolean taxPercentage) {
        this.taxPercentage = taxPercentage;
    }



    /**
     * Reads the "isTaxPercent" flag, not taxPercentage.
     */
    public boolean isTaxPercent() {
        return isTaxPercent;
    }

    /**
     * Needs no "this." because the parameter name differs from the field isTaxPercent.
     */
    public void setTaxPercent(boolean taxPercent) {
        isTaxPercent = taxPercent;
    }

    public int getAvailableQty() {
        return availableQty;
    }

    public void setAvailableQty(int availableQty) {
        this.availableQty = availableQty;
    }

    public int getChildConsumed() {
        return childConsumed;
    }

    public void setChildConsumed(int childConsumed) {
        this.childConsumed = childConsumed;
    }


    public long getSubDetailId() {
        return subDetailId;
    }

    public void setSubDetailId(long subDetailId) {
        this.subDetailId = subDetailId;
    }

    public long getInventoryId() {
        return inventoryId;
    }

    /**
     * The parameter is named productId but the setter writes only inventoryId. The productId field
     * is unchanged.
     */
    public void setInventoryId(long productId) {
        this.inventoryId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(Object picUrl) {
        this.picUrl = picUrl;
    }

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(MetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getTypeSpecification() {
        return typeSpecification;
    }

    public void setTypeSpecification(String typeSpecification) {
        this.typeSpecification = typeSpecification;
    }

    public long getUnit() {
        return unit;
    }

    public void setUnit(long unit) {
        this.unit = unit;
    }

    public int getStandardPackingQuntity() {
        return standardPackingQuntity;
    }

    public void setStandardPackingQuntity(int standardPackingQuntity) {
        this.standardPackingQuntity = standardPackingQuntity;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public CategoryModel getCategory() {
        return category;
    }

    public void setCategory(CategoryModel category) {
        this.category = category;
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

    public long getInventoryCount() {
        return inventoryCount;
    }

    public void setInventoryCount(long inventoryCount) {
        this.inventoryCount = inventoryCount;
    }

    /**
     * Matches without regard to case in both directions: the name may contain the query, or the
     * query may contain the name. With name "Fiber Cable", the query "cable" matches, and so does
     * "fiber cable 10m". An empty query is contained in every string, so it matches any product. A
     * null name or null query throws NullPointerException. Lowercasing uses the default locale.
     */
    public boolean isSearchable(String query) {
        return (getName().toLowerCase().contains(query.toLowerCase()) || query.toLowerCase().contains(getName().toLowerCase()));
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }


    /**
     * Builds a label like "Cable | BrandA | Coax | RG6 |  Avl 12 m" from name, make, type,
     * typeSpecification, inventoryCount and uom. There are two spaces before "Avl". A null field
     * appears as "null". The count shown comes from inventoryCount, not availableQty.
     */
    public String getFullName() {
        return name + " | " + make + " | " + type + " | " + typeSpecification + " |  Avl " + inventoryCount + " " + uom;
    }

    /**
     * Computed as pack size minus consumed, for example 100 - 30 = 70. The result is negative if
     * consumed exceeds standardPackingQuntity. It ignores availableQty and childConsumed;
     * getAvailableQty returns the stored availableQty field instead.
     */
    public int getAvalblQty() {
        return standardPackingQuntity - consumed;
    }

    public int getEneteredQunatity() {
        return eneteredQunatity;
    }

    public void setEneteredQunatity(int eneteredQunatity) {
        this.eneteredQunatity = eneteredQunatity;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public int getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(int checkoutId) {
        this.checkoutId = checkoutId;
    }

    public int getAssignedCount() {
        return assignedCount;
    }

    public void setAssignedCount(int assignedCount) {
        this.assignedCount = assignedCount;
    }

    public InventoriesSubDetails getSubDetail() {
        return subDetail;
    }

    public void setSubDetail(InventoriesSubDetails subDetail) {
        this.subDetail = subDetail;
    }

    public boolean isAddToBackStack() {
        return isAddToBackStack;
    }

    public void setAddToBackStack(boolean addToBackStack) {
        isAddToBackStack = addToBackStack;
    }

    public ProductModel getOldProductData() {
        return oldProductData;
    }

    public void setOldProductData(ProductModel oldProductData) {
        this.oldProductData = oldProductData;
    }

    public long getAvalblProductListData() {
        return avalblProductListData;
    }

    public void setAvalblProductListData(long avalblProductListData) {
        this.avalblProductListData = avalblProductListData;
    }
}
