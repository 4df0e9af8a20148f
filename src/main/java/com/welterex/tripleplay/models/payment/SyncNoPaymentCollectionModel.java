/*
 * List row wrapping one NoPaymentCollectionModel. getViewType returns the fixed SYNC_NO_PAYMENT
 * code, which tells an adapter reading BaseAdapterModel rows how to lay out this row.
 */
package com.welterex.tripleplay.models.payment;

import com.welterex.tripleplay.models.BaseAdapterModel;

import galbeza.framework.utility.AppConstants;

public class SyncNoPaymentCollectionModel extends BaseAdapterModel {

    /**
     * Has no Gson annotations, so it is set only through setCollectionModel.
     */
    private NoPaymentCollectionModel collectionModel;

    public NoPaymentCollectionModel getCollectionModel() {
        return collectionModel;
    }

    public void setCollectionModel(NoPaymentCollectionModel collectionModel) {
        this.collectionModel = collectionModel;
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.SYNC_NO_PAYMENT;
    }
}
