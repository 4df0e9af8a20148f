package com.welterex.tripleplay.models.Aadhar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Request body of saveAadharData: the agent's id and the eKYC reply kept as metaData.
 */
public class AdhaarDetails implements Serializable {

    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("metaData")
    @Expose
    private KycResData metaData;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public KycResData getMetaData() {
        return metaData;
    }

    public void setMetaData(KycResData metaData) {
        this.metaData = metaData;
    }
}
