package com.welterex.tripleplay.models;

/**
 * A plain text row of a picker or filter list. selected is screen state.
 */
public class StringModel extends BaseAdapterModel {

    public String name;
    private boolean selected;

    public StringModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Screens that show these rows with another holder set the view type; otherwise 9, the plain
     * text row, is reported.
     */
    @Override
    public int getViewType() {
        if (viewType == 0) {
            return 9;
        }
        return viewType;
    }
}
