/*
 * Holds one charge row for a list adapter. Gson fills it from JSON, and it is passed between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. serviceName has no JSON mapping and
 * is set in code or carried through the parcel.
 */
package com.welterex.tripleplay.models.charges;

import android.os.Parcel;
import android.os.Parcelable;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import galbeza.framework.utility.AppConstants;

public class ChargesData extends BaseAdapterModel implements Serializable , Parcelable {

    /**
     * Each boolean is read as one byte, where any non-zero value means true, matching the 1/0
     * bytes that writeToParcel writes.
     */
    protected ChargesData(Parcel in) {
        id = in.readString();
        chargeName = in.readString();
        amount = in.readDouble();
        routerStatus = in.readString();
        isRouter = in.readByte() != 0;
        serviceName = in.readString();
        addToH8 = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates, so every slot
     * starts null.
     */
    public static final Creator<ChargesData> CREATOR = new Creator<ChargesData>() {
        @Override
        public ChargesData createFromParcel(Parcel in) {
            return new ChargesData(in);
        }

        @Override
        public ChargesData[] newArray(int size) {
            return new ChargesData[size];
        }
    };

    public boolean isAddToH8() {
        return addToH8;
    }

    public void setAddToH8(boolean addToH8) {
        this.addToH8 = addToH8;
    }

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("charge")
    @Expose
    private String chargeName;
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("routerStatus")
    @Expose
    private String routerStatus;
    @SerializedName("isRouter")
    @Expose
    private boolean isRouter;

    @SerializedName("addToH8")
    @Expose
    private boolean addToH8;
    private String serviceName;

    public ChargesData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getChargeName() {
        return chargeName;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public double getChargeAmount() {
        return amount;
    }

    public void setChargeAmount(double amount) {
        this.amount = amount;
    }

    public String getRouterStatus() {
        return routerStatus;
    }

    public void setRouterStatus(String routerStatus) {
        this.routerStatus = routerStatus;
    }

    public boolean isRouter() {
        return isRouter;
    }

    public void setRouter(boolean router) {
        isRouter = router;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }


    /**
     * This write order defines the parcel layout: id, chargeName, amount, routerStatus, the
     * isRouter byte, serviceName, then the addToH8 byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(chargeName);
        dest.writeDouble(amount);
        dest.writeString(routerStatus);
        dest.writeByte((byte) (isRouter ? 1 : 0));
        dest.writeString(serviceName);
        dest.writeByte((byte) (addToH8 ? 1 : 0));
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Tells the adapter base type which view code to use for this row.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.CHARGES;
    }
}
