/*
 * A RecyclerView adapter for paged lists whose items choose their own row layout through
 * getViewType, with an optional loading row at the end. The loading row is an ordinary element
 * that addLoadingFooter appends to list and that isLoadingAdded flags. getItemViewType treats the
 * last position as LOADING only while that flag is set, and removeLoadingFooter clears the flag
 * and drops the last element. add and remove notify the exact inserted or removed position, while
 * setData swaps the list without any notification.
 */
package com.welterex.tripleplay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.holders.BaseHolder;
import com.welterex.tripleplay.holders.CafDataHolder;
import com.welterex.tripleplay.holders.GenericCrmHolder;
import com.welterex.tripleplay.holders.LoadingViewHolder;
import com.welterex.tripleplay.holders.NotificationHolder;
import com.welterex.tripleplay.holders.inventoryReplace.NewCustomerAccountHolder;
import com.welterex.tripleplay.models.BaseAdapterModel;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class BasePaginationAdapter<T extends BaseAdapterModel> extends RecyclerView.Adapter<BaseHolder> {

    /**
     * View type reported for the footer row, which onCreateViewHolder inflates with the progress
     * layout.
     */
    private static final int LOADING = -1;
    private BaseRecycleAdapter.RecyclerClickInterface clickInterface;
    private boolean isLoadingAdded = false;
    protected Context context;
    protected List<T> list;
    protected LayoutInflater inflater;

    public BasePaginationAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);

    }



    public BaseRecycleAdapter.RecyclerClickInterface getClickInterface() {
        return clickInterface;
    }

    public void setClickInterface(BaseRecycleAdapter.RecyclerClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public List<T> getData() {
        return list;
    }

    public void setData(List<T> data) {
        // No notify call is made here, so the RecyclerView shows the new list only after one of
        // the notify methods runs.
        this.list = data;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        BaseHolder baseHolder;
        // Unknown view types throw, so every model's getViewType has to be one of these four codes
        // unless its row is the loading footer. NOTIFICATION rows are the only ones built without
        // the click listener.
        switch (viewType) {
            case LOADING:
                view = inflater.inflate(R.layout.item_progress, parent, false);
                baseHolder = new LoadingViewHolder(view);
                baseHolder.setClickListener(clickInterface);
                break;

            case AppConstants.VIEW_CODES.NOTIFICATION:
                view = inflater.inflate(R.layout.row_notification_data, parent, false);
                baseHolder = new NotificationHolder(view);
                break;

            case AppConstants.VIEW_CODES.GENERIC_CRM:
                view = inflater.inflate(R.layout.row_generic_crm, parent, false);
                baseHolder = new GenericCrmHolder(view);
                baseHolder.setClickListener(clickInterface);
                break;

            case AppConstants.VIEW_CODES.CAF_DATA:
                view = inflater.inflate(R.layout.row_mycaf_fragment, parent, false);
                baseHolder = new CafDataHolder(view);
                baseHolder.setClickListener(clickInterface);
                break;

            case AppConstants.VIEW_CODES.NEW_CUSTOMER_LIST:
                view = inflater.inflate(R.layout.row_new_customer, parent, false);
                baseHolder = new NewCustomerAccountHolder(view);
                baseHolder.setClickListener(clickInterface);
                break;

            default:
                throw new IllegalArgumentException("Invalid View Type");
        }

        return baseHolder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {
        // Normal rows get 0 as the third argument and the footer gets -1; both read their element
        // from list, since the footer is a real element of it.
        if (getItemViewType(position) != LOADING)
            holder.onBindPagination(position, list.get(position), 0);
        else
            holder.onBindPagination(position, list.get(position), -1);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 5 elements and the flag set: position 4 reports LOADING and positions 0 to
        // 3 report their model's type. Once the flag is cleared, position 4 reports its own type
        // again.
        return (position == list.size() - 1 && isLoadingAdded) ? LOADING : list.get(position).getViewType();
    }


    @Override
    public int getItemCount() {
        return (CollectionUtils.isNotEmpty(list)) ? list.size() : 0;
    }

    public void add(T event) {
        list.add(event);
        // Notifies only the new last index, so RecyclerView updates that one row instead of
        // rebinding everything.
        notifyItemInserted(list.size() - 1);
    }

    public void addAll(List<T> mapList) {
        // Elements are added one by one, so n items produce n separate insert notifications.
        for (T result : mapList) {
            add(result);
        }
    }

    public void remove(T event) {
        // indexOf matches with equals, so the first equal element is removed; an element that is
        // absent changes nothing.
        int position = list.indexOf(event);
        if (position > -1) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removes from the front one element at a time, each with its own removal notification,
        // until getItemCount reaches 0.
        isLoadingAdded = false;
        while (getItemCount() > 0)
            remove(getItem(0));
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter(T event) {
        // The flag is set before the caller's placeholder is appended, so that element is reported
        // as LOADING.
        isLoadingAdded = true;
        add(event);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Removes whatever element is last and assumes it is the footer. On an empty list,
        // list.get(-1) throws IndexOutOfBoundsException, and a null last element stays in place
        // even though the flag is already cleared.
        int position = list.size() - 1;
        T result = getItem(position);
        if (result != null) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    public T getItem(int position) {
        return list.get(position);
    }


    public interface RecyclerClickInterface {
        void onItemClick(View v, int position, Object data, int actionType);
    }

}
