/*
 * Wraps the CRM partner list returned by the server. BaseApiResponse supplies the rest of the
 * response, and data holds one CrmPartnerData per partner. Each partner nests its resellers as
 * CrmResellerResponse.CrmResellerDetails, the same type the reseller list uses, so resellers from
 * either source can be handled alike.
 */
package com.welterex.tripleplay.models.CrmUserDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;
import java.io.Serializable;
import java.util.List;

/**
 * All CRM partners.
 */
public class CrmPartnerResponse extends BaseApiResponse {

    /**
     * Stays null when the response has no data key, and getData returns it as is, so check for
     * null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<CrmPartnerData> data;

    public List<CrmPartnerData> getData() {
        return data;
    }

    /**
     * One CRM partner with its contact details and its resellers.
     */
    public static class CrmPartnerData implements Serializable {

        @SerializedName("partner")
        @Expose
        private String partner;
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
        /**
         * May be null or empty for a partner whose JSON lists no resellers; getResellers returns
         * the list Gson built, not a copy.
         */
        @SerializedName("resellers")
        @Expose
        private List<CrmResellerResponse.CrmResellerDetails> resellers;

        public String getPartner() {
            return partner;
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

        public List<CrmResellerResponse.CrmResellerDetails> getResellers() {
            return resellers;
        }
    }
}
