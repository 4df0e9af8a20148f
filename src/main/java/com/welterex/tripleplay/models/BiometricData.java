package com.welterex.tripleplay.models;

/**
 * One row of the biometric screen: a device name and its store link.
 */
public class BiometricData {

    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
