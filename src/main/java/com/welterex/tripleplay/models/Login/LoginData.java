/*
 * Carries the login payload that Gson maps from JSON: the session token, an escalation flag, the
 * signed-in user's profile under the key "userData", and an unread notification count.
 */
package com.welterex.tripleplay.models.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData {

    @SerializedName("enableEscalation")
    @Expose
    private boolean enableEscalation;

    @SerializedName("token")
    @Expose
    private String token;

    /**
     * The JSON key is "userData" while the field is salesmanData; renaming the field is harmless,
     * but changing the annotation string stops Gson from filling it.
     */
    @SerializedName("userData")
    @Expose
    private SalesmanProfileData salesmanData;

    @SerializedName("totalUnreadNotification")
    @Expose
    private int totalUnreadNotification;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isEnableEscalation() {
        return enableEscalation;
    }

    public void setEnableEscalation(boolean enableEscalation) {
        this.enableEscalation = enableEscalation;
    }

    public SalesmanProfileData getSalesmanData() {
        return salesmanData;
    }

    public void setSalesmanData(SalesmanProfileData salesmanData) {
        this.salesmanData = salesmanData;
    }
}
