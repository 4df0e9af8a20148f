/*
 * Parses the charges list response. On success it caches the raw JSON in preferences under
 * "all_charges_data", so getSavedInstance can rebuild the last good response without a new
 * request.
 */
package com.welterex.tripleplay.models.charges;

import android.text.TextUtils;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import galbeza.framework.utility.JsonUtil;
import galbeza.framework.utility.Preferences;

public class ChargesResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<ChargesData> chargesDataList = null;

    public List<ChargesData> getChargesDataList() {
        return chargesDataList;
    }

    public void setChargesDataList(List<ChargesData> chargesDataList) {
        this.chargesDataList = chargesDataList;
    }

    public static ChargesResponse getSavedInstance() {
        // The empty default means nothing was cached, and null is returned without parsing.
        String data = Preferences.getData("all_charges_data", "");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            return gson.fromJson(data, ChargesResponse.class);
        } else {
            return null;
        }
    }

    public static ChargesResponse parseJson(String data) {

        ChargesResponse mChargesData =
                (ChargesResponse) JsonUtil.parseJson(data, ChargesResponse.class);

        // Only non-null responses without an error are cached, so a failed call never overwrites
        // earlier good data.
        if (mChargesData != null && !mChargesData.getError()) {
            Preferences.saveData("all_charges_data", data);
        }

        return mChargesData;
    }
}
