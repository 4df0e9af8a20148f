/*
 * Carries an assignment id, a quantity and a ReasonData block as Gson maps them to or from JSON,
 * with plain getters and setters and no checks.
 */
package com.welterex.tripleplay.models.Inventory;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.ReasonData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InventoryCollectionModel extends BaseAdapterModel {

    @SerializedName("assignmentId")
    @Expose
    private Integer assignmentId;
    /**
     * The JSON key is quantity while the field and its accessors use quantitiy. The boxed Integer
     * is null when the key is absent, and unboxing that null into an int throws
     * NullPointerException.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantitiy;
    @SerializedName("metaData")
    @Expose
    private ReasonData metaData;

    public Integer getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(Integer assignmentId) {
        this.assignmentId = assignmentId;
    }

    public Integer getQuantitiy() {
        return quantitiy;
    }

    public void setQuantitiy(Integer quantitiy) {
        this.quantitiy = quantitiy;
    }

    public ReasonData getMetaData() {
        return metaData;
    }

    public void setMetaData(ReasonData metaData) {
        this.metaData = metaData;
    }

}
