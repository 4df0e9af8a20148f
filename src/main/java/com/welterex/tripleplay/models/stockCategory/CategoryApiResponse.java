/*
 * Envelope for the category list API reply: the JSON "data" array becomes categoryList alongside
 * the inherited BaseApiResponse fields.
 */
package com.welterex.tripleplay.models.stockCategory;

import com.welterex.tripleplay.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryApiResponse extends BaseApiResponse {

    @SerializedName("data")
    @Expose
    private List<CategoryModel> categoryList;

    /**
     * There is no setter, so only Gson fills this list. It is null when the reply has no "data"
     * key.
     */
    public List<CategoryModel> getCategoryList() {
        return categoryList;
    }
}
