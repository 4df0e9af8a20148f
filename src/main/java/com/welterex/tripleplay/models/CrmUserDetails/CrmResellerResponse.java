/*
 * Wraps the CRM resellers of one partner and defines CrmResellerDetails, the reseller record that
 * CrmPartnerResponse also nests. Because that record extends BaseAdapterModel and reports its own
 * view type, the same objects can go straight into an adapter list without conversion.
 */
package com.welterex.tripleplay.models.CrmUserDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.BaseApiResponse;
import java.util.List;

/**
 * The CRM resellers of a partner.
 */
public class CrmResellerResponse extends BaseApiResponse {

    /**
     * Null if the server omits data. getData returns this same list, so changes made through it
     * change the response object.
     */
    @SerializedName("data")
    @Expose
    private List<CrmResellerDetails> data;

    public List<CrmResellerDetails> getData() {
        return data;
    }

    /**
     * One CRM reseller with its contact details.
     */
    public static class CrmResellerDetails extends BaseAdapterModel {

        @SerializedName("reseller")
        @Expose
        private String reseller;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("area")
        @Expose
        private String area;

        public String getReseller() {
            return reseller;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        /**
         * View type 12 is the reseller row of the pick list.
         */
        @Override
        public int getViewType() {
            // The same constant for every reseller. It differs from the 10 that AllCompany
            // returns, which keeps the two kinds of row apart wherever view types are compared.
            return 12;
        }
    }
}
