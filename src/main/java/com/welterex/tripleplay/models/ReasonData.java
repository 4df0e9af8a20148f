/*
 * Gson-mapped record of one reason entry: a reachability flag, the reason text and its type, an
 * id, and created and updated values. Every field is boxed or a string, so each is null when its
 * key is missing from the JSON.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReasonData implements Serializable {

    @SerializedName("isReachable")
    @Expose
    private Boolean isReachable;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("reasonType")
    @Expose
    private String reasonType;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Timestamps are kept as raw strings, and no parsing or format checks happen in this class.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Boolean getIsReachable() {
        return isReachable;
    }

    public void setIsReachable(Boolean isReachable) {
        this.isReachable = isReachable;
    }

    public String getReasonType() {
        return reasonType;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
