/*
 * Gson model of one punch record, reached through PunchinResponse.getData: its id, the punch time
 * as a raw string, an integer punchTypeCode, the ProfileData of the user, and a nested MetaInfo.
 * Fields are plain wrappers and references filled by Gson or by setters, with no checks, so any
 * key missing from the JSON leaves its field null.
 */
package com.welterex.tripleplay.models.Punch_In_out;

import com.welterex.tripleplay.models.Profile.MetaInfo;
import com.welterex.tripleplay.models.Profile.ProfileData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PunchinData implements Serializable {

    @Expose
    @SerializedName("metaInfo")
    private MetaInfo metaInfo;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("punchTime")
    private String punchTime;
    @Expose
    @SerializedName("user")
    private ProfileData user;

    /**
     * Integer rather than int, so a missing punchTypeCode reads as null; unboxing it into an int
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("punchTypeCode")
    private Integer punchTypeCode;

    public Integer getPunchTypeCode() {
        return punchTypeCode;
    }

    public void setPunchTypeCode(Integer punchTypeCode) {
        this.punchTypeCode = punchTypeCode;
    }

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(MetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(String punchTime) {
        this.punchTime = punchTime;
    }

    public ProfileData getUser() {
        return user;
    }

    public void setUser(ProfileData user) {
        this.user = user;
    }


}
