/*
 * Lets the user set a task's status to Pending or Completed, add remarks and submit the change.
 * The task arrives as the serializable "tp_task" extra. initViews preselects the radio button that
 * matches its current status, and the change listener keeps mSelectedStatus in step with the
 * user's choice. Submit sends the task id, the status and the remarks through executeTask.
 * onPostExecute then either finishes with RESULT_OK or shows the server message.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.tptask.TpTaskModel;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;

public class TpTaskUpdateActivity extends AppBaseActivity {

    private TpTaskModel mTpTaskModel = null;
    private RadioGroup mRbSelectStatus;
    private String mSelectedStatus = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp_task_update);
        // Must come before initViews, which reads mTpTaskModel and would fail if it were still
        // null.
        getDataFromBundle(getIntent());
        initToolBar("Task Update");
        initViews();
        setOnClickListener(R.id.btn_cancel, R.id.btn_submit);
        // The listener is attached after initViews has already called check, so the preselected
        // status is written directly there instead of arriving through this callback.
        setOnRadioGroupItemSelectedListener();
    }

    private void getDataFromBundle(Intent intent) {
        mTpTaskModel = (TpTaskModel) intent.getSerializableExtra("tp_task");
    }

    private void initViews() {
        mRbSelectStatus = (RadioGroup) findViewById(R.id.rg_taskStatus);
        // The match ignores case. A status that is neither value leaves every button unchecked and
        // mSelectedStatus empty, so submit is blocked until the user picks one.
        if (mTpTaskModel.getTaskStatus().equalsIgnoreCase("Pending")){
            mRbSelectStatus.check(R.id.rb_pending);
            mSelectedStatus = "Pending";
        }else if (mTpTaskModel.getTaskStatus().equalsIgnoreCase("Completed")){
            mRbSelectStatus.check(R.id.rb_completed);
            mSelectedStatus = "Completed";
        }
    }

    private void setOnRadioGroupItemSelectedListener() {
        mRbSelectStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int resId) {
                switch (resId){
                    case R.id.rb_pending:
                        mSelectedStatus = "Pending";
                        break;
                    case R.id.rb_completed:
                        mSelectedStatus = "Completed";
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_submit:
                onSubmitButtonClicked();
                break;
        }
    }

    private boolean isValidation() {
        // An empty string only remains when the initial status matched neither option and the user
        // has not yet picked one.
        if (TextUtils.isEmpty(mSelectedStatus)){
            showToast("Please select status");
            return false;
        }
        return true;
    }

    private void onSubmitButtonClicked() {
        if (isValidation()){
            // The remarks are read from the edit text at the moment of submit and may be empty.
            executeTask(AppConstants.TASK_CODES.TP_TASK_UPDATE, ApiRequestGenerator.updateTaskById(mTpTaskModel.getId(),
                    mSelectedStatus, getEditText(R.id.edtTxt_remarks)));
        }
    }

    @Override
    public void onPostExecute(Object body, int requestType, Object... args) {
        super.onPostExecute(body, requestType, args);
        // Ignores results for other request codes that the base class may pass on.
        if (requestType == AppConstants.TASK_CODES.TP_TASK_UPDATE){
            onUpdateStatusResponseReceived(body);
        }
    }

    private void onUpdateStatusResponseReceived(Object body) {
        BaseApiResponse baseApiResponse = (BaseApiResponse) body;
        // On success, the caller gets RESULT_OK and this screen closes. On error, the screen stays
        // open with the server's message so the user can retry.
        if (!baseApiResponse.getError()){
            showToast("Success");
            setResult(RESULT_OK);
            finish();
        }else {
            showToast(baseApiResponse.getMessage());
        }
    }

    @Override
    public void onBackgroundError(RestException e, Exception ex, int requestType, Object... args) {
        super.onBackgroundError(e, ex, requestType, args);
        // e can be null when only the generic exception ex is given; in that case no toast is
        // shown here.
        if (e != null){
            showToast(e.getMessage());
        }
    }
}
