/*
 * Stores a list of CustomerDetailsResponse records in Preferences as one string under the key
 * offline_cafs, and reads it back. saveData wraps the list in a new instance and overwrites the
 * stored value. getOfflineCafs parses that value with Gson into a fresh instance.
 */
package com.welterex.tripleplay.models;

import android.text.TextUtils;

import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.google.gson.Gson;

import java.util.List;

import galbeza.framework.utility.JsonUtil;
import galbeza.framework.utility.Preferences;

public class OfflineCafDataBase {
    private List<CustomerDetailsResponse> data;

    public List<CustomerDetailsResponse> getData() {
        return data;
    }

    public void setData(List<CustomerDetailsResponse> data) {
        this.data = data;
    }

    /**
     * Returns null when nothing is stored or the stored string is empty, so callers must
     * null-check before calling getData.
     */
    public static OfflineCafDataBase getOfflineCafs() {
        String jsonStr = Preferences.getData("offline_cafs", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            OfflineCafDataBase db = new Gson().fromJson(jsonStr, OfflineCafDataBase.class);
            return db;
        }
        return null;
    }

    public static void saveData(List<CustomerDetailsResponse> customerDetailsResponseList) {
        OfflineCafDataBase dataBase =new OfflineCafDataBase();
        dataBase.setData(customerDetailsResponseList);
        Preferences.saveData("offline_cafs", JsonUtil.toJson(dataBase));
    }
}
