/*
 * Carries a customer's CRM account and address fields as a Gson-mapped, Java-serializable bean.
 * Most fields have only setters, so the object is mostly built up and then sent; only crmPartner,
 * crmReseller, depositeAmount and address can also be read back. The address is split into free
 * text, a house number, a service area and four location levels with associatedLevel beside them,
 * and a list of document entries travels with it.
 */
package com.welterex.tripleplay.models.CrmUserDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.Documents.DocumentData;
import java.io.Serializable;
import java.util.List;

/**
 * The CRM side of a customer: its CRM account fields and address, as kept with an eKYC customer
 * and sent as the new address of a shifting ticket.
 */
public class CrmCustomerDetails implements Serializable {

    /**
     * userId has a setter only: it is written out to the server but cannot be read back from this
     * object.
     */
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("crmPartner")
    @Expose
    private String crmPartner;
    @SerializedName("crmReseller")
    @Expose
    private String crmReseller;
    @SerializedName("salesRepresentative")
    @Expose
    private String salesRepresentative;
    /**
     * A primitive int, so it is never null: an unset deposit is serialized as 0, and a missing key
     * in the JSON leaves it at 0 on reading. The key keeps the spelling depositeAmount, which the
     * JSON must match.
     */
    @SerializedName("depositeAmount")
    @Expose
    private int depositeAmount;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("houseNo")
    @Expose
    private String houseNo;
    @SerializedName("serviceArea")
    @Expose
    private String serviceArea;
    @SerializedName("associatedLevel")
    @Expose
    private String associatedLevel;
    /**
     * The four levels are set independently through their own setters; nothing here checks that a
     * deeper level comes with the levels above it.
     */
    @SerializedName("locationLevel1")
    @Expose
    private String locationLevel1;
    @SerializedName("locationLevel2")
    @Expose
    private String locationLevel2;
    @SerializedName("locationLevel3")
    @Expose
    private String locationLevel3;
    @SerializedName("locationLevel4")
    @Expose
    private String locationLevel4;
    @SerializedName("pinCode")
    @Expose
    private String pinCode;
    /**
     * Holds DocumentData.DocList entries. The setter stores the caller's list reference, so later
     * changes to that list show up in what is serialized.
     */
    @SerializedName("documentList")
    @Expose
    private List<DocumentData.DocList> documentList;

    public void setUserId(String userId) {
        this.userId = userId;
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

    public void setSalesRepresentative(String salesRepresentative) {
        this.salesRepresentative = salesRepresentative;
    }

    public int getDepositeAmount() {
        return depositeAmount;
    }

    public void setDepositeAmount(int depositeAmount) {
        this.depositeAmount = depositeAmount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public void setAssociatedLevel(String associatedLevel) {
        this.associatedLevel = associatedLevel;
    }

    public void setLocationLevel1(String locationLevel1) {
        this.locationLevel1 = locationLevel1;
    }

    public void setLocationLevel2(String locationLevel2) {
        this.locationLevel2 = locationLevel2;
    }

    public void setLocationLevel3(String locationLevel3) {
        this.locationLevel3 = locationLevel3;
    }

    public void setLocationLevel4(String locationLevel4) {
        this.locationLevel4 = locationLevel4;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setDocumentList(List<DocumentData.DocList> documentList) {
        this.documentList = documentList;
    }
}
