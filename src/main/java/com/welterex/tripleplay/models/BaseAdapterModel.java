package com.welterex.tripleplay.models;

import java.io.Serializable;

/**
 * Base of every row shown through the recycler adapters. The adapter asks each row for its
 * view type; subclasses either override getViewType or have it set by the screen.
 */
public class BaseAdapterModel implements Serializable {

    protected int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
