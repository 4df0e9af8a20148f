/*
 * Wraps one customer application record as a Gson payload and as a list row: getViewType,
 * overriding BaseAdapterModel, returns the OFFLINE_CAFS view code so adapters render it with that
 * layout. Documents and ServiceDetails are created on first get, and the eKYC, referral and
 * CAF-date setters write through getServiceDetails, so they never hit a null holder. clone copies
 * through super.clone and casts the result back to this type.
 */
package com.welterex.tripleplay.models.CustomerDetails;

import androidx.annotation.Keep;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Company.CompanyModel;
import com.welterex.tripleplay.models.CrmUserDetails.CrmCustomerDetails;
import com.welterex.tripleplay.models.Lead.CreatedByEmployee;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import galbeza.framework.utility.AppConstants;

@Keep
public class CustomerDetailsResponse extends BaseAdapterModel implements Serializable, Cloneable {

    @Expose
    @SerializedName("customerDetails")
    private CustomerDetails customerDetails;
    @Expose
    @SerializedName("orderPaymentDetails")
    private OrderPaymentDetails orderPaymentDetails;
    /**
     * Boxed Integer, so an absent key leaves it null rather than 0; the same holds for id.
     */
    @Expose
    @SerializedName("leadId")
    private Integer leadId;
    @Expose
    @SerializedName("documents")
    private Documents documents;
    @Expose
    @SerializedName("serviceDetails")
    private ServiceDetails serviceDetails;
    @Expose
    @SerializedName("resellerDetails")
    private CompanyModel resellerDetails;
    @Expose
    @SerializedName("signatureUrl")
    private String signatureUrl;
    @Expose
    @SerializedName("ekycCreatedBySalesman")
    private CreatedByEmployee ekycCreatedBySalesman;
    @Expose
    @SerializedName("billDate")
    private String billDate;
    /**
     * Primitive boolean: an absent key leaves it false, which cannot be told apart from an
     * explicit false; cableTv behaves the same.
     */
    @Expose
    @SerializedName("isOfflineCaf")
    private boolean isOfflineCaf;
    @Expose
    @SerializedName("crmCustomerDetails")
    private CrmCustomerDetails crmCustomerDetails;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("salesmanImageUrl")
    private String salesmanImageUrl;
    @Expose
    @SerializedName("cableTv")
    private boolean cableTv;

    public boolean isCableTv() {
        return cableTv;
    }

    public void setCableTv(boolean cableTv) {
        this.cableTv = cableTv;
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

    public void setCrmCustomerDetails(CrmCustomerDetails crmCustomerDetails) {
        this.crmCustomerDetails = crmCustomerDetails;
    }

    public boolean isOfflineCaf() {
        return isOfflineCaf;
    }

    public void setOfflineCaf(boolean offlineCaf) {
        isOfflineCaf = offlineCaf;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getSignatureUrl() {
        return signatureUrl;
    }

    public void setSignatureUrl(String signatureUrl) {
        this.signatureUrl = signatureUrl;
    }

    public CustomerDetails getCustomerDetails() {
        return customerDetails;
    }

    public void setCustomerDetails(CustomerDetails customerDetails) {
        this.customerDetails = customerDetails;
    }

    public OrderPaymentDetails getOrderPaymentDetails() {
        return orderPaymentDetails;
    }

    public void setOrderPaymentDetails(OrderPaymentDetails orderPaymentDetails) {
        this.orderPaymentDetails = orderPaymentDetails;
    }

    public Integer getLeadId() {
        return leadId;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public Documents getDocuments() {
        // Creating and storing an empty Documents on first read means a later Gson serialization
        // writes an empty documents object instead of omitting the key, since Gson skips only null
        // fields by default.
        if (documents == null) {
            documents = new Documents();
        }
        return documents;
    }

    public void setDocuments(Documents documents) {
        this.documents = documents;
    }

    public ServiceDetails getServiceDetails() {
        if (serviceDetails == null) {
            serviceDetails = new ServiceDetails();
        }
        return serviceDetails;
    }

    public void setServiceDetails(ServiceDetails serviceDetails) {
        this.serviceDetails = serviceDetails;
    }

    /**
     * Goes through getServiceDetails, so a missing ServiceDetails is created first. Calling
     * setServiceDetails afterwards replaces that object and drops the value set here; the eKYC and
     * CAF-date setters below share this rule.
     */
    public void setReferralCode(String referralCode) {
        getServiceDetails().setRefferalCode(referralCode);
    }

    public CompanyModel getResellerDetails() {
        return resellerDetails;
    }

    public void setResellerDetails(CompanyModel resellerDetails) {
        this.resellerDetails = resellerDetails;
    }

    public void setEkycTxnId(String ekycTxnId) {
        getServiceDetails().setEkycTXNID(ekycTxnId);
    }

    public void setEkycTs(String timeStamp) {
        getServiceDetails().setEkycTimeStamp(timeStamp);
    }

    public void setCafSignDate(String cafSignDate) {
        getServiceDetails().setCafSignDate(cafSignDate);
    }

    public CreatedByEmployee getEkycCreatedBySalesman() {
        return ekycCreatedBySalesman;
    }

    public void setEkycCreatedBySalesman(CreatedByEmployee ekycCreatedBySalesman) {
        this.ekycCreatedBySalesman = ekycCreatedBySalesman;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * If super.clone() resolves to Object's clone, only field references are copied, so the copy
     * shares customerDetails, documents and the other nested objects with the original, and
     * changing one through either instance changes both.
     */
    @Override
    public CustomerDetailsResponse clone() throws CloneNotSupportedException {
        return (CustomerDetailsResponse) super.clone();
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.OFFLINE_CAFS;
    }
}
