package galbeza.framework.ListAdapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion adapter for AutoCompleteTextView. It keeps its own copy of the items, so callers can
 * clear and refill the list they passed in and then clear() and addAll() it here.
 */
public class AutoCompleteTextAdapter extends ArrayAdapter<String> {

    public AutoCompleteTextAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, new ArrayList<>(objects));
    }
}
