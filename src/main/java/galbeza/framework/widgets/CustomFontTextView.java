package galbeza.framework.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import galbeza.framework.utility.AppConstants;

/**
 * A TextView drawn in the app font AppConstants.DEF_REGULAR_FONT from the assets.
 */
public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), AppConstants.DEF_REGULAR_FONT));
    }
}
