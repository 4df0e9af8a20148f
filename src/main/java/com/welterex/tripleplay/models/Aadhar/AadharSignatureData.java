/*
 * Holds a signature block read by Gson. The JSON keys "SignatureValue" and "xmlns" fill its two
 * string fields, and KycResData nests one instance of it under its "Signature" key.
 */
package com.welterex.tripleplay.models.Aadhar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AadharSignatureData implements Serializable {

    @SerializedName("SignatureValue")
    @Expose
    private String signatureValue;
    @SerializedName("xmlns")
    @Expose
    private String xmlns;

    public String getSignatureValue() {
        return signatureValue;
    }

    public void setSignatureValue(String signatureValue) {
        this.signatureValue = signatureValue;
    }

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

}
