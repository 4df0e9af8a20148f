/*
 * Cancels a lead, an enquiry or a task, depending on which intent extra is present, then records
 * the cancellation in the employee activity history. onCreate seeds the customer location from the
 * installation address of the lead or enquiry, or from the task customer's address. Done checks
 * the reason and calls beforeSubmit, whose location chain ends in onLocationProcessingCompleted,
 * which sends the cancel request. A successful reply posts the history model. A successful post,
 * or any error while posting, closes the screen with RESULT_OK.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.Lead.Enquiry;
import com.welterex.tripleplay.models.Lead.LeadData;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.PostLocationDataReponse;
import com.welterex.tripleplay.models.tptask.TaskModel;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;

public class CancelEnquiryAndLeadActivity extends BaseLocationActivity {
    private Enquiry enquiryData;
    private LeadData leadData;
    private EditText mEdtTxtReason;
    private EditText remark;
    private TaskModel taskModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_lead);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            leadData = b.getParcelable("lead");
            enquiryData = b.getParcelable("enquiry");
            taskModel = (TaskModel) b.getSerializable(
                    "task model data");
            // Each extra is handled on its own. If several are present, the last toolbar title and
            // customer address set win.
            if (leadData != null) {
                initToolBar("Cancel Lead");
                setCustomerAddressToModel(leadData.getEnquiry().getInstallationAddress().getAddressStringMobile(),
                        leadData.getEnquiry().getInstallationAddress().getLatitude(),
                        leadData.getEnquiry().getInstallationAddress().getLongitude());
            }

            if (enquiryData != null) {
                initToolBar("Cancel Enquiry");
                if (enquiryData.getInstallationAddress() != null)
                    setCustomerAddressToModel(enquiryData.getInstallationAddress().getAddressStringMobile(),
                        enquiryData.getInstallationAddress().getLatitude(),
                        enquiryData.getInstallationAddress().getLongitude());
            }
            if (taskModel != null) {
                initToolBar("Cancel Task");
                // Only the address text is set for a task. setCustomer therefore geocodes it, or
                // completes at once when it is empty.
                model.setCustomerAddress(taskModel.getCrmCustomer().getAddress());
            }
            // The views and click listeners are bound only when extras exist, so Done cannot start
            // a submit without them.
            mEdtTxtReason = findViewById(R.id.edtTxt_reason);
            setOnClickListener(R.id.btn_cancel, R.id.btn_done);
        }
    }

    @Override
    public void onLocationProcessingCompleted() {
        // Runs once per submit, after the location chain. Each present item gets its own cancel
        // request, all under the same request code.
        String reason = mEdtTxtReason.getText().toString();
        if (leadData != null) {
            leadData.setStatus("CANCELLED");
            if (SalesmanProfileData.getInstance() != null) {
                if (SalesmanProfileData.getInstance().getId() != null) {
                    leadData.setUpdatedByEmployeeId(
                            SalesmanProfileData.getInstance().getId());
                    leadData.setRemark(reason);
                }
            }
            // Remarks, the reference id and the history fields go into the shared model that
            // saveEmployeeHisory later posts.
            model.setRemarks(reason);
            setActivityHistoryModel("LEAD", "CANCEL", "CRM", "LEAD CANCELLED", "Lead cancelled by " + SalesmanProfileData.getInstance().getId());
            model.setRefId(leadData.getId());
            // The second argument matches the item kind as used here: 1 for a lead, 2 for an
            // enquiry, 3 for a task.
            executeTask(AppConstants.TASK_CODES.CANCEL_LEAD, ApiRequestGenerator.cancelLeadorEnquiry(leadData, 1));
        }
        if (enquiryData != null) {
            enquiryData.setStatus("CANCELLED");
            if (SalesmanProfileData.getInstance() != null) {
                if (SalesmanProfileData.getInstance().getId() != null) {
                    enquiryData.setUpdatedByEmployeeId(
                            SalesmanProfileData.getInstance().getId());
                    enquiryData.setRemark(reason);
                }
            }
            model.setRemarks(reason);
            setActivityHistoryModel("ENQUIRY", "CANCEL", "CRM", "ENQUIRY CANCELLED", "Enquiry cancelled by " + SalesmanProfileData.getInstance().getId());
            model.setRefId(enquiryData.getId());
            executeTask(AppConstants.TASK_CODES.CANCEL_LEAD, ApiRequestGenerator.cancelLeadorEnquiry(enquiryData, 2));
        }
        if (taskModel != null) {
            // A fresh model carries only the status, id and remark, not the full task received in
            // the intent.
            TaskModel taskDatamodel = new TaskModel();
            taskDatamodel.setTaskStatus("CANCELLED");
            taskDatamodel.setId(taskModel.getId());
            taskDatamodel.setTaskRemark(reason);
            setActivityHistoryModel("TASK", "CANCEL", "TASK", "TASK CANCELLED", "Task cancelled by " + SalesmanProfileData.getInstance().getId());
            model.setRefId(taskModel.getId());
            model.setRemarks(reason);
            executeTask(AppConstants.TASK_CODES.CANCEL_LEAD, ApiRequestGenerator.cancelLeadorEnquiry(taskDatamodel, 3));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_done:
                onClickDone();
                break;
        }
    }

    /**
     * Validation gates the whole chain; beforeSubmit starts the location lookups that end in
     * onLocationProcessingCompleted.
     */
    public void onClickDone() {
        boolean isValid = isValid();
        if (isValid) {
            beforeSubmit();
        }
    }

    private boolean isValid() {
        String reason = mEdtTxtReason.getText().toString();
        // A reason made only of spaces passes, because isEmpty checks for null or zero length
        // only.
        if (TextUtils.isEmpty(reason)) {
            showToast("Enter the reason");
            return false;
        }
        return true;
    }


    @Override
    public void onPostExecute(Object result, int reqType, Object... objects) {
        super.onPostExecute(result, reqType, objects);
        // A null reply stops here for both request codes and leaves the screen open.
        if (result == null) {
            showToast("Response empty");
            return;
        }
        switch (reqType) {
            case AppConstants.TASK_CODES.CANCEL_LEAD:
                CancelLeadResponse response = (CancelLeadResponse) result;
                if (!response.getError()) {
                    showToast(response.getMessage());
                    // History is posted only after the server confirms the cancel. An error reply
                    // shows its message and leaves the screen open, so the user can try again.
                    saveEmployeeHisory();
                } else {
                    showToast(response.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                PostLocationDataReponse reponse = (PostLocationDataReponse) result;
                if (!reponse.getError()) {
                    // Signals success to the launching screen before closing.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(reponse.getMessage());
                }
                break;

        }
    }


    /**
     * Uses the model filled earlier in onLocationProcessingCompleted and beforeSubmit; its reply
     * returns as POST_TRACK_DATA.
     */
    private void saveEmployeeHisory() {
        executeTask(AppConstants.TASK_CODES.POST_TRACK_DATA, ApiRequestGenerator.postTrackData(model));

    }


    @Override
    public void onBackgroundError(RestException e, Exception exception, int reqType, Object... objects) {
        super.onBackgroundError(e, exception, reqType, objects);
        // A failed history post still closes with RESULT_OK, because the post only runs after the
        // cancel has succeeded. Failures of other requests only show the message.
        if (reqType != AppConstants.TASK_CODES.POST_TRACK_DATA)
            showToast(e.getMessage());
        else {
            setResult(RESULT_OK);
            finish();
        }

    }
}
