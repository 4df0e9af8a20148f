/*
 * Maps the offline address API reply and caches it in Preferences so it can be read back later.
 * parseJson() turns a raw JSON string into this object and stores that same raw string under
 * "offline_address_data" when the reply is usable; getSavedInstance() later reparses the stored
 * string, returning null if nothing was cached. The payload nests lists of OfflineAddressModel,
 * service area names and level names.
 */
package com.welterex.tripleplay.models.OfflineAddressData;

import android.text.TextUtils;

import com.welterex.tripleplay.models.BaseAdapterModel;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import galbeza.framework.utility.JsonUtil;
import galbeza.framework.utility.Preferences;

public class OfflineAddressResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private OfflineAddressData data;


    public OfflineAddressData getData() {
        return data;
    }

    public void setData(OfflineAddressData data) {
        this.data = data;
    }

    /**
     * Parses with Gson directly, whereas parseJson() goes through JsonUtil; an empty or absent
     * entry returns null.
     */
    public static OfflineAddressResponse getSavedInstance() {
        String data = Preferences.getData("offline_address_data", "");
        if (!TextUtils.isEmpty(data)) {
            OfflineAddressResponse offlineAddressResponse = new Gson().fromJson(data, OfflineAddressResponse.class);
            return offlineAddressResponse;
        }
        return null;
    }

    /**
     * Saves the raw input text rather than a reserialized object, so the cache holds exactly what
     * the server sent; a null parse or an error reply skips the save and leaves any earlier cache
     * in place.
     */
    public static OfflineAddressResponse parseJson(String data) {
        OfflineAddressResponse response = (OfflineAddressResponse) JsonUtil.parseJson(data, OfflineAddressResponse.class);
        if (response != null && !response.getError()) {
            Preferences.saveData("offline_address_data", data);
        }
        return response;
    }

    public class OfflineAddressData extends BaseAdapterModel {

        @SerializedName("locations")
        @Expose
        private List<OfflineAddressModel> locations;

        @SerializedName("serviceAreas")
        @Expose
        private List<String> serviceAreas;

        @SerializedName("associatedlevels")
        @Expose
        private List<String> associatedlevels;

        public List<OfflineAddressModel> getLocations() {
            return locations;
        }

        public void setLocations(List<OfflineAddressModel> locations) {
            this.locations = locations;
        }

        public List<String> getServiceAreas() {
            return serviceAreas;
        }

        public void setServiceAreas(List<String> serviceAreas) {
            this.serviceAreas = serviceAreas;
        }

        public List<String> getAssociatedlevels() {
            return associatedlevels;
        }

        public void setAssociatedlevels(List<String> associatedlevels) {
            this.associatedlevels = associatedlevels;
        }
    }

}
