/*
 * Backs an ExpandableListView with a list of group keys and a map from each key to its children.
 * It hands all view building to an ExpandableAdapterInterface callback, along with a shared
 * LayoutInflater. Positions index the key list, and each child lookup goes from the key at that
 * position into the map.
 */
package com.welterex.tripleplay.Utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.LinkedHashMap;
import java.util.List;

public class CustomExpandableListAdapter<G, C> extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Every element here must be a key in expandableListDetail with a non-null list, or child
     * lookups throw.
     */
    private List<G> expandableListTitle;
    private LinkedHashMap<G, List<C>> expandableListDetail;
    private LayoutInflater inflater;
    private ExpandableAdapterInterface adapterInterface;

    public CustomExpandableListAdapter(Context context, List<G> expandableListTitle,
                                       LinkedHashMap<G, List<C>> expandableListDetail, ExpandableAdapterInterface expandableAdapterInterface) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
        inflater = LayoutInflater.from(this.context);
        adapterInterface = expandableAdapterInterface;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Reads the key at listPosition, then the child at expandedListPosition in that key's
        // list. For keys [A, B] and map {A:[x], B:[y, z]}, position (1, 1) gives z.
        return expandableListDetail.get(expandableListTitle.get(listPosition))
                .get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Without a callback this returns convertView unchanged, which is null when no recycled
        // row is offered.
        if (adapterInterface != null)
            return adapterInterface.getChildView(listPosition, expandedListPosition, isLastChild, convertView, inflater);
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        return expandableListDetail.get(expandableListTitle.get(listPosition))
                .size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    public G getGroupObject(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    public C getChildObject(int listPosition, int expandedListPosition) {
        return expandableListDetail.get(expandableListTitle.get(listPosition)).get(expandedListPosition);
    }


    @Override
    public int getGroupCount() {
        // Counts map keys rather than titles, so the key list and the map must hold the same
        // number of entries, or positions go out of range.
        return expandableListDetail.keySet().size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (adapterInterface != null)
            return adapterInterface.getGroupView(listPosition, isExpanded, convertView, inflater);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the data changes, so they are not reported as
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    public interface ExpandableAdapterInterface {
        View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, LayoutInflater inflater);

        View getGroupView(int groupPosition, boolean isExpanded, View convertView, LayoutInflater inflater);
    }
}
