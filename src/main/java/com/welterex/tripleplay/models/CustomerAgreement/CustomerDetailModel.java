/*
 * Gathers everything collected about a customer for an agreement into one Serializable bean:
 * personal and contact fields, a local reference person, passport and visa fields, signatory and
 * organisation names, Aadhaar data, three addresses, uploaded ID and address proof documents,
 * chosen plans, reseller details and CRM details. Besides plain getters and setters, four builder
 * methods each copy one name triple (primary, local reference, signatory, organisation) into a
 * fresh CustomerBasicData. Only the primary builder also copies the image URL, email and mobile
 * number. No setter validates or copies its argument, so the bean holds whatever references
 * callers pass in.
 */
package com.welterex.tripleplay.models.CustomerAgreement;

import com.welterex.tripleplay.models.Company.CompanyModel;
import com.welterex.tripleplay.models.CrmUserDetails.CrmCustomerDetails;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.CustomerDetails.CustomerBasicData;
import com.welterex.tripleplay.models.Documents.DocumentUploadData;
import com.welterex.tripleplay.models.Services.PlanData;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance works only if every non-null object field is itself
 * serializable, including the Address, CompanyModel, CrmCustomerDetails, PlanData and
 * DocumentUploadData values; otherwise ObjectOutputStream throws NotSerializableException.
 */
public class CustomerDetailModel implements Serializable {
    /**
     * Primary contact fields; setFullName copies emailId, imageUrl and mobileNumber, but not
     * alternateMobileNumber.
     */
    private String emailId;
    private String imageUrl;
    private String mobileNumber;
    /**
     * First, middle and last name feed setFullName; any of them may be null, since nothing here
     * checks them.
     */
    private String firstName;
    private String middleName;
    private String lastName;
    private String alternateMobileNumber;
    private String servicesType;
    private String applicationType;
    private String fatherHusbandName;
    /**
     * Local reference person: the three name parts feed setLocRefFullName, while the phone, PAN
     * and address stay only on this bean.
     */
    private String locRefFirstName;
    private String locRefMiddleName;
    private String locRefLastName;
    private String locRefPhoneNumber;
    private String locRefPanNumber;
    private Address locRefAddress;
    /**
     * Dates are kept as plain strings, here and in passValidUpto, vizaUpto and billDate; this
     * class does no parsing or format check, so callers must agree on the format.
     */
    private String dateOfBirth;
    private String gender;
    private String nationality;
    /**
     * otherNation sits next to nationality, but this class does not tie them together, so both can
     * hold values at once.
     */
    private String otherNation;
    private String passportNumber;
    private String ontSerialNumber;
    private String passValidUpto;
    private String vizaType;
    private String salesmanImageUrl;
    private String vizaUpto;
    /**
     * Signatory name parts, which setAuthFullName reads together.
     */
    private String firstNameSig;
    private String middleNameSig;
    private String lastNameSig;
    private String designation;
    /**
     * Organisation name parts, which setOrgFullName reads together.
     */
    private String firstNameOrg;
    private String middleNameOrg;
    private String lastNameOrg;
    private String aadharNumber;
    /**
     * The field keeps the is prefix while the accessors are isAadharVerified and
     * setAadharVerified, so tools that name by field and tools that name by bean property see
     * different names; it defaults to false.
     */
    private boolean isAadharVerified;
    private String regMobileNumber;
    /**
     * Installation, billing and local reference addresses are separate references; passing the
     * same Address to two setters makes them share one object, so editing it changes both.
     */
    private Address installationAddress;
    private String propertyType;
    private Address billingAddress;
    /**
     * The explicit null only restates the default: the document and plan lists stay null, not
     * empty, until set, so readers must null-check them before iterating.
     */
    private List<DocumentUploadData> idProofList = null;
    private String refferal;
    private List<DocumentUploadData> addressProofList = null;
    private List<PlanData> planDataList = null;
    private CompanyModel resellerDetails;
    private CrmCustomerDetails crmCustomerDetails;
    private String customerGstNumber;
    /**
     * Bill date string, with the same unchecked format as the other date fields.
     */
    private String billDate;


    public String getOntSerialNumber() {
        return ontSerialNumber;
    }

    public void setOntSerialNumber(String ontSerialNumber) {
        this.ontSerialNumber = ontSerialNumber;
    }

    public String getSalesmanImageUrl() {
        return salesmanImageUrl;
    }

    public void setSalesmanImageUrl(String salesmanImageUrl) {
        this.salesmanImageUrl = salesmanImageUrl;
    }

    public CrmCustomerDetails getCrmCustomerDetails() {
        return crmCustomerDetails;
    }

    /**
     * The CRM customer record is kept alongside the flat fields here, and nothing in this class
     * syncs the two, so a name set in one is not copied to the other.
     */
    public void setCrmCustomerDetails(CrmCustomerDetails crmCustomerDetails) {
        this.crmCustomerDetails = crmCustomerDetails;
    }

    public String getCustomerGstNumber() {
        return customerGstNumber;
    }

    public void setCustomerGstNumber(String customerGstNumber) {
        this.customerGstNumber = customerGstNumber;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public boolean isAadharVerified() {
        return isAadharVerified;
    }

    public void setAadharVerified(boolean aadharVerified) {
        isAadharVerified = aadharVerified;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Despite the name, nothing on this bean changes: each call builds a new CustomerBasicData
     * from the primary name parts and also copies the image URL, email and mobile number. Later
     * edits to this bean therefore do not reach an object returned earlier.
     */
    public CustomerBasicData setFullName() {
        CustomerBasicData customerBasicData = new CustomerBasicData(firstName, middleName, lastName);
        customerBasicData.setImageUrl(imageUrl);
        customerBasicData.setEmailId(emailId);
        customerBasicData.setMobileNumber(mobileNumber);
        return customerBasicData;
    }

    /**
     * Builds a new CustomerBasicData from the local reference name parts only; unlike setFullName,
     * it does not set the image URL, email or mobile number.
     */
    public CustomerBasicData setLocRefFullName() {
        CustomerBasicData customerBasicData = new CustomerBasicData(locRefFirstName, locRefMiddleName, locRefLastName);
        return customerBasicData;
    }

    /**
     * Same pattern for the organisation name parts.
     */
    public CustomerBasicData setOrgFullName() {
        CustomerBasicData customerBasicData = new CustomerBasicData(firstNameOrg, middleNameOrg, lastNameOrg);
        return customerBasicData;
    }

    /**
     * Same pattern for the signatory (Sig) name parts.
     */
    public CustomerBasicData setAuthFullName() {
        CustomerBasicData customerBasicData = new CustomerBasicData(firstNameSig, middleNameSig, lastNameSig);
        return customerBasicData;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAlternateMobileNumber() {
        return alternateMobileNumber;
    }

    public void setAlternateMobileNumber(String alternateMobileNumber) {
        this.alternateMobileNumber = alternateMobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getLocRefPhoneNumber() {
        return locRefPhoneNumber;
    }

    public void setLocRefPhoneNumber(String locRefPhoneNumber) {
        this.locRefPhoneNumber = locRefPhoneNumber;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * bean; the same holds for the two document list getters.
     */
    public List<PlanData> getPlanDataList() {
        return planDataList;
    }

    /**
     * Stores the caller's list reference as is; passing null makes the getter return null again.
     */
    public void setPlanDataList(List<PlanData> planDataList) {
        this.planDataList = planDataList;
    }

    public String getFatherHusbandName() {
        return fatherHusbandName;
    }

    public String getServicesType() {
        return servicesType;
    }

    public void setServicesType(String servicesType) {
        this.servicesType = servicesType;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public void setFatherHusbandName(String fatherHusbandName) {
        this.fatherHusbandName = fatherHusbandName;
    }

    public String getLocRefFirstName() {
        return locRefFirstName;
    }

    public void setLocRefFirstName(String locRefFirstName) {
        this.locRefFirstName = locRefFirstName;
    }

    public String getLocRefMiddleName() {
        return locRefMiddleName;
    }

    public void setLocRefMiddleName(String locRefMiddleName) {
        this.locRefMiddleName = locRefMiddleName;
    }

    public String getLocRefLastName() {
        return locRefLastName;
    }

    public void setLocRefLastName(String locRefLastName) {
        this.locRefLastName = locRefLastName;
    }

    public String getLocRefPanNumber() {
        return locRefPanNumber;
    }

    public void setLocRefPanNumber(String locRefPanNumber) {
        this.locRefPanNumber = locRefPanNumber;
    }

    public Address getLocRefAddress() {
        return locRefAddress;
    }

    public void setLocRefAddress(Address locRefAddress) {
        this.locRefAddress = locRefAddress;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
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

    public String getOtherNation() {
        return otherNation;
    }

    public void setOtherNation(String otherNation) {
        this.otherNation = otherNation;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public String getPassValidUpto() {
        return passValidUpto;
    }

    public void setPassValidUpto(String passValidUpto) {
        this.passValidUpto = passValidUpto;
    }

    public String getVizaType() {
        return vizaType;
    }

    public void setVizaType(String vizaType) {
        this.vizaType = vizaType;
    }

    public String getVizaUpto() {
        return vizaUpto;
    }

    public void setVizaUpto(String vizaUpto) {
        this.vizaUpto = vizaUpto;
    }

    public String getFirstNameSig() {
        return firstNameSig;
    }

    public void setFirstNameSig(String firstNameSig) {
        this.firstNameSig = firstNameSig;
    }

    public String getMiddleNameSig() {
        return middleNameSig;
    }

    public void setMiddleNameSig(String middleNameSig) {
        this.middleNameSig = middleNameSig;
    }

    public String getLastNameSig() {
        return lastNameSig;
    }

    public void setLastNameSig(String lastNameSig) {
        this.lastNameSig = lastNameSig;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getFirstNameOrg() {
        return firstNameOrg;
    }

    public void setFirstNameOrg(String firstNameOrg) {
        this.firstNameOrg = firstNameOrg;
    }

    public String getMiddleNameOrg() {
        return middleNameOrg;
    }

    public void setMiddleNameOrg(String middleNameOrg) {
        this.middleNameOrg = middleNameOrg;
    }

    public String getLastNameOrg() {
        return lastNameOrg;
    }

    public void setLastNameOrg(String lastNameOrg) {
        this.lastNameOrg = lastNameOrg;
    }

    public String getAadharNumber() {
        return aadharNumber;
    }

    public void setAadharNumber(String aadharNumber) {
        this.aadharNumber = aadharNumber;
    }

    public String getRegMobileNumber() {
        return regMobileNumber;
    }

    public void setRegMobileNumber(String regMobileNumber) {
        this.regMobileNumber = regMobileNumber;
    }

    public Address getInstallationAddress() {
        return installationAddress;
    }

    public void setInstallationAddress(Address installationAddress) {
        this.installationAddress = installationAddress;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public Address getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }

    public List<DocumentUploadData> getIdProofList() {
        return idProofList;
    }

    public void setIdProofList(List<DocumentUploadData> idProofList) {
        this.idProofList = idProofList;
    }

    public String getRefferal() {
        return refferal;
    }

    public void setRefferal(String refferal) {
        this.refferal = refferal;
    }

    public List<DocumentUploadData> getAddressProofList() {
        return addressProofList;
    }

    public void setAddressProofList(List<DocumentUploadData> addressProofList) {
        this.addressProofList = addressProofList;
    }

    public CompanyModel getResellerDetails() {
        return resellerDetails;
    }

    /**
     * Stores the reference without copying, as every setter in this class does.
     */
    public void setResellerDetails(CompanyModel resellerDetails) {
        this.resellerDetails = resellerDetails;
    }
}
