/*
 * Holds one service with its name, icon URL, id and the plans under it, decoded by Gson and passed
 * between components as a Parcelable. Plans are kept both as a list (plans) and as a keyed map
 * (plansMap). getAllSelectedPlans returns the map's values as a new list. Selection state and
 * lastSelectedPosition are local fields that travel in parcels alongside the JSON fields. The
 * Parcel constructor and writeToParcel must keep the same field order, and plansMap is not part of
 * that layout.
 */
package com.welterex.tripleplay.models.Services;

import android.os.Parcel;
import android.os.Parcelable;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import galbeza.framework.utility.CollectionUtils;

public class ServicesData extends BaseAdapterModel implements Serializable,Parcelable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("plans")
    @Expose
    private List<PlanData> plans = null;

    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;

    @SerializedName("plansMap")
    @Expose
    private Map<String, PlanData> plansMap;

    /**
     * Has no JSON annotations and is carried in parcels as one byte.
     */
    private boolean selected;

    /**
     * Stays -1 until setLastSelectedPosition stores a position.
     */
    private int lastSelectedPosition = -1;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<PlanData> getPlans() {
        return plans;
    }

    /**
     * Copies every value of plansMap into a new list without checking each plan's isSelected flag.
     * The list is empty when CollectionUtils.isMapNotEmpty rejects the map, so this method never
     * returns null.
     */
    public List<PlanData> getAllSelectedPlans() {
        List<PlanData> selectedList = new ArrayList<>();
        if(CollectionUtils.isMapNotEmpty(getPlansMap())) {
            Map<String, PlanData> planDataMap = getPlansMap();
            Collection<PlanData> planDatas = planDataMap.values();
            selectedList.addAll(planDatas);
        }
        return selectedList;
    }



    public void setPlans(List<PlanData> plans) {
        this.plans = plans;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    public void setLastSelectedPosition(int lastSelectedPosition) {
        this.lastSelectedPosition = lastSelectedPosition;
    }

    public boolean isSelected() {
        return selected;
    }

    public Map<String, PlanData> getPlansMap() {
        return plansMap;
    }

    public void setPlansMap(Map<String, PlanData> plansMap) {
        this.plansMap = plansMap;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    @Override
    public int getViewType() {
        // Returns 30 while the inherited viewType is still 0, otherwise the stored value.
        if(viewType==0){
            return 30;
        }
        return viewType;
    }

    @Override
    public void setViewType(int viewType) {
        this.viewType=viewType;
    }

    /**
     * Reads in the order that writeToParcel writes. plansMap is not in the parcel, so it stays
     * null on an unparcelled instance.
     */
    protected ServicesData(Parcel in) {
        name = in.readString();
        iconUrl = in.readString();
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        // Each plan is rebuilt through PlanData.CREATOR, including the service nested inside it.
        plans = in.createTypedArrayList(PlanData.CREATOR);
        created = in.readString();
        updated = in.readString();
        lastSelectedPosition = in.readInt();
        selected = in.readByte() != 0;
    }

    public static final Creator<ServicesData> CREATOR = new Creator<ServicesData>() {
        @Override
        public ServicesData createFromParcel(Parcel in) {
            return new ServicesData(in);
        }

        @Override
        public ServicesData[] newArray(int size) {
            return new ServicesData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconUrl);
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        // Each PlanData writes its own fields, including its nested service, inside this parcel.
        dest.writeTypedList(plans);
        dest.writeString(created);
        dest.writeString(updated);
        dest.writeInt(lastSelectedPosition);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

}
