/*
 * Groups a customer's profile for Gson: names as nested CustomerBasicData objects, contact
 * strings, two Address objects for billing and installation, a city, area and sub-area chain,
 * agreement entries and a list of plans. Each accessor stores or returns the reference it is given
 * without copying or checking, so lists and nested objects handed out are shared with this
 * instance. Fields whose key is missing in incoming JSON keep their initial values: null for most,
 * an empty list for plans.
 */
package com.welterex.tripleplay.models.CustomerDetails;

import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.city_and_area.AreaData;
import com.welterex.tripleplay.models.city_and_area.CityData;
import com.welterex.tripleplay.models.city_and_area.SubAreaData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerDetails implements Serializable {

    /**
     * Starts as null rather than an empty list, so getCustomerType returns null until a setter or
     * deserialization supplies a list; callers must check before iterating.
     */
    @Expose
    @SerializedName("customerType")
    private List<CustomerAgreementModel> customerType = null;
    /**
     * Typed as CustomerBasicData, so the customerName key is expected to hold a JSON object, not a
     * plain string; the same holds for authorizedName and coordinatorName.
     */
    @Expose
    @SerializedName("customerName")
    private CustomerBasicData customerName;
    @Expose
    @SerializedName("authorizedName")
    private CustomerBasicData authorizedName;
    /**
     * Key and field keep the same spelling; the accessors follow it, so the payload key must match
     * it exactly.
     */
    @Expose
    @SerializedName("autorizedDesignation")
    private String autorizedDesignation;
    @Expose
    @SerializedName("coordinatorName")
    private CustomerBasicData coordinatorName;
    @Expose
    @SerializedName("fatherName")
    private String fatherName;
    @Expose
    @SerializedName("birthDate")
    private String birthDate;
    /**
     * The JSON key is capitalised unlike every other key here, and Gson matches keys
     * case-sensitively, so a payload sending gender in lower case leaves this field null.
     */
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("nationality")
    private String nationality;
    @Expose
    @SerializedName("localReferenceDetails")
    private LocalReferenceDetails localReferenceDetails;
    @Expose
    @SerializedName("aadharNo")
    private String aadharNo;
    @Expose
    @SerializedName("registeredNumber")
    private String registeredNumber;
    /**
     * Billing and installation addresses are separate fields of one type; nothing here copies one
     * into the other, so each must be set or sent on its own.
     */
    @Expose
    @SerializedName("billingAddress")
    private Address billingAddress;
    @Expose
    @SerializedName("installationAddress")
    private Address installationAddress;
    @Expose
    @SerializedName("propertyType")
    private String propertyType;
    @Expose
    @SerializedName("emailId")
    private String emailId;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("alternateMobile")
    private String alternateMobile;
    /**
     * City, area and sub-area are stored independently; no code here checks that the area belongs
     * to the city or the sub-area to the area.
     */
    @Expose
    @SerializedName("city")
    private CityData city;
    @Expose
    @SerializedName("area")
    private AreaData area;
    @Expose
    @SerializedName("subArea")
    private SubAreaData subArea;


    @Expose
    @SerializedName("customerGstNo")
    private String customerGstNo;
    /**
     * Public and without Gson annotations, unlike the other fields: under a Gson built to exclude
     * unannotated fields it is never read or written, otherwise it maps to the key plans. It
     * starts as an empty list, so getPlans returns a list that can be added to directly until
     * setPlans replaces it.
     */
    public List<PlanData> plans = new ArrayList<>();
    @Expose
    @SerializedName("ontSerialNo")
    private String ontSerialNo;

    public String getOntSerialNo() {
        return ontSerialNo;
    }

    public void setOntSerialNo(String ontSerialNo) {
        this.ontSerialNo = ontSerialNo;
    }

    public String getCustomerGstNo() {
        return customerGstNo;
    }

    public void setCustomerGstNo(String customerGstNo) {
        this.customerGstNo = customerGstNo;
    }

    public Address getInstallationAddress() {
        return installationAddress;
    }

    public void setInstallationAddress(Address installationAddress) {
        this.installationAddress = installationAddress;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<CustomerAgreementModel> getCustomerType() {
        return customerType;
    }

    public List<PlanData> getPlans() {
        return plans;
    }

    /**
     * Stores the given reference as is; passing null makes getPlans return null, losing the
     * empty-list default.
     */
    public void setPlans(List<PlanData> plans) {
        this.plans = plans;
    }

    public void setCustomerType(List<CustomerAgreementModel> customerType) {
        this.customerType = customerType;
    }

    public CustomerBasicData getCustomerName() {
        return customerName;
    }

    public void setCustomerName(CustomerBasicData customerName) {
        this.customerName = customerName;
    }

    public CustomerBasicData getAuthorizedName() {
        return authorizedName;
    }

    public void setAuthorizedName(CustomerBasicData authorizedName) {
        this.authorizedName = authorizedName;
    }
    public String getAutorizedDesignation() {
        return autorizedDesignation;
    }

    public void setAutorizedDesignation(String autorizedDesignation) {
        this.autorizedDesignation = autorizedDesignation;
    }

    public CustomerBasicData getCoordinatorName() {
        return coordinatorName;
    }

    public void setCoordinatorName(CustomerBasicData coordinatorName) {
        this.coordinatorName = coordinatorName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public LocalReferenceDetails getLocalReferenceDetails() {
        return localReferenceDetails;
    }

    public void setLocalReferenceDetails(LocalReferenceDetails localReferenceDetails) {
        this.localReferenceDetails = localReferenceDetails;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public void setAadharNo(String aadharNo) {
        this.aadharNo = aadharNo;
    }

    public String getRegisteredNumber() {
        return registeredNumber;
    }

    public void setRegisteredNumber(String registeredNumber) {
        this.registeredNumber = registeredNumber;
    }

    public Address getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAlternateMobile() {
        return alternateMobile;
    }

    public void setAlternateMobile(String alternateMobile) {
        this.alternateMobile = alternateMobile;
    }

    public CityData getCity() {
        return city;
    }

    public void setCity(CityData city) {
        this.city = city;
    }

    public AreaData getArea() {
        return area;
    }

    public void setArea(AreaData area) {
        this.area = area;
    }

    public SubAreaData getSubArea() {
        return subArea;
    }

    public void setSubArea(SubAreaData subArea) {
        this.subArea = subArea;
    }
}
