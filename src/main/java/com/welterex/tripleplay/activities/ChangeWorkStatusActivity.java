/*
 * Lets a field user either record an eKYC follow-up or mark a customer's work status as done, with
 * the mode picked by the integer extra "follow up button" (9 means follow-up). In follow-up mode
 * the spinner is filled from the GET_REASON_BY_TYPE response; otherwise it holds a fixed
 * placeholder and "Done". After isValid passes, the inherited beforeSubmit is called, and the
 * request itself is built in the overridden onLocationProcessingCompleted callback, which runs
 * CREATE_FOLLOW_UP or CHANGE_WORK_STATUS. A successful reply triggers saveEmployeeHistory, which
 * posts the inherited activity-history model as POST_TRACK_DATA. Only the completion or failure of
 * that post closes the screen with RESULT_OK.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.ChangeWorkStatusModel;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.Lead.FollowUpResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.PostLocationDataReponse;
import com.welterex.tripleplay.models.ReasonData;
import com.welterex.tripleplay.models.ReasonResponse;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class ChangeWorkStatusActivity extends BaseLocationActivity {

    /**
     * from holds the "follow up button" extra and is tested against 9 wherever the two modes
     * differ; mSelectedStatus is the spinner position, where 0 is always the placeholder item.
     */
    private int from, mSelectedStatus;
    private UpdateCustomerData customerData;
    private EditText remark;
    private LinearLayout llWorkSpinner, llFlwUpReason;
    Spinner mWorkStatus;
    /**
     * Both are set to the text of the selected item; reason is the value sent with a follow-up.
     */
    private String mSelectedWStatus, reason;
    private List<String> workStatusList = new ArrayList<>();
    /**
     * Reasons keyed by their text, rebuilt on each successful reason response; two reasons with
     * the same text keep only the later one.
     */
    private HashMap<String, ReasonData> reasonDataHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_work_status);

        // Without extras no view, spinner or click listener is set up, so the screen stays inert.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            from = bundle.getInt("follow up button");
            customerData = (UpdateCustomerData) bundle.getSerializable("updateCustomerData");
            // customerData and every object down to the installation address must be non-null
            // here, or onCreate throws before the views are initialised.
            setCustomerAddressToModel(
                    customerData.getMetaInfo().getCustomerJson().getCustomerDetails().getInstallationAddress().getAddressString(),
                    customerData.getMetaInfo().getCustomerJson().getCustomerDetails().getInstallationAddress().getLatitude(),
                    customerData.getMetaInfo().getCustomerJson().getCustomerDetails().getInstallationAddress().getLongitude());
            initViews();
            // 9: opened as the follow-up screen
            if (from == 9) {
                initToolBar("Add Follow Up");
                setText("FollowUp Reason", R.id.tv_status);
                getReasonList("FOLLOWUP_EKYC");
            } else {
                initToolBar("Customer Work Status");
                initWorkSpinnersAdapter();
            }
            // In follow-up mode the adapter is attached later by the reason response, but the
            // listener belongs to the spinner and keeps working once the adapter arrives.
            setOnWorkStatusSpinnerItemSelectedListener();
            setOnClickListener(R.id.btn_cancel, R.id.btn_done);
        }
    }

    /**
     * The local model is the request for the main update, while this.model is the inherited
     * activity-history model that saveEmployeeHistory posts only after that update succeeds.
     */
    @Override
    public void onLocationProcessingCompleted() {
        ChangeWorkStatusModel model = new ChangeWorkStatusModel();

        if (from == 9) {
            model.setCustomerId(customerData.getId());
            model.setReason(reason);
            model.setRemark(remark.getText().toString());
            // Maps the customer's current status to the eKYC stage: pending_wiring gives wiring,
            // pending_installation gives installation, and any other status leaves the eKYC status
            // unset.
            if (customerData.getCurrentStatus().getStatus().equalsIgnoreCase("pending_wiring")) {
                model.setEkycStatus("wiring");
            } else if (customerData.getCurrentStatus().getStatus().equalsIgnoreCase("pending_installation"))
                model.setEkycStatus("installation");

            this.model.setRefId(customerData.getId());
            this.model.setRemarks("Ekyc follow up for customer " + customerData.getId());
            setActivityHistoryModel("CUSTOMER", "FOLLOW_UP",
                    "EKYC", "FOLLOW_UPEKYC", "EKYC FOLLOW is created by " + SalesmanProfileData.getInstance().getId());

            executeTask(AppConstants.TASK_CODES.CREATE_FOLLOW_UP, ApiRequestGenerator.saveEkycFollowUp(model));
        } else {

            model.setId(customerData.getId());
            // The only selectable work status is Done, so this branch always reports wiring as
            // complete.
            model.setWiring(true);

            this.model.setRefId(customerData.getId());
            this.model.setRemarks("Work status changed for customer " + customerData.getId());
            setActivityHistoryModel("CUSTOMER", "UPDATE",
                    "EKYC", "EKYC CHANGE WORK STATUS", "EKYC WORK status is changed by " + SalesmanProfileData.getInstance().getId());

            // The remark is read at submit time; isValid has already required it to be non-empty.
            model.setStatusRemark(remark.getText().toString());
            executeTask(AppConstants.TASK_CODES.CHANGE_WORK_STATUS, ApiRequestGenerator.changeWorkStatus(model));
        }
    }

    public void getReasonList(String reasonType) {
        executeTask(AppConstants.TASK_CODES.GET_REASON_BY_TYPE, ApiRequestGenerator.getReasonsByType(reasonType));
    }

    private void initFollowpSpinnersAdapter() {
        // The placeholder is put at index 0 so that isValid rejects position 0; the reasons after
        // it come in HashMap order, not the order the server sent, so reasons A, B, C may appear
        // as Select, C, A, B.
        List<String> productCategories = new ArrayList<String>(reasonDataHashMap.keySet());
        productCategories.add(0, "Select");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, productCategories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mWorkStatus.setAdapter(dataAdapter);
    }


    private void initViews() {
        mWorkStatus = (Spinner) findViewById(R.id.sp_work_status);
        remark = (EditText) findViewById(R.id.et_status_remark);
        llWorkSpinner = (LinearLayout) findViewById(R.id.ll_wrk_spinner);
    }

    private void initWorkSpinnersAdapter() {
        // Fixed positions: 0 is the placeholder that isValid rejects, 1 is Done.
        workStatusList.add("Select WorkStatus");
        workStatusList.add("Done");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, workStatusList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mWorkStatus.setAdapter(dataAdapter);
    }

    private void setOnWorkStatusSpinnerItemSelectedListener() {
        mWorkStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                mSelectedStatus = position;
                mSelectedWStatus = adapterView.getItemAtPosition(position).toString();
                reason = adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_done:
                onClickDone();
                break;
            case R.id.btn_cancel:
                finish();
                setResult(RESULT_OK);
                break;
        }
    }

    public void onClickDone() {
        // beforeSubmit is inherited; nothing is sent unless isValid passes.
        if (isValid()) beforeSubmit();
    }

    /**
     * Both branches apply the same two checks and differ only in the toast: position 0 shows the
     * select message, and a position of 1 or more with an empty remark shows "Please Enter
     * Remark".
     */
    private boolean isValid() {
        if (from == 9) {
            if (mSelectedStatus < 1) {
                showToast("Select FollowUp Reason");
                return false;
            } else {
                if (TextUtils.isEmpty(remark.getText().toString())) {
                    showToast("Please Enter Remark");
                    return false;
                }

            }
            return true;
        } else {

            if (mSelectedStatus < 1) {
                showToast("Select Work Status");
                return false;
            } else {
                if (TextUtils.isEmpty(remark.getText().toString())) {
                    showToast("Please Enter Remark");
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public void onPostExecute(Object result, int task, Object... params) {
        super.onPostExecute(result, task, params);
        switch (task) {
            case AppConstants.TASK_CODES.CHANGE_WORK_STATUS:
                CancelLeadResponse workStatusResponse = (CancelLeadResponse) result;
                // Success does not close the screen; it starts the history post, and the
                // POST_TRACK_DATA result decides when to finish.
                if (!workStatusResponse.getError()) {
                    showToast(workStatusResponse.getMessage());
                    saveEmployeeHistory();
                } else {
                    showToast(workStatusResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.GET_REASON_BY_TYPE:
                ReasonResponse categoriesResponse = (ReasonResponse) result;
                if (!categoriesResponse.getError()) {

                    // An empty reason list still builds an adapter holding only "Select", so the
                    // user cannot pass validation and sees the server's message instead.
                    if (CollectionUtils.isNotEmpty(categoriesResponse.getData())) {
                        reasonDataHashMap = new HashMap<>();
                        for (ReasonData data : categoriesResponse.getData()) {
                            reasonDataHashMap.put(data.getReason(), data);
                        }
                        initFollowpSpinnersAdapter();
                    } else {
                        initFollowpSpinnersAdapter();
                        showToast(categoriesResponse.getMessage());
                    }
                } else {
                    showToast(categoriesResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.CREATE_FOLLOW_UP:
                FollowUpResponse followUpResponse = (FollowUpResponse) result;
                if (!followUpResponse.getError()) {
                    showToast(followUpResponse.getMessage());
                    saveEmployeeHistory();
                } else {
                    showToast(followUpResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                PostLocationDataReponse response = (PostLocationDataReponse) result;
                // Only a successful history post returns RESULT_OK and closes; an error reply
                // keeps the screen open and shows the message.
                if (!response.getError()) {

                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(response.getMessage());
                }
                break;
        }
    }

    private void saveEmployeeHistory() {
        // Posts this.model, filled with the refId, remarks and history fields in
        // onLocationProcessingCompleted.
        executeTask(AppConstants.TASK_CODES.POST_TRACK_DATA, ApiRequestGenerator.postTrackData(model));
    }

    @Override
    public void onBackgroundError(RestException e, Exception ex, int task, Object... params) {
        super.onBackgroundError(e, ex, task, params);

        // A failed history post still closes with RESULT_OK, because that post only starts after
        // the main update succeeded; failures of any other task only show the exception message.
        switch (task) {
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                showToast(ex.getMessage());
        }
    }
}
