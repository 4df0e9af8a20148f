package com.welterex.tripleplay.models.Question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question and answer pair of the SF form: lhs is the label, rhs the value.
 */
public class SFFormResponse {

    @SerializedName("lhs")
    @Expose
    private String lhs;
    @SerializedName("rhs")
    @Expose
    private String rhs;

    public void setLhs(String lhs) {
        this.lhs = lhs;
    }

    public void setRhs(String rhs) {
        this.rhs = rhs;
    }
}
