/*
 * The caller fills a request body for createFollowUp through setters, and Gson writes it out as
 * JSON. The body links a follow-up to a record through type and referenceId and holds the comment
 * details and the next follow-up time. The class has no getters and no checks, so any field left
 * unset stays null.
 */
package com.welterex.tripleplay.models.Lead;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of createFollowUp. type is LEAD, ENQUIRY or TP_TASK and referenceId the id of that record.
 */
public class FollowUpRequest {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("referenceId")
    @Expose
    private Integer referenceId;
    /**
     * A separate field from referenceId, also set by the caller; the class does not tie the two
     * together.
     */
    @SerializedName("enquiryId")
    @Expose
    private Integer enquiryId;
    @SerializedName("commentedByEmployeeId")
    @Expose
    private Integer commentedByEmployeeId;
    @SerializedName("reason")
    @Expose
    private String reason;
    /**
     * An independent free-text field; nothing here requires it to be set together with reason.
     */
    @SerializedName("otherReason")
    @Expose
    private String otherReason;
    @SerializedName("remark")
    @Expose
    private String remark;
    /**
     * A boxed Boolean, so "not answered" can stay null; by Gson's default a null is omitted from
     * the JSON rather than sent as false.
     */
    @SerializedName("reachable")
    @Expose
    private Boolean reachable;
    @SerializedName("expectation")
    @Expose
    private String expectation;
    /**
     * Sent as whatever text the caller formats; no date parsing or format check happens here.
     */
    @SerializedName("nextFollowupDatetime")
    @Expose
    private String nextFollowupDatetime;

    public void setType(String type) {
        this.type = type;
    }

    public void setReferenceId(Integer referenceId) {
        this.referenceId = referenceId;
    }

    public void setEnquiryId(Integer enquiryId) {
        this.enquiryId = enquiryId;
    }

    public void setCommentedByEmployeeId(Integer commentedByEmployeeId) {
        this.commentedByEmployeeId = commentedByEmployeeId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReachable(Boolean reachable) {
        this.reachable = reachable;
    }

    public void setExpectation(String expectation) {
        this.expectation = expectation;
    }

    public void setNextFollowupDatetime(String nextFollowupDatetime) {
        this.nextFollowupDatetime = nextFollowupDatetime;
    }
}
