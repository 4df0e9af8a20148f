/*
 * Holds a list row that binds no data and sets no listeners.
 */
package com.welterex.tripleplay.holders;

import android.view.View;

public class LoadingViewHolder extends BaseHolder {


    public LoadingViewHolder(View itemView) {
        super(itemView);


    }
}
