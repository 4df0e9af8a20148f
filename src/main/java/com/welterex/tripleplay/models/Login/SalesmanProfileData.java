/*
 * Holds the signed-in user's profile as Gson maps it from JSON, and keeps it between sessions.
 * Each field mirrors one JSON key through @SerializedName and has a plain getter and setter.
 * save() writes the whole object as JSON into Preferences under "userData", and getInstance()
 * reads that string back and rebuilds a new object with Gson, returning null when nothing is
 * stored. To change the stored profile, call getInstance(), edit the returned copy and call
 * save(); edits made without save() are lost on the next getInstance().
 */
package com.welterex.tripleplay.models.Login;

import android.text.TextUtils;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Company.CompanyModel;
import com.welterex.tripleplay.models.CrmUserDetails.CrmPartnerResponse;
import com.welterex.tripleplay.models.CrmUserDetails.CrmResellerResponse;
import com.welterex.tripleplay.models.Profile.MetaInfo;
import com.welterex.tripleplay.models.Roles.RolesAndPermissionModel;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.JsonUtil;
import galbeza.framework.utility.Preferences;

public class SalesmanProfileData extends BaseAdapterModel {

    @SerializedName("crmResellerPartnersDetails")
    @Expose
    private List<CrmPartnerResponse.CrmPartnerData> crmResellerPartnerDetails = new ArrayList<>();

    public List<CrmPartnerResponse.CrmPartnerData> getCrmResellerPartnerDetails() {
        return crmResellerPartnerDetails;
    }

    public void setCrmResellerPartnerDetails(List<CrmPartnerResponse.CrmPartnerData> crmResellerPartnerDetails) {
        this.crmResellerPartnerDetails = crmResellerPartnerDetails;
    }

    @SerializedName("reseller")
    @Expose
    private CompanyModel reseller;

    /**
     * The key "crmreseller" differs from "crmReseller" below only in case; JSON keys are
     * case-sensitive, so the first fills this details object and the second fills the String
     * field.
     */
    @SerializedName("crmreseller")
    @Expose
    private CrmResellerResponse.CrmResellerDetails crmreseller;

    @SerializedName("bankCompanyName")
    @Expose
    private String bankCompanyName;

    @SerializedName("userType")
    @Expose
    private String userType;

    @SerializedName("crmPartner")
    @Expose
    private String crmPartner;
    @SerializedName("crmReseller")
    @Expose
    private String crmReseller;

    /**
     * Defaults to an empty RolesAndPermissionModel, so getRole() is non-null when the key is
     * absent, by the same constructor rule as the partner list.
     */
    @SerializedName("role")
    @Expose
    private RolesAndPermissionModel role = new RolesAndPermissionModel();

    @SerializedName("workLocationCity")
    @Expose
    private String workLocationCity;

    /**
     * Primitive boolean flags like this one read as false when the JSON omits the key, so a
     * missing permission counts as not granted.
     */
    @SerializedName("canPaymentCollectionAdmin")
    @Expose
    private boolean canPaymentCollectionAdmin;

    @SerializedName("canAssignedInventory")
    @Expose
    private boolean canAssignedInventory;


    @SerializedName("canPaymentCollectionCrm")
    @Expose
    private boolean canPaymentCollectionCrm;

    @SerializedName("duesCollectionRole")
    @Expose
    private String duesCollectionRole;

    @SerializedName("tripleplayEmployeeId")
    @Expose
    private String tripleplayEmployeeId;

    /**
     * Boxed Boolean, unlike the permission flags, so an absent key leaves null rather than false;
     * callers unboxing getAllServices() or getAllAreas() must check for null first.
     */
    @SerializedName("allServices")
    @Expose
    private Boolean allServices;
    @SerializedName("allAreas")
    @Expose
    private Boolean allAreas;
    /**
     * Boxed Integer: null when the JSON has no id, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Typed as Object, so Gson fills it with whatever shape the JSON holds, such as a String, a
     * Double for a number, or a map for an object; callers must check the type before casting.
     */
    @SerializedName("designation")
    @Expose
    private Object designation;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Same Object typing as designation, so a URL arrives as a String but is not guaranteed to be
     * one.
     */
    @SerializedName("profilePicUrl")
    @Expose
    private Object profilePicUrl;
    @SerializedName("companyId")
    @Expose
    private Integer companyId;


    @SerializedName("department")
    @Expose
    private DepartmentData department;
    /**
     * Timestamps are kept as the raw strings from the JSON; nothing here parses them.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;
    @SerializedName("roleId")
    @Expose
    private Integer roleId;


    @SerializedName("canCheckOut")
    @Expose
    private boolean canCheckOut;

    @SerializedName("metaInfo")
    @Expose
    private MetaInfo metaInfo;

    public String getDuesCollectionRole() {
        return duesCollectionRole;
    }

    public void setDuesCollectionRole(String duesCollectionRole) {
        this.duesCollectionRole = duesCollectionRole;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCrmPartner() {
        return crmPartner;
    }

    public void setCrmPartner(String crmPartner) {
        this.crmPartner = crmPartner;
    }

    public String getCrmReseller() {
        return crmReseller;
    }

    public void setCrmReseller(String crmReseller) {
        this.crmReseller = crmReseller;
    }

    public CrmResellerResponse.CrmResellerDetails getCrmreseller() {
        return crmreseller;
    }

    public void setCrmreseller(CrmResellerResponse.CrmResellerDetails crmreseller) {
        this.crmreseller = crmreseller;
    }

    public RolesAndPermissionModel getRole() {
        return role;
    }

    public void setRole(RolesAndPermissionModel role) {
        this.role = role;
    }

    public String getWorkLocationCity() {
        return workLocationCity;
    }

    public void setWorkLocationCity(String workLocationCity) {
        this.workLocationCity = workLocationCity;
    }

    public boolean isCanPaymentCollectionAdmin() {
        return canPaymentCollectionAdmin;
    }

    public void setCanPaymentCollectionAdmin(boolean canPaymentCollectionAdmin) {
        this.canPaymentCollectionAdmin = canPaymentCollectionAdmin;
    }

    public boolean isCanPaymentCollectionCrm() {
        return canPaymentCollectionCrm;
    }

    public void setCanPaymentCollectionCrm(boolean canPaymentCollectionCrm) {
        this.canPaymentCollectionCrm = canPaymentCollectionCrm;
    }

    public String getBankCompanyName() {
        return bankCompanyName;
    }

    public void setBankCompanyName(String bankCompanyName) {
        this.bankCompanyName = bankCompanyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Object getDesignation() {
        return designation;
    }

    public void setDesignation(Object designation) {
        this.designation = designation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Object getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(Object profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(MetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }

    public Boolean getAllAreas() {
        return allAreas;
    }

    public void setAllAreas(Boolean allAreas) {
        this.allAreas = allAreas;
    }

    public Boolean getAllServices() {
        return allServices;
    }

    public void setAllServices(Boolean allServices) {
        this.allServices = allServices;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public DepartmentData getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentData department) {
        this.department = department;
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

    public boolean getCanAssignedInventory() {
        return canAssignedInventory;
    }

    public void setCanAssignedInventory(boolean canAssignedInventory) {
        this.canAssignedInventory = canAssignedInventory;
    }

    public CompanyModel getReseller() {
        return reseller;
    }

    public void setReseller(CompanyModel reseller) {
        this.reseller = reseller;
    }

    public boolean getCanCheckOut() {
        return canCheckOut;
    }

    public void setCanCheckOut(boolean canCheckOut) {
        this.canCheckOut = canCheckOut;
    }

    /**
     * Serializes this whole object through JsonUtil and overwrites any profile stored under
     * "userData"; call it after every change that must survive a restart, since getInstance()
     * returns a fresh copy each time.
     */
    public void save() {
        Preferences.saveData("userData", JsonUtil.toJson(this));
    }

    /**
     * Rebuilds a profile from the string save() stored, going through Gson directly rather than
     * JsonUtil; each call returns a new object, so two callers never share one instance.
     */
    public static SalesmanProfileData getInstance() {
        String data = Preferences.getData("userData", "");
        // The empty-string default covers both a missing entry and an empty stored value, and
        // either case returns null, so callers must handle a user who has not been saved yet.
        if (!TextUtils.isEmpty(data)) {
            // Gson throws JsonSyntaxException if the stored text is not valid JSON; nothing here
            // catches it.
            SalesmanProfileData profileData = new Gson().fromJson(data, SalesmanProfileData.class);
            return profileData;
        }
        return null;
    }

    public String getTripleplayEmployeeId() {
        return tripleplayEmployeeId;
    }

    public void setTripleplayEmployeeId(String tripleplayEmployeeId) {
        this.tripleplayEmployeeId = tripleplayEmployeeId;
    }
}
