package com.welterex.tripleplay.models.CustomerType;

/**
 * A name and id pair offered in a spinner (customer types, punch types).
 */
public class CustomerTypeData {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
