/*
 * Holds one plan's details, the payment details and type labels for an order, mapped by Gson.
 */
package com.welterex.tripleplay.models.CustomerDetails;

import com.welterex.tripleplay.models.Services.PlanData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderPaymentDetails implements Serializable {

    @Expose
    @SerializedName("planDetails")
    private PlanDetails planDetails;
    @Expose
    @SerializedName("paymentDetails")
    private PaymentDetails paymentDetails;

    @Expose
    @SerializedName("billType")
    private String billType;
    @Expose
    @SerializedName("serviceType")
    private String serviceType;
    @Expose
    @SerializedName("applicationType")
    private String applicationType;

    /**
     * Each loop pass replaces planDetails, so only the last element's PlanDetails remains; for
     * example a list of plans A, B yields PlanDetails built from B. An empty list leaves
     * planDetails null, and a null list throws NullPointerException at the loop.
     */
    public OrderPaymentDetails(List<PlanData> plan) {
        for (PlanData planData : plan) {
            planDetails = new PlanDetails(planData);
        }
    }

    /**
     * Builds an empty instance for Gson or for callers that fill fields through setters; without
     * it the list constructor would be the only one.
     */
    public OrderPaymentDetails() {

    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }


    public PlanDetails getPlanDetails() {
        return planDetails;
    }

    public void setPlanDetails(PlanDetails planDetails) {
        this.planDetails = planDetails;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }
}
