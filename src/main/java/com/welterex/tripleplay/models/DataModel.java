/*
 * Holds one home-grid or drawer item as a display name, an icon value and a click id, each set
 * through its setter.
 */
package com.welterex.tripleplay.models;

/**
 * One home-grid and drawer item, built from DrawerDataEnum.
 */
public class DataModel {

    private String name;
    /**
     * Kept as a plain int; nothing in this class checks it.
     */
    private int icon;
    private int clickId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setClickId(int clickId) {
        this.clickId = clickId;
    }
}
