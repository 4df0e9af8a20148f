/*
 * A row-building callback: the adapter passes the position, a reusable view and the row layout id,
 * and receives the row to show.
 */
package galbeza.framework.utility;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Same row-building callback as galbeza.framework.ListAdapters.CustomListAdapterInterface.
 */
public interface CustomListAdapterInterface {
    View getView(int position, View convertView, ViewGroup parent, int resourceID, LayoutInflater inflater);
}
