/*
 * Describes one location entry of the offline address data, as Gson maps it from JSON. It pairs a
 * service area name with the levels of an address hierarchy: one sector, and lists of building
 * blocks, towers and floors, each entry a LocationLevelData holding up to four location values.
 * OfflineAddressResponse carries a list of these models.
 */
package com.welterex.tripleplay.models.OfflineAddressData;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfflineAddressModel extends BaseAdapterModel {

    @SerializedName("serviceArea")
    @Expose
    private String serviceArea;

    /**
     * The JSON key is spelled "bulidingBlock", and Gson matches that exact string; editing it to
     * match the field name would leave buildingBlock null for the same server data.
     */
    @SerializedName("bulidingBlock")
    @Expose
    private List<LocationLevelData> buildingBlock;

    /**
     * A single object, unlike the tower, floor and block lists, so the JSON must hold an object
     * here, not an array.
     */
    @SerializedName("locationSector")
    @Expose
    private LocationLevelData locationSector;

    @SerializedName("tower")
    @Expose
    private List<LocationLevelData> tower;

    @SerializedName("floor")
    @Expose
    private List<LocationLevelData> floor;


    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public List<LocationLevelData> getBuildingBlock() {
        return buildingBlock;
    }

    public void setBuildingBlock(List<LocationLevelData> buildingBlock) {
        this.buildingBlock = buildingBlock;
    }

    public LocationLevelData getLocationSector() {
        return locationSector;
    }

    public void setLocationSector(LocationLevelData locationSector) {
        this.locationSector = locationSector;
    }

    public List<LocationLevelData> getTower() {
        return tower;
    }

    public void setTower(List<LocationLevelData> tower) {
        this.tower = tower;
    }

    public List<LocationLevelData> getFloor() {
        return floor;
    }

    public void setFloor(List<LocationLevelData> floor) {
        this.floor = floor;
    }

    public class LocationLevelData {

        @SerializedName("location1")
        @Expose
        private String location1;
        @SerializedName("location2")
        @Expose
        private String location2;
        @SerializedName("location3")
        @Expose
        private String location3;

        /**
         * A list of strings, while location1 to location3 are single strings, so the fourth level
         * can carry several values in one entry.
         */
        @SerializedName("location4")
        @Expose
        private List<String> location4;

        public String getLocation1() {
            return location1;
        }

        public void setLocation1(String location1) {
            this.location1 = location1;
        }

        public String getLocation2() {
            return location2;
        }

        public void setLocation2(String location2) {
            this.location2 = location2;
        }

        public String getLocation3() {
            return location3;
        }

        public void setLocation3(String location3) {
            this.location3 = location3;
        }

        public List<String> getLocation4() {
            return location4;
        }

        public void setLocation4(List<String> location4) {
            this.location4 = location4;
        }
    }

}
