/*
 * The caller fills a request body for getAddressData through setters, and Gson writes it out as
 * JSON. columnName names the location level whose values are wanted, and the nested RequestParam
 * carries the chosen values of the levels above it. The class has no getters and no reads of its
 * own, so its contents matter only once serialised.
 */
package com.welterex.tripleplay.models.Inventory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of getAddressData: the location column asked for and the filter on the levels
 * above it.
 */
public class InventoryAddressRequest {

    /**
     * Set to the JSON key of the wanted level, such as "locationLevel2", while the levels above it
     * go into requestParam.
     */
    @SerializedName("columnName")
    @Expose
    private String columnName;
    /**
     * With Gson's default settings a null requestParam is left out of the JSON, so the body would
     * carry only columnName.
     */
    @SerializedName("requestParam")
    @Expose
    private RequestParam requestParam;

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setRequestParam(RequestParam requestParam) {
        this.requestParam = requestParam;
    }

    /**
     * Filter values; a null level is not filtered on.
     */
    public static class RequestParam {

        /**
         * Each field below is an independent String; setting a lower level does not clear or check
         * the levels above it.
         */
        @SerializedName("serviceArea")
        @Expose
        private String serviceArea;
        /**
         * The JSON key is "associatedlevel", all lower case after "associated", and must stay as
         * written to match the service.
         */
        @SerializedName("associatedlevel")
        @Expose
        private String associatedlevel;
        /**
         * Each level left null is omitted by default Gson serialisation, which is how an
         * unfiltered level reaches the service.
         */
        @SerializedName("locationLevel1")
        @Expose
        private String locationLevel1;
        @SerializedName("locationLevel2")
        @Expose
        private String locationLevel2;
        @SerializedName("locationLevel3")
        @Expose
        private String locationLevel3;

        public void setServiceArea(String serviceArea) {
            this.serviceArea = serviceArea;
        }

        public void setAssociatedlevel(String associatedlevel) {
            this.associatedlevel = associatedlevel;
        }

        public void setLocationLevel1(String locationLevel1) {
            this.locationLevel1 = locationLevel1;
        }

        public void setLocationLevel2(String locationLevel2) {
            this.locationLevel2 = locationLevel2;
        }

        public void setLocationLevel3(String locationLevel3) {
            this.locationLevel3 = locationLevel3;
        }
    }
}
