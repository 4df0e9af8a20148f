package galbeza.framework.ListAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * An ArrayAdapter whose rows are built by the screen through CustomListAdapterInterface, with the
 * row layout id and an inflater handed over.
 */
public class CustomListAdapter<T> extends ArrayAdapter<T> {
    private final int resource;
    private final CustomListAdapterInterface callback;
    private final LayoutInflater inflater;

    public CustomListAdapter(Context context, int resource, List<T> objects, CustomListAdapterInterface callback) {
        super(context, resource, objects);
        this.resource = resource;
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return callback.getView(position, convertView, parent, resource, inflater);
    }
}
