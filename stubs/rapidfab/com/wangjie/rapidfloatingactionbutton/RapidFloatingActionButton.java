// Stand-in for RapidFloatingActionButton's com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton:
// the round "+" button of a detail screen's action menu. RapidFloatingActionHelper.build makes a
// click on it open the menu.
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class RapidFloatingActionButton extends ImageButton {

    public RapidFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getDrawable() == null) {
            setImageResource(android.R.drawable.ic_input_add);
        }
    }
}
