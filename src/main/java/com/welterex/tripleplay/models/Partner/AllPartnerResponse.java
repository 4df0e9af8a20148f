package com.welterex.tripleplay.models.Partner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseApiResponse;
import java.util.List;

/**
 * All partners. The screen only keeps the reply.
 */
public class AllPartnerResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<PartnerData> data;
}
