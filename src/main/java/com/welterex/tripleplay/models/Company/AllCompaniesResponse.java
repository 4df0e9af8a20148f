/*
 * Parses the company list response and caches the raw JSON in Preferences under "all_reseller".
 * getSavedInstance later rebuilds an object of the same shape from that cached string.
 */
package com.welterex.tripleplay.models.Company;

import android.text.TextUtils;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import galbeza.framework.utility.JsonUtil;
import galbeza.framework.utility.Preferences;

public class AllCompaniesResponse extends BaseApiResponse implements Serializable {

    private List<AllCompany> data;

    public List<AllCompany> getData() {
        return data;
    }

    public void setData(List<AllCompany> data) {
        this.data = data;
    }

    public static AllCompaniesResponse getSavedInstance() {
        // The default "" stands for "nothing cached", and an empty string returns null without any
        // parsing.
        String s = Preferences.getData("all_reseller", "");
        if (!TextUtils.isEmpty(s)) {
            return new Gson().fromJson(s, AllCompaniesResponse.class);
        }

        return null;
    }

    public static AllCompaniesResponse parseJson(String s) {
        AllCompaniesResponse data = (AllCompaniesResponse) JsonUtil.parseJson(s, AllCompaniesResponse.class);
        // Only a parsed, non-error response replaces the cache, so a failed reply leaves the
        // previously saved list in place. The parsed object is returned in either case.
        if (data != null && !data.getError()) {
            Preferences.saveData("all_reseller", s);
        }

        return data;
    }
}
