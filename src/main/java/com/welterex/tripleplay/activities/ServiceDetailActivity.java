/*
 * Shows the CAF sign date and the payment transaction ID from a CustomerDetailsResponse passed in
 * the bundle under "customerDetailsData"; submitting returns the received bundle unchanged with
 * RESULT_OK.
 */
package com.welterex.tripleplay.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;

public class ServiceDetailActivity extends AppBaseActivity {

    private CustomerDetailsResponse customerDetailsResponse;
    private EditText etTimeStamp, etTxnId;
    /**
     * Kept so that submit can hand the received extras back to the caller.
     */
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        etTimeStamp = findViewById(R.id.et_txn_time_stamp);
        etTxnId = findViewById(R.id.et_txn_id);
        // Needs customerDetailsResponse to have been set by loadBundle before this line, with the
        // service, payment and order details all present.
        etTimeStamp.setText(customerDetailsResponse.getServiceDetails().getCafSignDate());
        etTxnId.setText(customerDetailsResponse.getOrderPaymentDetails().getPaymentDetails().getTransactionID());
        setOnClickListener(R.id.btn_submit);
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        this.bundle = bundle;
        customerDetailsResponse = (CustomerDetailsResponse) bundle.getSerializable("customerDetailsData");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_submit:
                intent = new Intent();
                // The original extras are returned; text typed into the two fields is not added to
                // them.
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }

    }
}
