/*
 * Carries service-level values of a customer application as plain strings: service type, referral
 * code, ekyc timestamp and transaction id, cafSignDate, signatureSR, customer auth transaction id,
 * and the agent's ekyc transaction id and timestamp. It has no Gson annotations, and every member
 * is a getter/setter pair with no logic.
 */
package com.welterex.tripleplay.models.CustomerDetails;

import java.io.Serializable;

public class ServiceDetails implements Serializable {
    private String serviceType;
    private String refferalCode;
    /**
     * Timestamps and dates are held as raw strings, and nothing here checks their format.
     */
    private String ekycTimeStamp;
    private String cafSignDate;
    private String signatureSR;
    private String customerAuthTXNID;
    private String ekycTXNID;
    /**
     * Unlike the other fields, the two agent fields start as empty strings rather than null, so
     * reading them before any setter runs gives "" and not null.
     */
    private String agentEkycTxnId ="";
    private String agentEkycTs ="";

    public String getAgentEkycTxnId() {
        return agentEkycTxnId;
    }

    /**
     * A caller can still pass null here, which replaces the empty-string default.
     */
    public void setAgentEkycTxnId(String agentEkycTxnId) {
        this.agentEkycTxnId = agentEkycTxnId;
    }

    public String getAgentEkycTs() {
        return agentEkycTs;
    }

    public void setAgentEkycTs(String agentEkycTs) {
        this.agentEkycTs = agentEkycTs;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getRefferalCode() {
        return refferalCode;
    }

    public void setRefferalCode(String refferalCode) {
        this.refferalCode = refferalCode;
    }

    public String getEkycTimeStamp() {
        return ekycTimeStamp;
    }

    public void setEkycTimeStamp(String ekycTimeStamp) {
        this.ekycTimeStamp = ekycTimeStamp;
    }

    public String getCafSignDate() {
        return cafSignDate;
    }

    public void setCafSignDate(String cafSignDate) {
        this.cafSignDate = cafSignDate;
    }

    public String getSignatureSR() {
        return signatureSR;
    }

    public void setSignatureSR(String signatureSR) {
        this.signatureSR = signatureSR;
    }

    public String getCustomerAuthTXNID() {
        return customerAuthTXNID;
    }

    public void setCustomerAuthTXNID(String customerAuthTXNID) {
        this.customerAuthTXNID = customerAuthTXNID;
    }

    public String getEkycTXNID() {
        return ekycTXNID;
    }

    public void setEkycTXNID(String ekycTXNID) {
        this.ekycTXNID = ekycTXNID;
    }
}
