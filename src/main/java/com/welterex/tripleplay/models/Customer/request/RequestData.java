/*
 * Builds the JSON body for a new customer. The main constructor takes every field except metaInfo,
 * which is added afterwards through setMetaInfo. The copy constructor lets a subclass or
 * same-package code start from an existing request and keep all of its fields, metaInfo included.
 * Each address is a nested Address object, so it goes out as a sub-object with its own keys.
 */
package com.welterex.tripleplay.models.Customer.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.Profile.MetaInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Request body of postCustomerData: a new CAF customer. The keys are those of the customer record
 * (UpdateCustomerData).
 */
public class RequestData implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("additionalName")
    @Expose
    private String additionalName;
    @SerializedName("jointName")
    @Expose
    private String jointName;
    @SerializedName("jointRelation")
    @Expose
    private String jointRelation;
    @SerializedName("installationAddress")
    @Expose
    private Address installationAddress;
    @SerializedName("billingAddress")
    @Expose
    private Address billingAddress;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("altPhoneNumber")
    @Expose
    private String altPhoneNumber;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("planIds")
    @Expose
    private List<Integer> planIds;
    @SerializedName("metaInfo")
    @Expose
    private MetaInfo metaInfo;

    /**
     * No field is checked, so nulls pass straight through. planIds is kept as the same list
     * reference the caller passed, not a copy.
     */
    public RequestData(String name, String additionalName, String jointName, String jointRelation,
                       Address installationAddress, Address billingAddress, String phoneNumber, String altPhoneNumber,
                       String email, String designation, List<Integer> planIds) {
        this.name = name;
        this.additionalName = additionalName;
        this.jointName = jointName;
        this.jointRelation = jointRelation;
        this.installationAddress = installationAddress;
        this.billingAddress = billingAddress;
        this.phoneNumber = phoneNumber;
        this.altPhoneNumber = altPhoneNumber;
        this.email = email;
        this.designation = designation;
        this.planIds = planIds;
    }

    /**
     * Copies every field of another request.
     */
    protected RequestData(RequestData other) {
        // Delegates to the main constructor so the field assignments live in one place. The copy
        // is shallow: both requests share the same Address objects, planIds list and MetaInfo.
        this(other.name, other.additionalName, other.jointName, other.jointRelation, other.installationAddress,
                other.billingAddress, other.phoneNumber, other.altPhoneNumber, other.email, other.designation, other.planIds);
        // Set after delegating because the main constructor has no parameter for metaInfo.
        this.metaInfo = other.metaInfo;
    }

    public void setMetaInfo(MetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }
}
