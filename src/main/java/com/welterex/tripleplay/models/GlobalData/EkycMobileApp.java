/*
 * Describes an app-version record: the store version code, a link, whether an upgrade is forced,
 * and a message. Gson maps each of these from the JSON key of the same name.
 */
package com.welterex.tripleplay.models.GlobalData;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EkycMobileApp extends BaseAdapterModel {

    @SerializedName("playStoreVersionCode")
    @Expose
    private Integer playStoreVersionCode;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * A primitive boolean, so a missing key reads as false.
     */
    @SerializedName("forceUpgrade")
    @Expose
    private boolean forceUpgrade;

    @SerializedName("message")
    @Expose
    private String message;

    public Integer getPlayStoreVersionCode() {
        return playStoreVersionCode;
    }

    public void setPlayStoreVersionCode(Integer playStoreVersionCode) {
        this.playStoreVersionCode = playStoreVersionCode;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
