/*
 * Holds the drawerElement list parsed from JSON and implements Parcelable. The Parcel constructor
 * reads nothing and writeToParcel writes nothing, so an instance rebuilt from a Parcel has a null
 * list whatever the original held. Fields added here must be written and read in the same order in
 * both places to survive parceling.
 */
package com.welterex.tripleplay.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DrawerElementsModel implements Parcelable {
    @SerializedName("drawerElement")
    @Expose
    private List<DrawerElement> drawerElement = null;

    protected DrawerElementsModel(Parcel in) {
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances. It delegates to the empty
     * Parcel constructor and sizes arrays for bulk reads.
     */
    public static final Creator<DrawerElementsModel> CREATOR = new Creator<DrawerElementsModel>() {
        @Override
        public DrawerElementsModel createFromParcel(Parcel in) {
            return new DrawerElementsModel(in);
        }

        @Override
        public DrawerElementsModel[] newArray(int size) {
            return new DrawerElementsModel[size];
        }
    };

    public List<DrawerElement> getDrawerElement() {
        return drawerElement;
    }

    public void setDrawerElement(List<DrawerElement> drawerElement) {
        this.drawerElement = drawerElement;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
