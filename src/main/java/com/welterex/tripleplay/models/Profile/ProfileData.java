/*
 * Maps the user profile object of the profile reply through Gson and exposes it read-only. Every
 * field has a getter and none has a setter, so values come only from deserialization. Nested
 * objects such as reseller, cities with their areas, team and Aadhaar details map into their own
 * model types. As a BaseAdapterModel it can also be handed to list adapters.
 */
package com.welterex.tripleplay.models.Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.Aadhar.AdhaarDetails;
import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Company.CompanyModel;
import com.welterex.tripleplay.models.city_and_area.CityData;
import java.util.List;

/**
 * A user profile. cities, team and adhaarDetails are filled only when the request embeds them.
 */
public class ProfileData extends BaseAdapterModel {

    /**
     * id is a boxed Integer, so it is null when the key is absent, and unboxing it into an int
     * without a check throws.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("tripleplayEmployeeId")
    @Expose
    private String tripleplayEmployeeId;
    /**
     * reseller is null when the reply has no reseller object.
     */
    @SerializedName("reseller")
    @Expose
    private CompanyModel reseller;
    @SerializedName("cities")
    @Expose
    private List<CityData> cities;
    @SerializedName("team")
    @Expose
    private List<TeamData> team;
    @SerializedName("adhaarDetails")
    @Expose
    private AdhaarDetails adhaarDetails;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getDesignation() {
        return designation;
    }

    public String getTripleplayEmployeeId() {
        return tripleplayEmployeeId;
    }

    public CompanyModel getReseller() {
        return reseller;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this profile. Expect null
     * when cities were not embedded.
     */
    public List<CityData> getCities() {
        return cities;
    }

    /**
     * Null when the team was not embedded, like getCities.
     */
    public List<TeamData> getTeam() {
        return team;
    }

    public AdhaarDetails getAdhaarDetails() {
        return adhaarDetails;
    }
}
