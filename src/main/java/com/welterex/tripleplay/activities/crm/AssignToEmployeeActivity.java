/*
 * Assigns a lead, an enquiry or a task to an employee chosen through a server-backed name search.
 * onCreate reads the from-screen code and the matching item, and stores its address in the
 * inherited model. Typing in the search box is debounced through a Handler before the user list is
 * fetched, and the reply fills userMap, which maps each suggestion back to a UserModel. Done
 * validates the pick and calls beforeSubmit; in onLocationProcessingCompleted the chosen employee
 * id is written into the item and the matching update task runs. A successful update posts the
 * model as activity history, and only a successful history post sets RESULT_OK and finishes.
 */
package com.welterex.tripleplay.activities.crm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.BaseLocationActivity;
import com.welterex.tripleplay.adapter.CustomAutoCompleteAdapter;
import com.welterex.tripleplay.models.CRM.PostCrmResponse;
import com.welterex.tripleplay.models.Lead.Enquiry;
import com.welterex.tripleplay.models.Lead.LeadData;
import com.welterex.tripleplay.models.Lead.LeadUpdateResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.PostLocationDataReponse;
import com.welterex.tripleplay.models.tptask.TaskModel;
import com.welterex.tripleplay.models.tptask.TaskPostReponse;
import com.welterex.tripleplay.models.user.UserApiResponse;
import com.welterex.tripleplay.models.user.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;

public class AssignToEmployeeActivity extends BaseLocationActivity {

    /**
     * FROM_SCREEN code that decides which of enquiryData, leadData or taskModelData onCreate
     * fills; each case fills at most one of them.
     */
    int fromScreen;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Milliseconds of typing pause before a user search runs.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    private Handler handler;
    private Button mBtnCancel, mBtnDone;
    private AutoCompleteTextView search_crm_customer_username;
    private CustomAutoCompleteAdapter dataAdapter;
    /**
     * Maps suggestion text to its user; rebuilt from each search reply, with repeated names made
     * unique by id.
     */
    private HashMap<String, UserModel> userMap = new HashMap<>();
    private Enquiry enquiryData;
    private LeadData leadData;
    /**
     * The picked employee: null until a suggestion is chosen and reset on every edit, so
     * validateFields rejects typed text that was never picked.
     */
    private UserModel employee;
    private TaskModel taskModelData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_to_employee);

        if (null != getIntent() && null != getIntent().getExtras()) {
            Bundle bundle = getIntent().getExtras();
            fromScreen = bundle.getInt("from screen");
            switch (fromScreen) {
                case AppConstants.FROM_SCREEN.ASSIGNED_ENQUIRY:
                    enquiryData = bundle.getParcelable("enquiry");
                    String address = null;
                    // Enquiries with a createdFrom value use the mobile address string; the
                    // address and its coordinates go into the inherited model.
                    if (enquiryData.getInstallationAddress() != null) {
                        if (enquiryData.getCreatedFrom() != null) {
                            address = enquiryData.getInstallationAddress().getAddressStringMobile();
                        } else {
                            address = enquiryData.getInstallationAddress().getAddressString();
                        }
                        setCustomerAddressToModel(address, enquiryData.getInstallationAddress().getLatitude(), enquiryData.getInstallationAddress().getLongitude());
                    }
                    break;

                case AppConstants.FROM_SCREEN.LEAD:
                    leadData = bundle.getParcelable("lead");
                    String addressStr = null;
                    if (leadData.getCreatedFrom() != null) {
                        // Same address choice as the enquiry case, read through the lead's
                        // embedded enquiry, which must be non-null with an installation address
                        // for these reads to succeed.
                        addressStr = leadData.getEnquiry().getInstallationAddress().getAddressStringMobile();
                    } else {
                        addressStr = leadData.getEnquiry().getInstallationAddress().getAddressString();
                    }
                    setCustomerAddressToModel(addressStr, leadData.getEnquiry().getInstallationAddress().getLatitude(), leadData.getEnquiry().getInstallationAddress().getLongitude());
                    break;

                case AppConstants.FROM_SCREEN.TASK:
                    // Tasks arrive as Serializable rather than Parcelable and supply the customer
                    // address directly.
                    taskModelData = (TaskModel) bundle.getSerializable("task model data");
                    if (taskModelData != null) {
                        model.setCustomerAddress(taskModelData.getCrmCustomer().getAddress());
                    }
                    break;

            }

            // These run only when the intent carried extras, so the search box and buttons are
            // wired only in that case.
            initToolBar("Assign to Employee");
            setAutoCompleteView();
            setOnClickListener(R.id.btn_cancel, R.id.btn_done);

        }
    }

    @Override
    public void onLocationProcessingCompleted() {
        if (leadData != null) {
            leadData.setAssignedToEmployeeId((int) employee.getId());
            setActivityHistoryModel("LEAD", "UPDATE", "CRM", "ASSIGN LEAD",
                    "Lead Assigned by " + SalesmanProfileData.getInstance().getId());
            model.setRefId(leadData.getId());
            model.setRemarks("Lead assigned to employee " + employee.getId());
            executeTask(AppConstants.TASK_CODES.UPDATE_LEAD, ApiRequestGenerator.updateLead(leadData));
        }
        if (enquiryData != null) {
            enquiryData.setAssignedToEmployeeId((int) employee.getId());
            setActivityHistoryModel("ENQUIRY", "UPDATE", "CRM", "ASSIGN ENQUIRY",
                    "Enquiry Assigned by " + SalesmanProfileData.getInstance().getId());
            model.setRefId(enquiryData.getId());
            model.setRemarks("Enquiry assigned to employee " + employee.getId());
            // Enquiries are saved through the funnel create call with the UPDATE_FUNNEL code.
            executeTask(AppConstants.TASK_CODES.CREATE_FUNNEL, ApiRequestGenerator.createFunnel(enquiryData, AppConstants.FROM_SCREEN.UPDATE_FUNNEL));
        }
        if (taskModelData != null) {
            taskModelData.setAssignedToEmpId((int) employee.getId());
            setActivityHistoryModel("TASK", "UPDATE", "TASK", "ASSIGN TASK",
                    "TASK Assigned by " + SalesmanProfileData.getInstance().getId());
            model.setRefId(taskModelData.getId());
            model.setRemarks("Task assigned to employee " + employee.getId());
            executeTask(AppConstants.TASK_CODES.CREATE_TASK, ApiRequestGenerator.createNewTask(taskModelData, 2));
        }
    }

    /**
     * Posts the model prepared in onLocationProcessingCompleted; called only after an update reply
     * without error.
     */
    private void saveEmployeeHistory() {
        executeTask(AppConstants.TASK_CODES.POST_TRACK_DATA, ApiRequestGenerator.postTrackData(this.model));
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

    /**
     * Checks that the box is non-empty, then that a suggestion was actually picked.
     */
    public boolean validateFields() {
        if (TextUtils.isEmpty(search_crm_customer_username.getText().toString())) {
            showToast("Please enter amount collected by user");
            return false;
        }
        // an employee has to be picked from the suggestions before assigning
        if (employee == null) {
            showToast("Please select an employee");
            return false;
        }
        return true;
    }

    public void onDoneButtonClicked() {
        if (validateFields()) {
            beforeSubmit();
        }
    }

    public void setAutoCompleteView() {
        search_crm_customer_username = (AutoCompleteTextView) findViewById(R.id.search_crm_customer_username);
        dataAdapter = new CustomAutoCompleteAdapter(this, android.R.layout.simple_dropdown_item_1line);
        // The dropdown appears only after three typed characters, while the server search runs for
        // any non-empty text.
        search_crm_customer_username.setThreshold(3);
        search_crm_customer_username.setAdapter(dataAdapter);
        clickListenerforAutoCompplete();
    }

    private void clickListenerforAutoCompplete() {
        search_crm_customer_username.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the picked suggestion back to its UserModel through userMap. The widget
                // replaces the text before calling this listener, so the reset in onTextChanged
                // has already run and this pick is kept.
                employee = userMap.get(dataAdapter.getObject(position));
                hideKeyBoard();
            }
        });

        search_crm_customer_username.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit drops the previous pick and restarts the delay, so only the last edit
                // within 300 ms triggers a search.
                employee = null;
                handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                        AUTO_COMPLETE_DELAY);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // debounces typing before the user list is requested
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // The text is read again when the delay ends, so the search uses the latest
                    // input.
                    if (!TextUtils.isEmpty(search_crm_customer_username.getText())) {
                        getCustomerListFromServer(search_crm_customer_username.getText().toString());
                    }
                }
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Drops a pending search so it cannot run after the activity is destroyed.
        if (handler != null)
            handler.removeMessages(TRIGGER_AUTO_COMPLETE);
        super.onDestroy();
    }

    private void getCustomerListFromServer(String keyWord) {
        executeTask(AppConstants.TASK_CODES.GET_USERS, ApiRequestGenerator.getUserList(keyWord));
    }

    @Override
    public void onPreExecute(int taskCode) {
        super.onPreExecute(taskCode);
        switch (taskCode) {

            case AppConstants.TASK_CODES.GET_USERS:
                // User searches run while typing, so the progress bar is hidden for them after the
                // base call.
                hideProgressBar();
                break;
        }
    }

    @Override
    public void onPostExecute(Object data, int taskCode, Object... params) {
        super.onPostExecute(data, taskCode, params);
        switch (taskCode) {

            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                PostLocationDataReponse postLocationDataReponse = (PostLocationDataReponse) data;
                // Only a successful history post returns RESULT_OK and closes the screen; on error
                // the screen stays open.
                if (!postLocationDataReponse.getError()) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case AppConstants.TASK_CODES.GET_USERS:
                onGetAllUsersResponse(data);
                break;

            case AppConstants.TASK_CODES.CREATE_FUNNEL:

                PostCrmResponse postCrmResponse = (PostCrmResponse) data;
                // The three update replies follow one rule: success shows the message and posts
                // history, and an error only shows the message.
                if (!postCrmResponse.getError()) {

                    showToast(postCrmResponse.getMessage());
                    saveEmployeeHistory();

                } else {
                    showToast(postCrmResponse.getMessage());
                }
                break;

            case AppConstants.TASK_CODES.UPDATE_LEAD:
                LeadUpdateResponse leadUpdateResponse = (LeadUpdateResponse) data;
                if (!leadUpdateResponse.getError()) {
                    showToast(leadUpdateResponse.getMessage());
                    saveEmployeeHistory();
                } else {
                    showToast(leadUpdateResponse.getMessage());
                }
                break;

            case AppConstants.TASK_CODES.CREATE_TASK:

                TaskPostReponse taskPostReponse = (TaskPostReponse) data;
                if (!taskPostReponse.getError()) {
                    showToast(taskPostReponse.getMessage());
                    saveEmployeeHistory();

                } else {
                    showToast(taskPostReponse.getMessage());
                }
                break;
        }
    }

    private void onGetAllUsersResponse(Object data) {
        UserApiResponse response = (UserApiResponse) data;
        if (response.getError()) {
            showToast(response.getMessage());
            return;
        }
        updateListEmployeeAdapter(response.getUserList());
    }

    /**
     * Clears the map, skips users without a name and adds the id to repeated names: two users
     * named Alex with ids 7 and 9 become "Alex" and "Alex (9)". HashMap keeps no fixed order, so
     * the suggestion order is unspecified; when no named user comes back, the adapter is left
     * unchanged.
     */
    private void updateListEmployeeAdapter(List<UserModel> userList) {
        userMap.clear();
        if (null != userList) {
            for (UserModel user : userList) {
                if (TextUtils.isEmpty(user.getName()))
                    continue;
                String key = user.getName();
                if (userMap.containsKey(key))
                    key = key + " (" + user.getId() + ")";
                userMap.put(key, user);
            }
        }
        if (userMap.size() > 0) {
            ArrayList<String> names = new ArrayList<>(userMap.keySet());
            dataAdapter.setData(names);
            dataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackgroundError(RestException e, Exception ex, int taskCode, Object... params) {
        super.onBackgroundError(e, ex, taskCode, params);
        // Shows the RestException message after the base handling, for any task that fails.
        showToast(e.getMessage());
    }
}
