/*
 * Pairs a service id with a plan id, maps both from JSON, compares pairs by value and carries them
 * through a Parcel. equals and hashCode use exactly the same two ids, so equal pairs hash alike
 * and work as HashSet or HashMap keys.
 */
package com.welterex.tripleplay.models.Lead;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ServiceIdsAndPlanId implements Parcelable {

    public final static Creator<ServiceIdsAndPlanId> CREATOR = new Creator<ServiceIdsAndPlanId>() {
        @SuppressWarnings({
                "unchecked"
        })
        public ServiceIdsAndPlanId createFromParcel(Parcel in) {
            return new ServiceIdsAndPlanId(in);
        }

        public ServiceIdsAndPlanId[] newArray(int size) {
            return new ServiceIdsAndPlanId[size];
        }
    };

    @SerializedName("serviceId")
    @Expose
    private Integer serviceId;

    @SerializedName("planId")
    @Expose
    private Integer planId;


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ServiceIdsAndPlanId))
            return false;

        ServiceIdsAndPlanId serviceIdsAndPlanId = (ServiceIdsAndPlanId) obj;

        // Equal only when both ids match under Objects.equals, which treats two nulls as equal. So
        // (3,7) equals (3,7) and (3,null) equals (3,null), but (3,7) differs from (3,8).
        return !Objects.equals(getServiceId(), serviceIdsAndPlanId.getServiceId()) || !Objects.equals(getPlanId(), serviceIdsAndPlanId.getPlanId()) ? false : true;
    }


    @Override
    public int hashCode() {
        // Hashes the same two ids that equals compares, keeping the equals and hashCode contract;
        // null ids hash without error.
        return Objects.hash(getServiceId(), getPlanId());
    }


    /**
     * Reads serviceId and then planId, each behind a presence byte, mirroring writeToParcel.
     * Swapping the order would swap the two ids.
     */
    public ServiceIdsAndPlanId(Parcel in) {
        if (in.readByte() == 0) {
            this.serviceId = null;
        } else {
            this.serviceId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.planId = null;
        } else {
            this.planId = in.readInt();
        }

    }

    public ServiceIdsAndPlanId() {
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getPlanId() {
        return planId;
    }

    public void setPlanId(Integer planId) {
        this.planId = planId;
    }

    /**
     * A null id writes only byte 0. A present id writes byte 1 and then the int, so (5,null)
     * becomes bytes 1, 5, 0.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (serviceId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(serviceId);
        }
        if (planId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(planId);
        }

    }

    public int describeContents() {
        return 0;
    }

}
