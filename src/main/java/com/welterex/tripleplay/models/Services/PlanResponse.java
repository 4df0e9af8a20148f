/*
 * Maps an API response whose "data" array holds plans. AllPlanResponse's parseJson and
 * getSavedInstance produce instances of this type.
 */
package com.welterex.tripleplay.models.Services;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanResponse  extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<PlanData> listPlan = null;

    public List<PlanData> getListPlan() {
        return listPlan;
    }

    public void setListPlan(List<PlanData> listPlan) {
        this.listPlan = listPlan;
    }


}
