/*
 * Represents one selectable customer type of the agreement form. It is created with a type label
 * and id, then marked selected and filled with the customer's profile and location before it is
 * serialized. The selected flag is serialized along with the rest. The location parts have setters
 * only, so they are written out but not read back through this class.
 */
package com.welterex.tripleplay.models.CustomerAgreement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A customer type of the agreement form (Individual, Proprietorship, ...) and, once chosen, the
 * customer's entries (basicProfile) and picked location. Sent as is to updateCustomer.
 */
public class CustomerAgreementModel implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * A primitive int fixed at construction with no setter, so choosing a different type means
     * using a different object.
     */
    @SerializedName("customerTypeId")
    @Expose
    private int customerTypeId;
    /**
     * A primitive boolean that starts false, so it is always serialized, as false if never set.
     */
    @SerializedName("selected")
    @Expose
    private boolean selected;
    /**
     * Null until setBasicProfile is called, and getBasicProfile returns it as is, so check for
     * null before reading from it.
     */
    @SerializedName("basicProfile")
    @Expose
    private CustomerDetailModel basicProfile;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("subArea")
    @Expose
    private String subArea;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * The key is pincode in lower case here, while CrmCustomerDetails and Address use pinCode, so
     * the bodies do not share this key.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;

    public CustomerAgreementModel(String type, int customerTypeId) {
        this.type = type;
        this.customerTypeId = customerTypeId;
    }

    public String getType() {
        return type;
    }

    public int getCustomerTypeId() {
        return customerTypeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public CustomerDetailModel getBasicProfile() {
        return basicProfile;
    }

    public void setBasicProfile(CustomerDetailModel basicProfile) {
        this.basicProfile = basicProfile;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setSubArea(String subArea) {
        this.subArea = subArea;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }
}
