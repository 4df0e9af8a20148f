package com.welterex.tripleplay.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for an AutoCompleteTextView whose items the screen fetches from the server for the
 * typed text. The items are shown as set: the filter passes them all instead of matching them
 * against the text again.
 */
public class CustomAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

    private List<String> data = new ArrayList<>();

    public CustomAutoCompleteAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Keeps the list given; the caller calls notifyDataSetChanged afterwards.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    public String getObject(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = data;
                results.count = data.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
