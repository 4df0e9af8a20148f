/*
 * Maps one company record to and from JSON through Gson, each field bound to the key in its
 * @SerializedName. As a BaseAdapterModel it can also sit in an adapter list; it inherits
 * getViewType, which AllCompany overrides.
 */
package com.welterex.tripleplay.models.Company;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseAdapterModel;

/**
 * A company (reseller) as the server sends it inside profiles and customer records. AllCompany is
 * the same record as a row of the company lists.
 */
public class CompanyModel extends BaseAdapterModel {

    /**
     * Integer, not int, so a record without an id reads as null rather than 0; check for null
     * before unboxing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * gstNumber and ekycGstNo are separate keys, read and written independently; nothing here
     * copies one into the other.
     */
    @SerializedName("gstNumber")
    @Expose
    private String gstNumber;
    @SerializedName("ekycGstNo")
    @Expose
    private String ekycGstNo;
    /**
     * crmPartner and crmReseller use the same key names as CrmCustomerDetails and CustomerRequest,
     * so their values can be passed across as they are.
     */
    @SerializedName("crmPartner")
    @Expose
    private String crmPartner;
    @SerializedName("crmReseller")
    @Expose
    private String crmReseller;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGstNumber() {
        return gstNumber;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }

    public String getEkycGstNo() {
        return ekycGstNo;
    }

    public void setEkycGstNo(String ekycGstNo) {
        this.ekycGstNo = ekycGstNo;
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
}
