/*
 * Maps one API reply for pending inventories. It adds to the base response a total count, the URL
 * reported for the current request, and the list of PendingInventoryData rows.
 */
package com.welterex.tripleplay.models.Inventory;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingInventoryResponse extends BaseApiResponse {
    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;

    @SerializedName("currentUrl")
    @Expose
    private String currentUrl;
    /**
     * Stays null when the reply has no data key, so callers need a null check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<PendingInventoryData> data = null;

    public List<PendingInventoryData> getData() {
        return data;
    }

    public void setData(List<PendingInventoryData> data) {
        this.data = data;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
