/*
 * Holds the body Gson builds for a generic CRM status change or follow-up; only setters exist, so
 * app code fills it and sends it without reading it back. Each @SerializedName fixes the JSON key,
 * and @Expose marks the field for a Gson built to require that annotation. All fields are boxed
 * types, so a field a call never sets stays null, and Gson by default leaves null fields out of
 * the JSON. A call that sets only id and status therefore sends just those two keys.
 */
package com.welterex.tripleplay.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of updateGenericCrmStatus and createFollowUpGenericCrm. Each call fills only the
 * fields it needs.
 */
public class GenericCrmUpdateStatusRequest {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reasonMasterId")
    @Expose
    private Integer reasonMasterId;
    /**
     * Boolean rather than boolean so that "not set" (null, omitted) is kept apart from an explicit
     * false, which is sent.
     */
    @SerializedName("teamChange")
    @Expose
    private Boolean teamChange;
    @SerializedName("softCloseFrom")
    @Expose
    private String softCloseFrom;
    /**
     * Double rather than double: an unset amount stays null and is left out instead of being sent
     * as 0.0.
     */
    @SerializedName("chargeAmount")
    @Expose
    private Double chargeAmount;
    @SerializedName("proofImageUrl")
    @Expose
    private String proofImageUrl;
    @SerializedName("tempDisconnectionEndDate")
    @Expose
    private String tempDisconnectionEndDate;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("genericCrmId")
    @Expose
    private Integer genericCrmId;
    @SerializedName("departmentMasterId")
    @Expose
    private Integer departmentMasterId;
    @SerializedName("type")
    @Expose
    private String type;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReasonMasterId(Integer reasonMasterId) {
        this.reasonMasterId = reasonMasterId;
    }

    public void setTeamChange(Boolean teamChange) {
        this.teamChange = teamChange;
    }

    public void setSoftCloseFrom(String softCloseFrom) {
        this.softCloseFrom = softCloseFrom;
    }

    public void setChargeAmount(Double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setProofImageUrl(String proofImageUrl) {
        this.proofImageUrl = proofImageUrl;
    }

    public void setTempDisconnectionEndDate(String tempDisconnectionEndDate) {
        this.tempDisconnectionEndDate = tempDisconnectionEndDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGenericCrmId(Integer genericCrmId) {
        this.genericCrmId = genericCrmId;
    }

    public void setDepartmentMasterId(Integer departmentMasterId) {
        this.departmentMasterId = departmentMasterId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
