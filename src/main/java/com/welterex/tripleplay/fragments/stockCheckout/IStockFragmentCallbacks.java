/*
 * Callbacks through which stock fragments hand a view or coded data to their host.
 */
package com.welterex.tripleplay.fragments.stockCheckout;

import android.view.View;

public  interface IStockFragmentCallbacks {
    void onFragmentUICallback(View view);
    void onFragmentDataCallback(int requestCode, Object data);
}
