/*
 * Plain Java bean holding two reading image strings, customer, internal and return assignment
 * objects, a product condition and a customer name. Setters store values without checks, so any
 * field may be null until it is set. Serializable lets the whole object travel through Java
 * serialization.
 */
package com.welterex.tripleplay.models;

import com.welterex.tripleplay.models.Partner.CustomerAssign;
import com.welterex.tripleplay.models.Partner.InternalDetailAssign;
import com.welterex.tripleplay.models.Partner.ReturnAssign;

import java.io.Serializable;

public class MetaData implements Serializable{

    /**
     * The two image values are kept as opaque strings. Nothing here checks their format or whether
     * both are set together.
     */
    private String readingImage1;
    private String readingImage2;
    /**
     * Java serialization of a MetaData succeeds only if the CustomerAssign, InternalDetailAssign
     * and ReturnAssign values stored here are themselves serializable.
     */
    private CustomerAssign customerDetails;
    private InternalDetailAssign internalDetails;
    private ReturnAssign returnDetails;
    private String productCondition;
    private String customerName;

    public String getReadingImage1() {
        return readingImage1;
    }

    public void setReadingImage1(String readingImage1) {
        this.readingImage1 = readingImage1;
    }

    public String getReadingImage2() {
        return readingImage2;
    }

    public void setReadingImage2(String readingImage2) {
        this.readingImage2 = readingImage2;
    }

    public CustomerAssign getCustomerDetails() {
        return customerDetails;
    }

    public void setCustomerDetails(CustomerAssign customerDetails) {
        this.customerDetails = customerDetails;
    }

    public InternalDetailAssign getInternalDetails() {
        return internalDetails;
    }

    public void setInternalDetails(InternalDetailAssign internalDetails) {
        this.internalDetails = internalDetails;
    }

    public ReturnAssign getReturnDetails() {
        return returnDetails;
    }

    public void setReturnDetails(ReturnAssign returnDetails) {
        this.returnDetails = returnDetails;
    }

    public String getProductCondition() {
        return productCondition;
    }

    public void setProductCondition(String productCondition) {
        this.productCondition = productCondition;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
