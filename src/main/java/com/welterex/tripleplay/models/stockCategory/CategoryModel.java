package com.welterex.tripleplay.models.stockCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welterex.tripleplay.models.BaseAdapterModel;

/**
 * A stock category. unit: 1 bundle, 2 box, 3 piece. consumptionTypeCode: 1 customer use, 2 internal
 * use.
 */
public class CategoryModel extends BaseAdapterModel {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("unit")
    @Expose
    private int unit;
    @SerializedName("consumptionTypeCode")
    @Expose
    private int consumptionTypeCode;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUnit() {
        return unit;
    }

    public int getConsumptionTypeCode() {
        return consumptionTypeCode;
    }

    /**
     * Case-insensitive match of the query within the category name.
     */
    public boolean isSearchable(String query) {
        return name != null && name.toLowerCase().contains(query.toLowerCase());
    }
}
