package galbeza.framework.callbacks;

import android.text.Editable;

/**
 * TextWatcher callbacks that also carry the id of the watched view.
 */
public interface TextChangeListener {
    void afterTextChanged(int viewId, Editable viewValue);

    void beforeTextChanged(int viewId, CharSequence charString, int start, int before, int count);

    void onTextChanged(int viewId, CharSequence s, int start, int before, int count);
}
