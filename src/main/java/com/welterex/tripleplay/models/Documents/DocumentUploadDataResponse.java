/*
 * Wraps an API response whose "data" member is a list of DocumentUploadData. It also holds two
 * further lists, IdProof and addressProof, which carry no Gson annotations.
 */
package com.welterex.tripleplay.models.Documents;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DocumentUploadDataResponse extends BaseApiResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private List<DocumentUploadData> data = null;
    /**
     * All three lists start null, so callers must check for null before iterating. setIdProof
     * writes the capitalised field IdProof.
     */
    private List<DocumentUploadData> IdProof = null;

    private List<DocumentUploadData> addressProof = null;

    public List<DocumentUploadData> getData() {
        return data;
    }

    public void setData(List<DocumentUploadData> data) {
        this.data = data;
    }

    public List<DocumentUploadData> getIdProof() {
        return IdProof;
    }

    public void setIdProof(List<DocumentUploadData> idProof) {
        IdProof = idProof;
    }

    public List<DocumentUploadData> getAddressProof() {
        return addressProof;
    }

    public void setAddressProof(List<DocumentUploadData> addressProof) {
        this.addressProof = addressProof;
    }
}
