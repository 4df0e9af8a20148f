/*
 * Reuses the base recycler adapter for a list of models but reports one fixed view type, chosen by
 * the caller, for every position, so every row gets the same view type value.
 */
package com.welterex.tripleplay.adapter.stockCheckout;

import android.content.Context;

import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.BaseAdapterModel;

import java.util.List;

public class ListItemPickerAdapter<T extends BaseAdapterModel> extends BaseRecycleAdapter<T> {
    private int mViewType;

    public ListItemPickerAdapter(Context context, int viewType, List<T> list) {
        super(context,list);
        mViewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }
}
