package com.welterex.tripleplay.models;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

/**
 * The product conditions an assigned inventory can be in, with the ids and names AppConstants
 * gives them. "Select" is the spinner's placeholder.
 */
public enum ProductConditionsEnum {

    SELECT(AppConstants.SELECT.ID, AppConstants.SELECT.CONDITION),
    FRESH(AppConstants.FRESH.ID, AppConstants.FRESH.CONDITION),
    SHIFTING(AppConstants.SHIFTING.ID, AppConstants.SHIFTING.CONDITION),
    ROUTER_TO_ROUTER(AppConstants.ROUTEROUTER.ID, AppConstants.ROUTEROUTER.CONDITION),
    DATA_LINE(AppConstants.DATALINE.ID, AppConstants.DATALINE.CONDITION),
    REPLACE(AppConstants.REPLACE.ID, AppConstants.REPLACE.CONDITION);

    private final int id;
    private final String condition;

    ProductConditionsEnum(int id, String condition) {
        this.id = id;
        this.condition = condition;
    }

    /**
     * A new list with one item per constant, in declaration order.
     */
    public static List<ProductConditions> getAllConditionItems() {
        List<ProductConditions> list = new ArrayList<>();
        for (ProductConditionsEnum item : values()) {
            list.add(new ProductConditions(item.id, item.condition));
        }
        return list;
    }
}
