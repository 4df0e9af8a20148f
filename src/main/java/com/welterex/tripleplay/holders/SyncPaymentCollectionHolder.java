/*
 * Shows one pending payment collection record with its mode, user name, payment date and amount.
 * Like the no-payment variant, it offers a sync icon that raises ACTION_SYNC with the bound
 * wrapper model.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.payment.SyncPaymentCollectionModel;

import galbeza.framework.utility.AppConstants;

public class SyncPaymentCollectionHolder extends BaseHolder {
    private TextView tvPaymentMode, tvUserName, tvPaymentDate, tvAmount;
    private ImageView ivSync;

    public SyncPaymentCollectionHolder(View itemView) {
        super(itemView);
        tvPaymentMode = (TextView) itemView.findViewById(R.id.tv_paymentMode);
        tvUserName = (TextView) itemView.findViewById(R.id.tv_userName);
        tvPaymentDate = (TextView) itemView.findViewById(R.id.tv_paymentDate);
        tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
        ivSync = (ImageView) itemView.findViewById(R.id.iv_sync);
    }


    @Override
    public void onBind(int position, Object data) {
        super.onBind(position, data);
        final SyncPaymentCollectionModel collectionModel = (SyncPaymentCollectionModel) data;
        // Every field comes from the wrapped collection model, which must be non-null. Labelled
        // lines are built by string concatenation, so a null value shows as null after its label.
        tvPaymentMode.setText(collectionModel.getCollectionModel().getPaymentMode());
        tvUserName.setText("User Name : " + collectionModel.getCollectionModel().getUserName());
        tvPaymentDate.setText("Payment Date : " + collectionModel.getCollectionModel().getPaymentDate());
        // Whatever getAmount returns is appended through string concatenation, with no number or
        // currency formatting applied here.
        tvAmount.setText("Amount : " + collectionModel.getCollectionModel().getAmount());
        ivSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickEvent(AppConstants.ACTION_TYPE.ACTION_SYNC, collectionModel);
            }
        });
    }
}
