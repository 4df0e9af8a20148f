/*
 * Maps one assignment record from JSON into a BaseAdapterModel. The record holds ids for itself,
 * its company, checkout and employees, a type code, a confirmation flag, a consumed quantity, a
 * ReasonData metadata object, the assigned customer's account data, two timestamps and a warranty
 * flag. Every member is a plain getter/setter pair, so callers see exactly what Gson read from the
 * response.
 */
package com.welterex.tripleplay.models.Inventory;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.ReasonData;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignmentDetail extends BaseAdapterModel{

    /**
     * All ids and counts are boxed Integers, so an absent or null key leaves them null rather than
     * 0. Unboxing one without a check throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("companyId")
    @Expose
    private Integer companyId;
    @SerializedName("checkoutId")
    @Expose
    private Integer checkoutId;
    @SerializedName("typeCode")
    @Expose
    private Integer typeCode;
    /**
     * The "metaData" object is parsed as ReasonData, so any keys ReasonData does not map are
     * ignored.
     */
    @SerializedName("metaData")
    @Expose
    private ReasonData metaData;
    @SerializedName("consumedQuantity")
    @Expose
    private Integer consumedQuantity;
    @SerializedName("employeeId")
    @Expose
    private Integer employeeId;
    /**
     * A boxed Boolean has three states: true, false, or null when the key is missing.
     */
    @SerializedName("confirmed")
    @Expose
    private Boolean confirmed;
    @SerializedName("confirmedByEmpId")
    @Expose
    private Integer confirmedByEmpId;
    /**
     * These four fields are typed as Object, so Gson fills them with its generic forms, such as a
     * map for a JSON object or a Double for a number. Callers must check the runtime type before
     * casting.
     */
    @SerializedName("company")
    @Expose
    private Object company;
    @SerializedName("employee")
    @Expose
    private Object employee;
    @SerializedName("createdByEmployee")
    @Expose
    private Object createdByEmployee;
    @SerializedName("confirmedByEmp")
    @Expose
    private Object confirmedByEmp;
    /**
     * Kept as the raw strings from the response; no date parsing happens here.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;
    /**
     * Parsed as a nested CustomerAccountData, and null when the key is absent.
     */
    @SerializedName("assignedCustomer")
    @Expose
    private CustomerAccountData assignedCustomer;
    /**
     * Unlike confirmed, this is a primitive boolean, so a missing key reads as false. Its setter
     * is named setWarrantyPeriod, without the "is" prefix.
     */
    @SerializedName("isWarrantyPeriod")
    @Expose
    private boolean isWarrantyPeriod;


    public boolean isWarrantyPeriod() {
        return isWarrantyPeriod;
    }

    public void setWarrantyPeriod(boolean warrantyPeriod) {
        isWarrantyPeriod = warrantyPeriod;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public Integer getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(Integer checkoutId) {
        this.checkoutId = checkoutId;
    }

    public Integer getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Integer typeCode) {
        this.typeCode = typeCode;
    }

    public ReasonData getMetaData() {
        return metaData;
    }

    public void setMetaData(ReasonData metaData) {
        this.metaData = metaData;
    }

    public Integer getConsumedQuantity() {
        return consumedQuantity;
    }

    public void setConsumedQuantity(Integer consumedQuantity) {
        this.consumedQuantity = consumedQuantity;
    }

    public Integer getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public Boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    public Integer getConfirmedByEmpId() {
        return confirmedByEmpId;
    }

    public void setConfirmedByEmpId(Integer confirmedByEmpId) {
        this.confirmedByEmpId = confirmedByEmpId;
    }



    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Object getCompany() {
        return company;
    }

    public void setCompany(Object company) {
        this.company = company;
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

    public Object getEmployee() {
        return employee;
    }

    public void setEmployee(Object employee) {
        this.employee = employee;
    }

    public Object getCreatedByEmployee() {
        return createdByEmployee;
    }

    public void setCreatedByEmployee(Object createdByEmployee) {
        this.createdByEmployee = createdByEmployee;
    }

    public Object getConfirmedByEmp() {
        return confirmedByEmp;
    }

    public void setConfirmedByEmp(Object confirmedByEmp) {
        this.confirmedByEmp = confirmedByEmp;
    }

    public CustomerAccountData getAssignedCustomer() {
        return assignedCustomer;
    }

    public void setAssignedCustomer(CustomerAccountData assignedCustomer) {
        this.assignedCustomer = assignedCustomer;
    }
}
