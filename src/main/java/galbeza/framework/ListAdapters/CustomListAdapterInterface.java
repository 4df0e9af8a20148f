package galbeza.framework.ListAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the row views of a CustomListAdapter.
 */
public interface CustomListAdapterInterface {
    View getView(int position, View convertView, ViewGroup parent, int resourceID, LayoutInflater inflater);
}
