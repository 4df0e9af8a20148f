/*
 * Response model whose data key is mapped by Gson to a LocationActivityModel.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostLocationDataReponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private LocationActivityModel data;

}
