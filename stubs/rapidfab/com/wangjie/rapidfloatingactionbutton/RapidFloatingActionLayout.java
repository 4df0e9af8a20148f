// Stand-in for RapidFloatingActionButton's com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout:
// the FrameLayout that holds the floating action button in the detail screens' layouts.
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RapidFloatingActionLayout extends FrameLayout {

    public RapidFloatingActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
