/*
 * Closes a lead by recording how much of its total was collected, the payment mode and who
 * collected it, then sends a CLOSED_LEAD request. The lead comes from the "lead" parcelable extra
 * and supplies the total shown on screen. When a salesman profile with an id exists, its name
 * fills the collector field and locks it. Otherwise the field becomes an autocomplete fed by
 * debounced GET_USERS searches, and a picked suggestion is resolved through userMap.
 * validateFields gates onDoneButtonClicked, and only a successful CLOSED_LEAD reply returns
 * RESULT_OK and finishes.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.ValidationUtils;
import com.welterex.tripleplay.adapter.CustomAutoCompleteAdapter;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.Lead.ClosedLeadRequest;
import com.welterex.tripleplay.models.Lead.LeadData;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.user.UserApiResponse;
import com.welterex.tripleplay.models.user.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class CloseLeadActivity extends AppBaseActivity {

    private Spinner mSpPaymentMode;
    /**
     * Spinner position; 0 is the placeholder, and validateFields treats 3 as partially paid.
     */
    private int mSelectedPaymentMode;
    private TextView mTvTotalAmount;
    private Button mBtnCancel, mBtnDone;
    /**
     * Text of the selected mode, sent as the amount-collected status.
     */
    private String mSelectedPMode;
    private EditText mEdtTxtRemarks, mEdtAmountCollected;
    private ViewFlipper mVfPaymentMode;
    /**
     * Order matters: validateFields relies on partially paid being at index 3, after the
     * placeholder, paid and unpaid.
     */
    private List<String> mPaymentModeItems = new ArrayList<>();
    private LeadData leadData;
    private CustomAutoCompleteAdapter dataAdapter;
    /**
     * Set only when a suggestion is picked from the dropdown; typing a name without picking leaves
     * it null, so no collector id comes from it.
     */
    private UserModel employee;
    /**
     * Maps each returned user's name to the user; users sharing a name keep only the last one, and
     * users with an empty name are left out.
     */
    private HashMap<String, UserModel> userMap = new HashMap<>();
    private AutoCompleteTextView search_crm_customer_username;
    /**
     * Milliseconds of quiet time after typing before a user search runs.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private Handler handler;
    private List<String> categories = new ArrayList<>();
    /**
     * One request object is reused across Done presses, with its fields overwritten on each
     * attempt.
     */
    private ClosedLeadRequest closedLeadRequest = new ClosedLeadRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_lead);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // setDefaultDataToViews dereferences this lead at once, so the "lead" extra must be
            // present.
            leadData = getIntent().getExtras().getParcelable("lead");
            initToolBar("Close Lead");
            initViews();
            setDefaultDataToViews();
            initPaymentSpinnersAdapter();
            setOnPaymentModeSpinnerItemSelectedListener();
            setOnClickListener(R.id.btn_cancel, R.id.btn_done);
        }
    }

    private void setDefaultDataToViews() {
        // Without a total the view keeps its layout text, which validateFields must still parse as
        // a number.
        if (leadData.getTotalAmount() != null) {
            mTvTotalAmount.setText(leadData.getTotalAmount().toString());
        }

        // With a logged-in salesman id the autocomplete is never set up, so dataAdapter and
        // handler stay null and no user search can run.
        if (SalesmanProfileData.getInstance() != null && SalesmanProfileData.getInstance().getId() != null) {
            search_crm_customer_username.setText(SalesmanProfileData.getInstance().getName());
            search_crm_customer_username.setFocusable(false);
        } else {
            setAutoCompleteView();
        }
    }

    public void setAutoCompleteView() {
        dataAdapter = new CustomAutoCompleteAdapter(this, android.R.layout.simple_dropdown_item_1line);
        // The dropdown shows only once at least 3 characters are typed; the search itself is
        // triggered by the text watcher regardless of length.
        search_crm_customer_username.setThreshold(3);
        search_crm_customer_username.setAdapter(dataAdapter);
        clickListenerforAutoCompplete();
    }

    public void initViews() {
        mSpPaymentMode = (Spinner) findViewById(R.id.sp_paymentMode);
        mVfPaymentMode = (ViewFlipper) findViewById(R.id.vf_paymentMode);
        mTvTotalAmount = (TextView) findViewById(R.id.tv_totalamount);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnDone = (Button) findViewById(R.id.btn_done);
        mEdtTxtRemarks = (EditText) findViewById(R.id.edtTxt_remarks);
        mEdtAmountCollected = (EditText) findViewById(R.id.edtTxt_amount_colected);
        search_crm_customer_username = (AutoCompleteTextView) findViewById(R.id.search_crm_customer_username);
    }

    private void clickListenerforAutoCompplete() {
        search_crm_customer_username.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's object at that position is used as the userMap key, which holds
                // user names.
                employee = userMap.get(dataAdapter.getObject(position));
                hideKeyBoard();
            }
        });

        search_crm_customer_username.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // debounce: only the last change within the delay triggers a search
                handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }

        });

        // Runs on the looper of the creating thread, the UI thread here; it is assigned before the
        // user can type, so the watcher above finds it set.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // An empty field skips the search; typing "abc" quickly schedules three
                    // messages, but only the last survives and sends one GET_USERS request 300 ms
                    // later.
                    if (!TextUtils.isEmpty(search_crm_customer_username.getText())) {
                        getCustomerListFromServer(search_crm_customer_username.getText().toString());
                    }
                }
                // Returning false lets the handler's own handleMessage run too, which does nothing
                // by default.
                return false;
            }
        });


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_done:
                onDoneButtonClicked();
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }


    public void onDoneButtonClicked() {
        if (validateFields()) {
            if (leadData == null)
                return;
            // Collector id is the salesman's id when present, otherwise the picked employee's id
            // narrowed to int; with neither, no collector id is set.
            if (SalesmanProfileData.getInstance() != null && SalesmanProfileData.getInstance().getId() != null) {
                closedLeadRequest.setAmountCollectedByEmpId(SalesmanProfileData.getInstance().getId());
            } else if (employee != null) {
                closedLeadRequest.setAmountCollectedByEmpId((int) employee.getId());
            }
            closedLeadRequest.setAmountCollectedStatus(mSelectedPMode);
            // Both parses follow validateFields, which has already checked that these texts are
            // numbers.
            closedLeadRequest.setCollectedAmount(Double.parseDouble(mEdtAmountCollected.getText().toString()));
            closedLeadRequest.setTotalAmount(Double.parseDouble(mTvTotalAmount.getText().toString()));
            // An empty remark is not sent.
            if (!TextUtils.isEmpty(mEdtTxtRemarks.getText().toString()))
                closedLeadRequest.setRemark(mEdtTxtRemarks.getText().toString());
            closedLeadRequest.setId(leadData.getId());

            executeTask(AppConstants.TASK_CODES.CLOSED_LEAD, ApiRequestGenerator.closeLead(closedLeadRequest));
        }

    }

    /**
     * Check order: mode, amount present, amounts numeric, amount versus total, collector name. For example, with a
     * total of 500, collecting 300 passes only with Partially paid (index 3), 600 is always
     * rejected, and 500 passes with any mode.
     */
    public boolean validateFields() {
        // amountbyuser holds the collector field's text, which is checked last for emptiness.
        String amountbyuser = search_crm_customer_username.getText().toString();
        String amountcollected = mEdtAmountCollected.getText().toString();
        String remark = mEdtTxtRemarks.getText().toString();
        String totalamount = mTvTotalAmount.getText().toString();

        if (mSelectedPaymentMode < 1) {
            showToast("Select Payment Mode");
            return false;
        } else if (TextUtils.isEmpty(amountcollected)) {
            showToast("Amount Collected is empty");
            return false;
        } else if (!ValidationUtils.isNumber(amountcollected) || !ValidationUtils.isNumber(totalamount)) {
            showToast("Amount is not a valid number");
            return false;
        } else if (Double.parseDouble(amountcollected) < Double.parseDouble(totalamount) && mSelectedPaymentMode != 3) {
            showToast("Please Select Partially paid ");
            return false;
        } else if (Double.parseDouble(amountcollected) > Double.parseDouble(totalamount)) {
            showToast("Collected amount cannot be greater than total amount");
            return false;
        } else if (TextUtils.isEmpty(amountbyuser)) {
            showToast("Please enter amount collected by user");
            return false;
        } else
            return true;
    }

    private void initPaymentSpinnersAdapter() {
        mPaymentModeItems.add("Select Payment Mode");
        mPaymentModeItems.add(getString(R.string.paid));
        mPaymentModeItems.add(getString(R.string.unpaid));
        mPaymentModeItems.add(getString(R.string.partially_paid));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mPaymentModeItems);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpPaymentMode.setAdapter(dataAdapter);
    }

    private void setOnPaymentModeSpinnerItemSelectedListener() {
        mSpPaymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position is kept for index checks and the item text for the request.
                mSelectedPaymentMode = position;
                mSelectedPMode = adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void getCustomerListFromServer(String userName) {
        executeTask(AppConstants.TASK_CODES.GET_USERS, ApiRequestGenerator.getUserList(userName));
    }

    @Override
    public void onPreExecute(int task) {
        // For user searches the progress bar is hidden after the base class's pre-execute
        // handling, leaving the progress display of other tasks unchanged.
        super.onPreExecute(task);
        switch (task) {
            case AppConstants.TASK_CODES.GET_USERS:
                hideProgressBar();
                break;
        }
    }

    @Override
    public void onPostExecute(Object result, int task, Object... params) {
        super.onPostExecute(result, task, params);


        switch (task) {
            case AppConstants.TASK_CODES.GET_USERS:
                onGetAllUsersResponse(result);
                break;
            case AppConstants.TASK_CODES.CLOSED_LEAD:
                CancelLeadResponse converLeadResponse = (CancelLeadResponse) result;
                if (!converLeadResponse.getError()) {
                    showToast(converLeadResponse.getMessage());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(converLeadResponse.getMessage());
                }
                break;
        }
    }


    private void onGetAllUsersResponse(Object result) {
        UserApiResponse closedLeadResponse = (UserApiResponse) result;
        // An error reply leaves the current suggestions untouched.
        if (closedLeadResponse.getError()) {
            showToast(closedLeadResponse.getMessage());
            return;
        }

        updateListEmployeeAdapter(closedLeadResponse.getUserList());
    }


    private void updateListEmployeeAdapter(List<UserModel> employeeList) {
        // The map is rebuilt from each reply; the adapter receives the names only when at least
        // one named user came back.
        userMap.clear();
        if (employeeList != null)
            for (UserModel employee : employeeList) {
                if (!TextUtils.isEmpty(employee.getName())) {
                    userMap.put(employee.getName(), employee);
                }
            }

        if (userMap.size() > 0) {
            // Names come out in HashMap order, not the server's order.
            List<String> employeeNames = new ArrayList<>(userMap.keySet());
            dataAdapter.setData(employeeNames);
            dataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending debounced search so it cannot start a request after the activity is
        // destroyed.
        if (handler != null)
            handler.removeMessages(TRIGGER_AUTO_COMPLETE);
        super.onDestroy();
    }
}
