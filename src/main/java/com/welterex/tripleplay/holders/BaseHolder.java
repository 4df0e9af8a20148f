package com.welterex.tripleplay.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.BaseAdapterModel;

/**
 * Base of every row holder. The adapter binds a row through onBind (BaseRecycleAdapter) or
 * onBindPagination (BasePaginationAdapter); a row reports a tap with sendClickEvent, which hands
 * the row view, the bound position, the item and the event code to the adapter's listener.
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    protected Context context;
    private BaseRecycleAdapter.RecyclerClickInterface clickListener;
    private int boundPosition;

    public BaseHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public <V extends View> V findView(int id) {
        return (V) itemView.findViewById(id);
    }

    public void setClickListener(BaseRecycleAdapter.RecyclerClickInterface clickListener) {
        this.clickListener = clickListener;
    }

    public void onBind(int position, Object data) {
        boundPosition = position;
    }

    public <T extends BaseAdapterModel> void onBindPagination(int position, T data, int type) {
        boundPosition = position;
    }

    /**
     * Does nothing when the adapter has no listener (e.g. notification rows).
     */
    protected void sendClickEvent(int eventCode, Object data) {
        if (clickListener != null) {
            clickListener.onItemClick(itemView, boundPosition, data, eventCode);
        }
    }
}
