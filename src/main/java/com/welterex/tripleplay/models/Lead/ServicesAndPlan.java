/*
 * Pairs a ServicesData with a PlanData, maps both from JSON, parcels them as nested objects and
 * reports a fixed adapter view code.
 */
package com.welterex.tripleplay.models.Lead;

import android.os.Parcel;
import android.os.Parcelable;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.Services.ServicesData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import galbeza.framework.utility.AppConstants;

public class ServicesAndPlan extends BaseAdapterModel implements Parcelable {

    @SerializedName("service")
    @Expose
    private ServicesData service;

    @SerializedName("plan")
    @Expose
    private PlanData plan;

    /**
     * The only constructor takes a Parcel and is protected, so code outside this package and its
     * subclasses rebuilds instances through CREATOR. It reads service and then plan, the order
     * writeToParcel writes them, and a null on either side comes back null.
     */
    protected ServicesAndPlan(Parcel in) {
        service = in.readParcelable(ServicesData.class.getClassLoader());
        plan = in.readParcelable(PlanData.class.getClassLoader());
    }

    public static final Creator<ServicesAndPlan> CREATOR = new Creator<ServicesAndPlan>() {
        @Override
        public ServicesAndPlan createFromParcel(Parcel in) {
            return new ServicesAndPlan(in);
        }

        @Override
        public ServicesAndPlan[] newArray(int size) {
            return new ServicesAndPlan[size];
        }
    };

    public ServicesData getService() {
        return service;
    }

    public void setService(ServicesData service) {
        this.service = service;
    }

    public PlanData getPlan() {
        return plan;
    }

    public void setPlan(PlanData plan) {
        this.plan = plan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getViewType() {
        // Every instance returns the same code, whatever service and plan it holds.
        return AppConstants.VIEW_CODES.SERVICE_AND_PLAN_ENQUIRY;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in service-then-plan order to match the Parcel constructor.
        dest.writeParcelable(service, flags);
        dest.writeParcelable(plan, flags);
    }
}
