/*
 * Gson mapping of one service area and its list of level-one locations, each holding level-two
 * location names. Location1Pojo mixes parsed data with screen state: the view and selected flags
 * and filterLocation2List are not annotated. Those three are meant to be set by the UI, not read
 * from the server. Location1Pojo reports the LOCATION_1_FILTER view code so it can be shown as a
 * row in an adapter list.
 */
package com.welterex.tripleplay.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class EmpLocationData {

    @SerializedName("serviceArea")
    @Expose
    private String serviceArea;

    /**
     * Starts empty, so a missing key leaves an empty list, though an explicit JSON null still sets
     * it to null.
     */
    @SerializedName("location1Pojo")
    @Expose
    private List<Location1Pojo> location1Pojo = new ArrayList<>();

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public List<Location1Pojo> getLocation1Pojo() {
        return location1Pojo;
    }

    public void setLocation1Pojo(List<Location1Pojo> location1Pojo) {
        this.location1Pojo = location1Pojo;
    }

    public class Location1Pojo extends BaseAdapterModel{
        @SerializedName("locationLevel1")
        @Expose
        private String locationLevel1;

        @SerializedName("locationLevel2")
        @Expose
        private List<String> locationLevel2 = new ArrayList<>();

        /**
         * isView and isSelected are primitive booleans with no annotations, so they start false
         * and only the setters change them.
         */
        private boolean isView;

        private boolean isSelected;

        /**
         * A separate list of StringModel entries, apart from the String list in locationLevel2.
         * Nothing here fills it from locationLevel2; callers must build and set it.
         */
        private List<StringModel> filterLocation2List = new ArrayList<>();

        public List<StringModel> getFilterLocation2List() {
            return filterLocation2List;
        }

        public void setFilterLocation2List(List<StringModel> filterLocation2List) {
            this.filterLocation2List = filterLocation2List;
        }

        public boolean isView() {
            return isView;
        }

        public void setView(boolean view) {
            isView = view;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getLocationLevel1() {
            return locationLevel1;
        }

        public void setLocationLevel1(String locationLevel1) {
            this.locationLevel1 = locationLevel1;
        }

        public List<String> getLocationLevel2() {
            return locationLevel2;
        }

        public void setLocationLevel2(List<String> locationLevel2) {
            this.locationLevel2 = locationLevel2;
        }

        @Override
        public int getViewType() {
            return AppConstants.VIEW_CODES.LOCATION_1_FILTER;
        }
    }
}
