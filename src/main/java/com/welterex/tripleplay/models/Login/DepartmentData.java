/*
 * Gson fills a department of the generic CRM from JSON: a boxed id and a name, exposed read-only
 * and serializable so it can pass between screens.
 */
package com.welterex.tripleplay.models.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A department (issue type) of the generic CRM.
 */
public class DepartmentData implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Null when the JSON carries no id.
     */
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
