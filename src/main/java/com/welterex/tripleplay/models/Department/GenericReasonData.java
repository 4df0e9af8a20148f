package com.welterex.tripleplay.models.Department;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A reason of the generic CRM. isShifting marks reasons that move the connection to a new address.
 */
public class GenericReasonData implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("departmentMasterId")
    @Expose
    private Integer departmentMasterId;
    @SerializedName("isShifting")
    @Expose
    private boolean isShifting;

    public Integer getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public Integer getDepartmentMasterId() {
        return departmentMasterId;
    }

    public boolean isShifting() {
        return isShifting;
    }
}
