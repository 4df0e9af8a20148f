/*
 * Base for the stock checkout fragments, linking each to its host activity through
 * IStockFragmentCallbacks. onAttach captures the host when it implements the interface, and the
 * two protected methods forward a view or request-coded data to it.
 */
package com.welterex.tripleplay.fragments.stockCheckout;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.welterex.tripleplay.fragments.AppBaseFragment;

public abstract class BaseStockCheckoutFragment extends AppBaseFragment {

    public static final int STOCK_REQUEST_FRAGMENT = 1;
    public static final int STOCK_LIST_FRAGMENT = 2;
    public static final int STOCK_CREATE_AND_UPDATE_FRAGMENT = 3;
    protected  IStockFragmentCallbacks mUICallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mUICallback null, so UI callbacks
        // are only logged.
        if (context instanceof IStockFragmentCallbacks)
            mUICallback= (IStockFragmentCallbacks) context;
    }

    protected void onPostFragmentUICallback(View view){
        if(mUICallback==null) {
            Log.e(BaseStockCheckoutFragment.class.getName(),
                    "onPostFragmentUICallback: Activity did not implement the "+IStockFragmentCallbacks.class.getSimpleName());
            return;
        }
        mUICallback.onFragmentUICallback(view);
    }

    protected void onPostFragmentDataCallback(int requestCode,Object data){
        mUICallback.onFragmentDataCallback(requestCode, data);
    }

}
