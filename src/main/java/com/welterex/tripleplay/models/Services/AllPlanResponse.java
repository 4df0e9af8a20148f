/*
 * Maps an API response whose "data" array holds plans, and caches plan responses in Preferences
 * under the key "all_plan_data". parseJson parses a raw JSON string as PlanResponse, not as this
 * class, and stores the string only when parsing gives a non-null result whose getError() is
 * false. getSavedInstance later turns that stored string back into a PlanResponse with Gson.
 */
package com.welterex.tripleplay.models.Services;

import android.text.TextUtils;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import galbeza.framework.utility.JsonUtil;
import galbeza.framework.utility.Preferences;

public class AllPlanResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<PlanData> listPlan = null;

    public List<PlanData> getListPlan() {
        return listPlan;
    }

    public void setListPlan(List<PlanData> listPlan) {
        this.listPlan = listPlan;
    }

    /**
     * Returns null until parseJson has stored a string under the key.
     */
    public static PlanResponse getSavedInstance() {
        String jsonString = Preferences.getData("all_plan_data", "");
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            PlanResponse response = gson.fromJson(jsonString, PlanResponse.class);
            return response;
        }
        return null;
    }

    /**
     * An error response is still returned, but it is not cached, so the string stored earlier
     * stays in place.
     */
    public static PlanResponse parseJson(String response) {

        PlanResponse planResponse = (PlanResponse) JsonUtil.parseJson(response, PlanResponse.class);
        if(planResponse != null && !planResponse.getError()){
            Preferences.saveData("all_plan_data", response);
        }
        return planResponse;

    }
}
