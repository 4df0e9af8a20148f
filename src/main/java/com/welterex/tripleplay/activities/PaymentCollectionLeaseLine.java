/*
 * Lets staff choose one of a customer's lease-line circuits, shows that circuit's bill, then hands
 * the customer on to the payment collection screen. On start, the launching intent's extras are
 * read, and if a customer with a user name is present, its circuits are requested by CRM id. The
 * circuit list reply fills curcitMap by circuit name and builds the spinner from those names.
 * Picking a name looks the circuit up again and requests its bill. The bill reply is stored on the
 * customer data and shown. Submit forwards that customer data and the original flags.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.LeaseCircuitBillResponse;
import com.welterex.tripleplay.models.LeaseCircuitData;
import com.welterex.tripleplay.models.LeaseCircuitListResponse;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.user.LeaseCircuitBillData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class PaymentCollectionLeaseLine extends AppBaseActivity {

    private CustomerAccountData mCustomerAccountData;
    private boolean isQrPayment;
    private boolean fromInventory;
    private boolean isFromCrmDues;
    private Spinner sp_circuit;
    private ScrollView scrollView;
    private TextView mTvHeading;
    /**
     * Maps each circuit's display name to its data. The spinner shows the keys, and a selection
     * looks the chosen name up here, so circuits that share a name collapse to the last one
     * received.
     */
    private HashMap<String, LeaseCircuitData> curcitMap = new HashMap();
    /**
     * Stays -1 when the launching intent has no "tp_task" extra, and is forwarded unchanged on
     * submit.
     */
    private int mTpTaskId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_collection_lease_line);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // initViews must run first: reading the bundle writes the heading text and the listener is
        // attached to the spinner, and both need the views already found.
        initViews();
        initToolBar("Lease Line");
        getCustomerAccountDataFromBundle(getIntent());
        setSpinnerChnageListner();
        setOnClickListener(R.id.btn_submit);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                Bundle b = new Bundle();
                // Relays the received extras plus the customer data, which may now carry the bill
                // loaded on this screen. Calling finish removes this screen, so going back from
                // the payment screen skips it.
                b.putInt("tp_task", mTpTaskId);
                b.putParcelable("customer_account_data", mCustomerAccountData);
                b.putBoolean("qr_payment", isQrPayment);
                b.putBoolean("from_inventory", fromInventory);
                b.putBoolean("is_from_crm_dues", isFromCrmDues);
                startNextActivity(b, PaymentCollectionActivity.class);
                finish();
                break;
        }
    }

    private void setSpinnerChnageListner() {
        sp_circuit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                scrollView.postInvalidate();
                if (curcitMap != null) {
                    // The selected item is one of the name strings set by setSpinnerAdapter, so it
                    // resolves back to its circuit; a null lookup makes no request.
                    LeaseCircuitData leaseCircuitData = curcitMap.get(adapterView.getItemAtPosition(i).toString());
                    if (leaseCircuitData != null)
                        getLeaseCircuitBillDetail(leaseCircuitData.getCircuitNo());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void getLeaseCircuitBillDetail(String circuitId) {
        executeTask(AppConstants.TASK_CODES.GET_LEASE_CURICTS_BILL_DETAILS, ApiRequestGenerator.getLeaseCircuitBillDetail(circuitId));
    }

    private void getCircuitsDataList(long CrmId) {
        executeTask(AppConstants.TASK_CODES.GET_LEASE_LINE_CIRCUIT_LIST, ApiRequestGenerator.getLeaseCircuitList(CrmId));
    }


    private void getCustomerAccountDataFromBundle(Intent intent) {
        mTpTaskId = intent.getIntExtra("tp_task", -1);
        mCustomerAccountData = intent.getParcelableExtra("customer_account_data");
        isQrPayment = intent.getBooleanExtra("qr_payment", false);
        // The circuit list is requested only when customer data arrived with a non-empty user
        // name; otherwise the spinner stays empty and no bill is ever loaded.
        if (mCustomerAccountData != null && !TextUtils.isEmpty(mCustomerAccountData.getUserName())) {
            mTvHeading.setText(mCustomerAccountData.getUserName());
            getCircuitsDataList(mCustomerAccountData.getCrmID());

        }
        isFromCrmDues = intent.getBooleanExtra("is_from_crm_dues", false);
        fromInventory = intent.getBooleanExtra("from_inventory", false);

    }


    private void initViews() {
        mTvHeading = findViewById(R.id.label_title);
        scrollView = findViewById(R.id.scrollView_paymentMode);
        sp_circuit = findViewById(R.id.sp_paymentMode);

    }


    @Override
    public void onPostExecute(Object data, int taskId, Object... params) {
        super.onPostExecute(data, taskId, params);
        // A null result ends handling for both tasks with only a toast.
        if (data == null) {
            showToast("Response empty");
            return;
        }
        switch (taskId) {
            case AppConstants.TASK_CODES.GET_LEASE_LINE_CIRCUIT_LIST:
                LeaseCircuitListResponse leaseCircuitListResponse = (LeaseCircuitListResponse) data;
                if (leaseCircuitListResponse != null) {
                    if (!leaseCircuitListResponse.getError()) {
                        if (CollectionUtils.isNotEmpty(leaseCircuitListResponse.getData())) {
                            for (LeaseCircuitData circuitData : leaseCircuitListResponse.getData()) {
                                // The map is not cleared first, so a repeated reply merges into
                                // the names already present.
                                curcitMap.put(circuitData.getCircuitName(), circuitData);
                            }
                            setSpinnerAdapter();
                        }
                    } else {
                        showToast(leaseCircuitListResponse.getMessage());
                    }
                }

                break;

            case AppConstants.TASK_CODES.GET_LEASE_CURICTS_BILL_DETAILS:
                LeaseCircuitBillResponse leaseCircuitBillResponse = (LeaseCircuitBillResponse) data;
                if (leaseCircuitBillResponse != null) {
                    if (!leaseCircuitBillResponse.getError()) {
                        if (CollectionUtils.isNotEmpty(leaseCircuitBillResponse.getData())) {
                            // Only the first bill is used. mCustomerAccountData is non-null here
                            // because bill requests follow the circuit list request, which is made
                            // only when that data was present.
                            LeaseCircuitBillData leaseCircuitBillData = leaseCircuitBillResponse.getData().get(0);
                            if (leaseCircuitBillData != null) {
                                mCustomerAccountData.setLeaseLineBillDetilas(leaseCircuitBillData);
                                setLeaseBillDetailsData(leaseCircuitBillData);

                            }
                        }
                    } else {
                        // Hides the bill panel so a failed lookup does not leave an earlier
                        // circuit's bill on screen.
                        hideVisibility(R.id.ll_bill_details);
                        showToast(leaseCircuitBillResponse.getMessage());
                    }
                }

                break;
        }
    }

    private void setLeaseBillDetailsData(LeaseCircuitBillData leaseCircuitBillData) {
        // Each field is written only when its value is non-empty, so a blank value leaves whatever
        // text the view already showed, possibly from the previously selected circuit.
        showVisibility(R.id.ll_bill_details);
        if (!TextUtils.isEmpty(leaseCircuitBillData.getBillNo())) {
            setText(leaseCircuitBillData.getBillNo(), R.id.tv_bill_no);
        }
        if (!TextUtils.isEmpty(leaseCircuitBillData.getBillPeriod()))
            setText(leaseCircuitBillData.getBillPeriod(), R.id.tv_bill_period);
        if (!TextUtils.isEmpty(leaseCircuitBillData.getBillDate()))
            setText(leaseCircuitBillData.getBillDate(), R.id.tv_bill_date);
        if (!TextUtils.isEmpty(String.valueOf(leaseCircuitBillData.getBillAmount())))
            setText(String.valueOf(leaseCircuitBillData.getBillAmount()), R.id.tv_bill_amount);
        if (!TextUtils.isEmpty(leaseCircuitBillData.getPaymentStatus())) {
            setText(leaseCircuitBillData.getPaymentStatus(), R.id.tv_payment_status);
        }
        if (!TextUtils.isEmpty(leaseCircuitBillData.getBillPeriod()))
            setText(leaseCircuitBillData.getBillPeriod(), R.id.tv_payment_due_date);

        if (!TextUtils.isEmpty(leaseCircuitBillData.getPaymentDate()))
            setText(leaseCircuitBillData.getPaymentDate(), R.id.tv_paymentDate);


    }

    private void setSpinnerAdapter() {
        // HashMap key order is unspecified, so the spinner order need not match the order the
        // server returned.
        List<String> mListCircuitName = new ArrayList<>(curcitMap.keySet());
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,mListCircuitName);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        sp_circuit.setAdapter(dataAdapter);
    }

}
