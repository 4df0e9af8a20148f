/*
 * Shows one pending no-payment collection record with its reason, user name and next payment date.
 * It offers a sync icon that raises ACTION_SYNC with the bound wrapper model.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.payment.SyncNoPaymentCollectionModel;

import galbeza.framework.utility.AppConstants;

public class SyncNoPaymentCollectionHolder extends BaseHolder {
    private TextView tvReason, tvUserName, tvNextPaymentDate;
    private ImageView ivSync;

    public SyncNoPaymentCollectionHolder(View itemView) {
        super(itemView);
        tvReason = (TextView) itemView.findViewById(R.id.tv_reason);
        tvUserName = (TextView) itemView.findViewById(R.id.tv_userName);
        tvNextPaymentDate = (TextView) itemView.findViewById(R.id.tv_nextPaymentDate);
        ivSync = (ImageView) itemView.findViewById(R.id.iv_sync);
    }


    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        final SyncNoPaymentCollectionModel collectionModel = (SyncNoPaymentCollectionModel) data;
        // The wrapped collection model is dereferenced three times without a check, so it must be
        // non-null. A null user name or date is printed as the text null after its label.
        tvReason.setText(collectionModel.getCollectionModel().getReason());
        tvUserName.setText("User Name : " + collectionModel.getCollectionModel().getUserName());
        tvNextPaymentDate.setText("Next Payment Date : " + collectionModel.getCollectionModel().getNextPaymentDate());
        // Only the sync icon is clickable, not the row. The listener is replaced on every bind, so
        // it carries the item currently shown.
        ivSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            sendClickEvent(AppConstants.ACTION_TYPE.ACTION_SYNC, collectionModel);
            }
        });
    }
}
