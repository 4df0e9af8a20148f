/*
 * Holds one product or inventory line as Gson maps it from JSON. Each annotated field is bound to
 * the key named in its @SerializedName, and the plain getters and setters read and write those
 * fields with no checks. Five fields carry no Gson annotations. Three methods derive a value
 * instead of returning a field: isSearchable matches a text against the name, getFullName joins
 * the descriptive fields into one label, and getAvalblQty subtracts consumed from the standard
 * packing quantity. The same type is the element of the products lists in SaveInventoryData and
 * StockCheckOutRequest.
 */
package com.welterex.tripleplay.models.stockCategory;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Inventory.InventoriesSubDetails;
import com.welterex.tripleplay.models.Profile.MetaInfo;
import com.welterex.tripleplay.models.Profile.WarrantyPeriod;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductModel extends BaseAdapterModel implements Serializable {


    @SerializedName("availableQty")
    @Expose
    private int availableQty;

    @SerializedName("childConsumed")
    @Expose
    private int childConsumed;

    /**
     * subDetailId and the subDetail object are read from separate keys, so either can arrive
     * without the other.
     */
    @SerializedName("subDetailId")
    @Expose
    private long subDetailId;

    @SerializedName("inventoryId")
    @Expose
    private long inventoryId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Typed as Object, so Gson fills it with whatever shape the JSON holds: a String for text, a
     * Double for a number, a list or map for an array or object, or null. Callers have to check
     * the runtime type before using it.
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

    @SerializedName("typeSpecification")
    @Expose
    private String typeSpecification;

    @SerializedName("unit")
    @Expose
    private long unit;

    @SerializedName("standardPackingQuntity")
    @Expose
    private int standardPackingQuntity;

    @SerializedName("id")
    @Expose
    private long id;

    /**
     * The nested category object and categoryId come from separate keys, so either may be present
     * without the other, and nothing here copies one into the other.
     */
    @SerializedName("category")
    @Expose
    private CategoryModel category;

    @SerializedName("categoryId")
    @Expose
    private long categoryId;

    @SerializedName("serialNo")
    @Expose
    private String serialNo;

    @SerializedName("batchNo")
    @Expose
    private String batchNo;

    @SerializedName("macAddress")
    @Expose
    private String macAddress;

    @SerializedName("created")
    @Expose
    private String created;

    @SerializedName("updated")
    @Expose
    private String updated;

    /**
     * Printed after "Avl" in getFullName.
     */
    @SerializedName("inventoryCount")
    @Expose
    private long inventoryCount;

    @SerializedName("quantity")
    @Expose
    private int quantity;

    private int eneteredQunatity;

    @SerializedName("productInfo")
    @Expose
    private ProductInfo productInfo;

    /**
     * Subtracted from standardPackingQuntity in getAvalblQty.
     */
    @SerializedName("consumed")
    @Expose
    private int consumed;


    @SerializedName("checkoutId")
    @Expose
    private int checkoutId;

    @SerializedName("assignedCount")
    @Expose
    private int assignedCount;


    @SerializedName("companyId")
    @Expose
    private int companyId;

    //price
    @SerializedName("unitPrice")
    @Expose
    private double unitPrice;

    @SerializedName("unitMrp")
    @Expose
    private double unitMrp;

    @SerializedName("taxAmount")
    @Expose
    private double taxAmount;

    /**
     * Shares accessor names with the boolean isTaxPercent. getTaxPercent and setTaxPercent(double)
     * reach this amount, while isTaxPercent() and setTaxPercent(boolean) reach the flag, so the
     * argument type decides which field a setter call changes.
     */
    @SerializedName("taxPercent")
    @Expose
    private double taxPercent;

    @SerializedName("amountWithTax")
    @Expose
    private double amountWithTax;

    /**
     * The int productId and the long id come from different keys, and no code here ties the two
     * values together.
     */
    @SerializedName("productId")
    @Expose
    private int productId;
    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;


    /**
     * A flag separate from isTaxPercent, read from its own key "taxPercentage"; nothing here keeps
     * the two in step.
     */
    @SerializedName("taxPercentage")
    @Expose
    private boolean taxPercentage;


    @SerializedName("isTaxPercent")
    @Expose
    private boolean isTaxPercent;

    @SerializedName("chargeAmount")
    @Expose
    private double chargeAmount;

    @SerializedName("chargePercent")
    @Expose
    private double chargePercent;


    @SerializedName("costPrice")
    @Expose
    private double costPrice;


    @SerializedName("pricePerUnitMeasurment")
    @Expose
    private double pricePerUnitMeasurment;

    @SerializedName("sellingPrice")
    @Expose
    private double sellingPrice;

    @SerializedName("startRange")
    @Expose
    private int startRange;
    @SerializedName("endRange")
    @Expose
    private int endRange;

    @SerializedName("warrantyPeriod")
    @Expose
    private WarrantyPeriod warrantyPeriod;

    @SerializedName("sellingPricePerUnit")
    @Expose
    private double sellingPricePerUnit;

    @SerializedName("subDetail")
    @Expose
    private InventoriesSubDetails subDetail;

    /**
     * This field and the next three carry no Gson annotations, so they follow the same rule as
     * eneteredQunatity.
     */
    private boolean isSelected;

    private boolean isAddToBackStack;

    /**
     * Holds another ProductModel by reference. Any serialization that includes this field also
     * writes the referenced object, and that object's own oldProductData, down the chain.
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

    public boolean isTaxPercent() {
        return isTaxPercent;
    }

    /**
     * Writes the isTaxPercent flag, not the taxPercent amount. A call with a double argument such
     * as setTaxPercent(18.0) resolves to the other overload instead.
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

    public void setInventoryId(long inventoryId) {
        this.inventoryId = inventoryId;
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
     * Matches in both directions after lower-casing each side: the name containing the text, or
     * the text containing the name. For the name "Fibre Cable", the text "cable" matches because
     * the name contains it, and "fibre cable 2m" matches because it contains the name, while
     * "cat6" matches neither. An empty text is contained in every string, so it matches every
     * product. Both the name and the text must be non-null, since each is lower-cased.
     */
    public boolean isSearchable(String text) {
        if (getName().toLowerCase().contains(text.toLowerCase()) || text.toLowerCase().contains(getName().toLowerCase())) {
            return true;
        } else {
            return false;
        }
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
     * Joins name, make, type and typeSpecification with " | ", then appends " |  Avl " (with two
     * spaces), inventoryCount and uom. For Cable, M1, T, S, 5 and m the result is "Cable | M1 | T
     * | S |  Avl 5 m". A null String field is printed as the word null rather than skipped.
     */
    public String getFullName() {
        return name + " | " + make + " | " + type + " | " + typeSpecification + " |  Avl " + inventoryCount + " " + uom;
    }


    /**
     * Computed on each call as standardPackingQuntity minus consumed, without reading availableQty
     * or childConsumed. For example, 10 and 3 give 7, and the result can go negative, so 10 and 12
     * give -2.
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
