/*
 * Holds the details of a customer assignment: several ids, a type code, a consumed quantity, and
 * nested checkout, customer and metadata objects. It extends BaseApiResponse and is Serializable,
 * so it can be passed around as one object.
 */
package com.welterex.tripleplay.models;

import com.welterex.tripleplay.models.Inventory.CheckoutDetails;

import java.io.Serializable;

public class CustomerAssignDetailsData extends BaseApiResponse implements Serializable {
    /**
     * No field carries SerializedName, so Gson maps each one by its Java field name.
     */
    private int companyId;
    private int partnerId;
    private int checkoutId;
    private int typeCode;
    private int  employeeId;
    /**
     * Primitive ints read as 0 when never set, so a 0 can't be told apart from a missing value.
     */
    private int  consumedQuantity;
    /**
     * Java serialization of this object succeeds only if the nested CheckoutDetails,
     * CustomerRequest and MetaData instances are Serializable too; otherwise writing it throws
     * NotSerializableException.
     */
    private CheckoutDetails  checkout;
    private CustomerRequest   customer;
    private MetaData metaData;
    /**
     * productId is the only boxed number here, so it alone can be null.
     */
    private Integer productId;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public int getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(int checkoutId) {
        this.checkoutId = checkoutId;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    public int getConsumedQuantity() {
        return consumedQuantity;
    }

    public void setConsumedQuantity(int consumedQuantity) {
        this.consumedQuantity = consumedQuantity;
    }

    public CheckoutDetails getCheckout() {
        return checkout;
    }

    public void setCheckout(CheckoutDetails checkout) {
        this.checkout = checkout;
    }

    public CustomerRequest getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerRequest customer) {
        this.customer = customer;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }
}
