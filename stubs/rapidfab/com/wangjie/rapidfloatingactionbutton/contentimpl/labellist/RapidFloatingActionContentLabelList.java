// Stand-in for RapidFloatingActionButton's
// com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList:
// the action menu itself, shown as a dialog listing the items' labels. Clicking a label tells the
// listener its position and item (the dialog closes itself after the listener has run).
package com.wangjie.rapidfloatingactionbutton.contentimpl.labellist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which reports icon clicks to onRFACItemIconClick and shades item icons with
 * the shadow colour, this stub never calls onRFACItemIconClick and never reads iconShadowColor.
 */
public class RapidFloatingActionContentLabelList {

    private final Context context;
    private final List<RFACLabelItem> items = new ArrayList<>();
    private int iconShadowColor;
    private OnRapidFloatingActionContentLabelListListener listener;
    private AlertDialog dialog;

    public RapidFloatingActionContentLabelList(Context context) {
        this.context = context;
    }

    public void setOnRapidFloatingActionContentLabelListListener(OnRapidFloatingActionContentLabelListListener listener) {
        this.listener = listener;
    }

    public RapidFloatingActionContentLabelList setItems(List<RFACLabelItem> items) {
        this.items.clear();
        this.items.addAll(items);
        return this;
    }

    public RapidFloatingActionContentLabelList setIconShadowColor(int iconShadowColor) {
        this.iconShadowColor = iconShadowColor;
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i).getLabel();
        }
        dialog = new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        if (listener != null) {
                            listener.onRFACItemLabelClick(position, items.get(position));
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnRapidFloatingActionContentLabelListListener {

        void onRFACItemLabelClick(int position, RFACLabelItem item);

        void onRFACItemIconClick(int position, RFACLabelItem item);
    }
}
