package com.welterex.tripleplay.models;

import java.io.Serializable;

/**
 * A product condition offered when an inventory is assigned.
 */
public class ProductConditions implements Serializable {

    private int id;
    private String condition;

    public ProductConditions(int id, String condition) {
        this.id = id;
        this.condition = condition;
    }

    public int getId() {
        return id;
    }

    public String getCondition() {
        return condition;
    }
}
