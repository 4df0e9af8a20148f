package com.welterex.tripleplay.models.city_and_area;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseAdapterModel;

/**
 * A sub area of an area. lastSelectedPosition is screen state.
 */
public class SubAreaData extends BaseAdapterModel {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("areaId")
    @Expose
    private Integer areaId;
    @SerializedName("name")
    @Expose
    private String name;
    private int lastSelectedPosition = -1;

    public Integer getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    public void setLastSelectedPosition(int lastSelectedPosition) {
        this.lastSelectedPosition = lastSelectedPosition;
    }

    /**
     * View type 8 is the sub-area row of the city and area picker.
     */
    @Override
    public int getViewType() {
        return 8;
    }
}
