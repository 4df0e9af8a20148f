/*
 * Wraps one pending inventory entry for a list adapter. Gson fills the nested inventory, product,
 * category, salesman, assignment, checkout and sub-detail objects from each element of
 * PendingInventoryResponse.data. A few flags and strings hold selection and collection state that
 * is set on the client. getViewType supplies the row type the adapter uses, falling back to a
 * fixed default when none was set.
 */
package com.welterex.tripleplay.models.Inventory;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.stockCategory.CategoryModel;
import com.welterex.tripleplay.models.stockCategory.ProductItemModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PendingInventoryData extends BaseAdapterModel implements Serializable {
    @SerializedName("assignmentDetail")
    @Expose
    private AssignmentDetail assignmentDetail;
    @SerializedName("category")
    @Expose
    private CategoryModel category;
    @SerializedName("checkoutDetail")
    @Expose
    private CheckoutDetails checkoutDetail;
    @SerializedName("inventory")
    @Expose
    private Inventory_ inventory;
    private boolean isCollectInv;

    private boolean isCollected;
    @SerializedName("product")
    @Expose
    private ProductItemModel product;
    /**
     * Typed as SalesmanProfileData here, while Inventory_ keeps its own salesman as a raw Object.
     */
    @SerializedName("salesman")
    @Expose
    private SalesmanProfileData salesman;
    @SerializedName("subDetail")
    @Expose
    private InventoriesSubDetails subDetail;

    private boolean isSelected;
    private String selectedType;

    private String recoverStatus;

    public String getRecoverStatus() {
        return recoverStatus;
    }

    public void setRecoverStatus(String recoverStatus) {
        this.recoverStatus = recoverStatus;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public boolean isCollectInv() {
        return isCollectInv;
    }

    public void setCollectInv(boolean collectInv) {
        isCollectInv = collectInv;
    }

    public String getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Inventory_ getInventory() {
        return inventory;
    }

    public void setInventory(Inventory_ inventory) {
        this.inventory = inventory;
    }

    public InventoriesSubDetails getSubDetail() {
        return subDetail;
    }

    public void setSubDetail(InventoriesSubDetails subDetail) {
        this.subDetail = subDetail;
    }

    public CheckoutDetails getCheckoutDetail() {
        return checkoutDetail;
    }

    public void setCheckoutDetail(CheckoutDetails checkoutDetail) {
        this.checkoutDetail = checkoutDetail;
    }

    public AssignmentDetail getAssignmentDetail() {
        return assignmentDetail;
    }

    public void setAssignmentDetail(AssignmentDetail assignmentDetail) {
        this.assignmentDetail = assignmentDetail;
    }

    public ProductItemModel getProduct() {
        return product;
    }

    public void setProduct(ProductItemModel product) {
        this.product = product;
    }

    public CategoryModel getCategory() {
        return category;
    }

    public void setCategory(CategoryModel category) {
        this.category = category;
    }

    public SalesmanProfileData getSalesman() {
        return salesman;
    }

    public void setSalesman(SalesmanProfileData salesman) {
        this.salesman = salesman;
    }

    /**
     * Treats 0, the int default of an unset viewType, as no choice and returns 43 instead. So
     * viewType 0 yields 43, viewType 7 yields 7, and a view type of 0 can never be reported.
     */
    @Override
    public int getViewType() {
        // default view type of a pending inventory item
        if (viewType == 0) {
            return 43;
        }
        return viewType;
    }
}
