/*
 * Models an area of a city for the city and area picker. Gson fills id, cityId, name and pincode,
 * while the adapter reads the view type and lastSelectedPosition. It is Parcelable: CREATOR
 * rebuilds instances through the Parcel constructor, which reads values in the same sequence
 * writeToParcel wrote them. isSearchable serves the picker's text filter.
 */
package com.welterex.tripleplay.models.city_and_area;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseAdapterModel;

/**
 * An area of a city. lastSelectedPosition is screen state.
 */
public class AreaData extends BaseAdapterModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("cityId")
    @Expose
    private Integer cityId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    /**
     * Starts at -1, which is no valid list position.
     */
    private int lastSelectedPosition = -1;

    public AreaData() {
    }

    public Integer getId() {
        return id;
    }

    public Integer getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public String getPincode() {
        return pincode;
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    public void setLastSelectedPosition(int lastSelectedPosition) {
        this.lastSelectedPosition = lastSelectedPosition;
    }

    /**
     * View type 2 is the area row of the city and area picker.
     */
    @Override
    public int getViewType() {
        return 2;
    }

    /**
     * Case-insensitive match of the query within the area name.
     */
    public boolean isSearchable(String query) {
        // query must not be null: only name is checked before toLowerCase is called. Example: name
        // "Sector 5" with query "SEC" gives true, and a null name gives false.
        return name != null && name.toLowerCase().contains(query.toLowerCase());
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected AreaData(Parcel in) {
        // readValue and writeValue keep null Integers, so a missing id or cityId stays null after
        // the round trip.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        pincode = in.readString();
        // The screen state travels with the parcel, so a selection made before the handoff is
        // kept.
        lastSelectedPosition = in.readInt();
    }

    public static final Creator<AreaData> CREATOR = new Creator<AreaData>() {
        @Override
        public AreaData createFromParcel(Parcel in) {
            return new AreaData(in);
        }

        @Override
        public AreaData[] newArray(int size) {
            return new AreaData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly. A new field has to be written and
        // read at the same position in both.
        dest.writeValue(id);
        dest.writeValue(cityId);
        dest.writeString(name);
        dest.writeString(pincode);
        dest.writeInt(lastSelectedPosition);
    }
}
