/*
 * Models a city for the city and area picker and for the user profile, mapped by Gson and passed
 * between components as a Parcelable. writeToParcel and the Parcel constructor walk the fields in
 * the same order, with a flag byte guarding the optional areas list. CREATOR calls that
 * constructor. The adapter uses getViewType and lastSelectedPosition to draw the row and track its
 * selection.
 */
package com.welterex.tripleplay.models.city_and_area;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.Profile.ProfileAreaData;
import java.util.ArrayList;
import java.util.List;

/**
 * A city. areas is filled only in the user profile; lastSelectedPosition is screen state.
 */
public class CityData extends BaseAdapterModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("areas")
    @Expose
    private List<ProfileAreaData> areas;
    /**
     * Starts at -1, no valid list position.
     */
    private int lastSelectedPosition = -1;

    public CityData() {
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns the stored list itself, not a copy; null outside the profile.
     */
    public List<ProfileAreaData> getAreas() {
        return areas;
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    public void setLastSelectedPosition(int lastSelectedPosition) {
        this.lastSelectedPosition = lastSelectedPosition;
    }

    /**
     * View type 1 is the city row of the city and area picker.
     */
    @Override
    public int getViewType() {
        return 1;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected CityData(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        country = in.readString();
        // A non-zero flag means a list follows. With a zero flag areas stays null instead of
        // becoming an empty list.
        if (in.readByte() != 0) {
            areas = new ArrayList<>();
            // ProfileAreaData is Serializable rather than Parcelable, so writeList stores each
            // area as a Serializable value. The class loader lets them be read back.
            in.readList(areas, ProfileAreaData.class.getClassLoader());
        }
        lastSelectedPosition = in.readInt();
    }

    public static final Creator<CityData> CREATOR = new Creator<CityData>() {
        @Override
        public CityData createFromParcel(Parcel in) {
            return new CityData(in);
        }

        @Override
        public CityData[] newArray(int size) {
            return new CityData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(country);
        // Example: areas null writes byte 0 and no list, and the reader then skips readList.
        // Dropping the flag would misalign every later read.
        dest.writeByte((byte) (areas != null ? 1 : 0));
        if (areas != null) {
            dest.writeList(areas);
        }
        // Written last, so it must also be read last.
        dest.writeInt(lastSelectedPosition);
    }
}
