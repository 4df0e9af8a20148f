/*
 * Shows the receipt for a completed payment and lets the user print it over Bluetooth. onCreate
 * reads the intent extras into fields, then finds the views, then copies the success model's
 * values into them, and that order is required because the copy step reads both. Printing forwards
 * the same extras to the Bluetooth connection screen, or first asks the system to turn Bluetooth
 * on when it is off.
 */
package com.welterex.tripleplay.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.payment.PaymentCollectionModel;
import com.welterex.tripleplay.models.payment.PaymentSuccessModel;

public class PaymentCollectionSuccessActivity extends AppBaseActivity {

    private CustomerAccountData mCustomerAccountData;
    private PaymentSuccessModel mPaymentSuccessModel;
    private PaymentCollectionModel mCollectionModel;
    private TextView mTvTitle;
    private TextView mTvOrgName;
    private boolean isLastPayment = false;
    private TextView mTvOrgAddress;
    private TextView mTvOrgNumber;
    private TextView mTvRecpNo;
    private TextView mTvDoneBy;
    private TextView mTvPaymentMode;
    private TextView mTvOutsBalance;
    private TextView mTvPaidAmount;
    private TextView mTvPlanName;
    private TextView mTvLastRenwDate;
    private TextView mTvRemPayment;
    private TextView mTvWalletBalance;
    private String mCustomerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_collection_success);
        // The "title" extra is kept as the customer name and later shown as the screen heading.
        getTitleFromBundle(getIntent().getStringExtra("title"));
        getPaymentCollectionDataFromBundle(getIntent());
        initToolBar("Payment Details");
        initViews();
        setOnClickListener(R.id.btn_print);
        // Runs last because it needs both the extras and the views; it reads every value from the
        // "data" extra, so that extra must be present.
        assignPaymentDataToViews();
    }

    private void getTitleFromBundle(String title) {
        mCustomerName = title;

    }

    private void getPaymentCollectionDataFromBundle(Intent intent) {
        isLastPayment = intent.getBooleanExtra("is_last_payment", false);
        mCustomerAccountData = intent.getParcelableExtra("customer_account_data");
        mPaymentSuccessModel = (PaymentSuccessModel) intent.getSerializableExtra("data");
        mCollectionModel = (PaymentCollectionModel) intent.getSerializableExtra("payment_collection_data");

    }

    private void initViews() {
        mTvTitle = findViewById(R.id.label_title);
        mTvOrgName = findViewById(R.id.tv_orgName);
        mTvOrgAddress = findViewById(R.id.tv_orgAddress);
        mTvOrgNumber = findViewById(R.id.tv_orgNumber);
        mTvRecpNo = findViewById(R.id.tv_receiptNo);
        mTvPaymentMode = findViewById(R.id.tv_paymentMode);
        mTvOutsBalance = findViewById(R.id.tv_outstandingBal);
        mTvPaidAmount = findViewById(R.id.tv_paidAmount);
        mTvPlanName = findViewById(R.id.tv_planName);
        mTvLastRenwDate = findViewById(R.id.tv_lastRenewDate);
        mTvRemPayment = findViewById(R.id.tv_remPayment);
        mTvWalletBalance = findViewById(R.id.tv_walletBalance);
    }

    private void assignPaymentDataToViews() {
        mTvTitle.setText(mCustomerName);
        mTvOrgName.setText(mPaymentSuccessModel.getOrganizationName());
        mTvOrgAddress.setText(mPaymentSuccessModel.getOrganizationAddress());
        mTvOrgNumber.setText(mPaymentSuccessModel.getOrganizationMobileNo());
        mTvRecpNo.setText(mPaymentSuccessModel.getReceiptNo());
        // Uses the payment mode from the success reply, falling back to the mode on the collection
        // request when the reply has none.
        mTvPaymentMode.setText(mPaymentSuccessModel.getPaymentMode() != null?mPaymentSuccessModel.getPaymentMode():mCollectionModel.getPaymentMode());
        mTvOutsBalance.setText(mPaymentSuccessModel.getOutstandingBalance());
        mTvPaidAmount.setText(mPaymentSuccessModel.getPayment());
        mTvPlanName.setText(mPaymentSuccessModel.getPlanName());
        mTvLastRenwDate.setText(mPaymentSuccessModel.getLastRenewDate());
        mTvRemPayment.setText(mPaymentSuccessModel.getRemainingPayment());
        mTvWalletBalance.setText(mPaymentSuccessModel.getWalletBalanceafterPayment());

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_print:
                // Printing goes ahead only when the default Bluetooth adapter is already enabled;
                // otherwise the system enable prompt is shown and nothing is printed on this tap.
                if (BluetoothAdapter.getDefaultAdapter().isEnabled())
                    onPrintButtonClicked();
                else
                    showBluetoothEnableDialog();
                break;
        }
    }

    private void onPrintButtonClicked() {
        Bundle bundle = new Bundle();
        // Passes on exactly the four extras this screen received, so the printing screen can
        // rebuild the same receipt.
        bundle.putBoolean("is_last_payment", isLastPayment);
        bundle.putParcelable("customer_account_data", mCustomerAccountData);
        bundle.putSerializable("data", mPaymentSuccessModel);
        bundle.putSerializable("payment_collection_data", mCollectionModel);
        startNextActivity(bundle, BluetoothConnectionActivity.class);

    }

    private void showBluetoothEnableDialog() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, 100);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
