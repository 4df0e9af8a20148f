// Stand-in for RapidFloatingActionButton's com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper:
// joins a button to its label list. After build, a click on the button toggles the list (see
// RapidFloatingActionContentLabelList).
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.view.View;

import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

public class RapidFloatingActionHelper {

    private final RapidFloatingActionButton button;
    private final RapidFloatingActionContentLabelList content;

    public RapidFloatingActionHelper(Context context, RapidFloatingActionLayout layout,
                                     RapidFloatingActionButton button, RapidFloatingActionContentLabelList content) {
        this.button = button;
        this.content = content;
    }

    public RapidFloatingActionHelper build() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleContent();
            }
        });
        return this;
    }

    /**
     * Opens the label list when it is closed and closes it when it is open.
     */
    public void toggleContent() {
        if (content.isShowing()) {
            content.dismiss();
        } else {
            content.show();
        }
    }
}
