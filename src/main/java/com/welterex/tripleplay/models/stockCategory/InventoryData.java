package com.welterex.tripleplay.models.stockCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * One inventory entry of a product within a company: its stock items (products), the product and
 * the quantity.
 */
public class InventoryData implements Serializable {

    @SerializedName("products")
    @Expose
    private List<ProductModel> products;
    @SerializedName("productInfo")
    @Expose
    private ProductInfo productInfo;
    @SerializedName("quantity")
    @Expose
    private int quantity;

    public List<ProductModel> getProducts() {
        return products;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public int getQuantity() {
        return quantity;
    }
}
