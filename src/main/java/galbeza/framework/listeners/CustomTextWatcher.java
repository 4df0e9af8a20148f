/*
 * Lets one TextChangeListener watch several views, each through its own CustomTextWatcher created
 * with that view's id.
 */
package galbeza.framework.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import galbeza.framework.callbacks.TextChangeListener;

/**
 * Forwards each TextWatcher callback of one view to a TextChangeListener with that view's id.
 */
public class CustomTextWatcher implements TextWatcher {
    private final TextChangeListener listener;
    private final int viewId;

    public CustomTextWatcher(TextChangeListener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // TextWatcher's count and after go into the listener's before and count parameters: the
        // length being replaced and the length replacing it.
        listener.beforeTextChanged(viewId, s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        listener.onTextChanged(viewId, s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.afterTextChanged(viewId, s);
    }
}
