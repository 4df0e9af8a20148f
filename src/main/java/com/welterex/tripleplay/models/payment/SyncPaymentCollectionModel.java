/*
 * List row wrapping one PaymentCollectionModel. getViewType returns the fixed SYNC_PAYMENT code,
 * which separates these rows from the no-payment rows in the same adapter.
 */
package com.welterex.tripleplay.models.payment;

import com.welterex.tripleplay.models.BaseAdapterModel;

import galbeza.framework.utility.AppConstants;

public class SyncPaymentCollectionModel extends BaseAdapterModel {
    private PaymentCollectionModel collectionModel;

    public PaymentCollectionModel getCollectionModel() {
        return collectionModel;
    }

    public void setCollectionModel(PaymentCollectionModel collectionModel) {
        this.collectionModel = collectionModel;
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_CODES.SYNC_PAYMENT;
    }
}
