/*
 * Looks up address suggestions for the typed text and shows them in the dropdown. The filter sends
 * the text to the Places autocomplete URL and reads the whole reply. It collects each prediction's
 * description, and publishResults swaps that list in on the UI thread. getCount and getItem read
 * resultList instead of the ArrayAdapter's own storage, so the dropdown shows what the last
 * non-empty reply set.
 */
package com.welterex.tripleplay.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

/**
 * Address suggestions for the typed text from the Places autocomplete service
 * (AppConstants.PAGE_URL.GET_GOOGLE_PLACE_DATA); each suggestion is the place's description.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

    private static final String TAG = "PlacesAutoComplete";
    private List<String> resultList = new ArrayList<>();

    public PlacesAutoCompleteAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public String getItem(int index) {
        return resultList.get(index);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter's worker thread, so the request does not block the UI.
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves the count at zero, so publishResults only invalidates
                // and the previous resultList stays in place.
                if (constraint != null) {
                    List<String> places = autocomplete(constraint.toString());
                    filterResults.values = places;
                    filterResults.count = places.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty or failed lookup does not clear resultList; the earlier suggestions are
                // kept and the view is just invalidated.
                if (results != null && results.count > 0) {
                    resultList = (List<String>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * An empty list when the request fails.
     */
    private List<String> autocomplete(String input) {
        List<String> places = new ArrayList<>();
        HttpURLConnection connection = null;
        try {
            // The input is URL-encoded as UTF-8 so spaces and commas survive, e.g. "MG Road, Pune"
            // becomes "MG+Road%2C+Pune".
            URL url = new URL(AppConstants.PAGE_URL.GET_GOOGLE_PLACE_DATA + "/json?input="
                    + URLEncoder.encode(input, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            // Reads 1 KB chunks until end of stream, so the full body is buffered before JSON
            // parsing.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // optJSONArray gives null rather than throwing when "predictions" is missing, which
            // yields an empty list.
            JSONArray predictions = new JSONObject(out.toString("UTF-8")).optJSONArray("predictions");
            if (predictions != null) {
                for (int i = 0; i < predictions.length(); i++) {
                    // getString throws for a prediction without "description"; the catch then
                    // returns only the descriptions gathered before it.
                    places.add(predictions.getJSONObject(i).getString("description"));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Cannot load place suggestions", e);
        } finally {
            // The connection is still null when building the URL or opening the connection failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return places;
    }
}
