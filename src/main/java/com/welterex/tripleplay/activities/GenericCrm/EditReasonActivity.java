/*
 * Lets the user change the reason on one generic CRM ticket, which is passed in the bundle as
 * "generic_crm_data". After creation it fetches all reasons, indexes them by their text and fills
 * a spinner whose first entry is a "Select" prompt, preselecting the ticket's current reason. The
 * spinner listener keeps reason and reasonData in step. The done button checks reason, sends an
 * update with the chosen reason id and team change set, and on success returns RESULT_OK and
 * finishes.
 */
package com.welterex.tripleplay.activities.GenericCrm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.models.Department.GenericReasonData;
import com.welterex.tripleplay.models.Department.GenericReasonResponse;
import com.welterex.tripleplay.models.GenericCrmData;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.user.GenericCrmUpdateStatusRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class EditReasonActivity extends AppBaseActivity {
    private TextView tvReason;
    private GenericReasonData reasonData;
    private GenericCrmData genericCrmData;
    /**
     * Keyed by reason text; if two reasons share the same text, the later one in the response
     * replaces the earlier.
     */
    private HashMap<String, GenericReasonData> reasonDataHashMap;
    /**
     * Non-null only while a real reason (spinner position above 0) is selected; isValid checks
     * this field, not reasonData.
     */
    private String reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_generic_crm_status);
        initToolBar("Edit Ticket");
        tvReason = (TextView) findViewById(R.id.tv_reason);
        tvReason.setText("Reason");
        findViewById(R.id.ll_follow_up).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_image).setVisibility(View.GONE);
        setOnClickListener(R.id.btn_done);
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            genericCrmData = (GenericCrmData) bundle.getSerializable("generic_crm_data");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getAllGenericReasons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                if (isValid())
                    onDoneClicked();
                break;
        }
    }

    private void onDoneClicked() {
        GenericCrmUpdateStatusRequest request = new GenericCrmUpdateStatusRequest();
        request.setId(genericCrmData.getId());
        // reasonData is non-null here, because isValid passes only once the listener has set
        // reason, and the listener looks up reasonData with that same key from the map.
        request.setReasonMasterId(reasonData.getId());
        request.setTeamChange(true);
        executeTask(AppConstants.TASK_CODES.UPDATE_TICKET, ApiRequestGenerator.updateGenericCrmStatus(request));
    }

    private boolean isValid() {
        if (TextUtils.isEmpty(reason)) {
            showToast("Select Reason");
            return false;
        }

        return true;
    }

    private void getAllGenericReasons() {
        executeTask(AppConstants.TASK_CODES.GET_ALL_GENERIC_REASONS, ApiRequestGenerator.getAllIssueTypeGenericReasons());
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... param) {
        super.onPostExecute(result, taskCode, param);
        switch (taskCode) {
            case AppConstants.TASK_CODES.GET_ALL_GENERIC_REASONS:
                GenericReasonResponse reasonResponse = (GenericReasonResponse) result;
                if (!reasonResponse.getError()) {
                    // If the list is empty, no spinner is filled and no message is shown, so done
                    // keeps failing with "Select Reason".
                    if (CollectionUtils.isNotEmpty(reasonResponse.getData())) {
                        reasonDataHashMap = new HashMap<>();
                        for (GenericReasonData reasonData : reasonResponse.getData()) {
                            reasonDataHashMap.put(reasonData.getReason(), reasonData);
                        }

                        setSpinner();
                    }
                } else
                    showToast(reasonResponse.getMessage());
                break;
            case AppConstants.TASK_CODES.UPDATE_TICKET:
                CancelLeadResponse cancelLeadResponse = (CancelLeadResponse) result;
                if (!cancelLeadResponse.getError()) {
                    showToast(cancelLeadResponse.getMessage());
                    // RESULT_OK tells the caller that the update succeeded.
                    setResult(RESULT_OK);
                    finish();
                } else
                    showToast(cancelLeadResponse.getMessage());
                break;
        }
    }

    private void setSpinner() {
        // HashMap key order is unspecified, so reasons appear in no guaranteed order, not
        // necessarily the server's order.
        List<String> reasonList = new ArrayList<>(reasonDataHashMap.keySet());
        Spinner spReason = (Spinner) findViewById(R.id.sp_reason);
        // Inserting the prompt at index 0 shifts every reason up by one, which is why the listener
        // treats position 0 as no choice.
        reasonList.add(0, "Select");
        setAdapter(spReason, reasonList);

        if (genericCrmData != null) {
            // The ticket's current reason is matched by text, ignoring case; if nothing matches,
            // the spinner stays on "Select".
            for (int i = 0; i < spReason.getCount(); i++) {
                if (genericCrmData.getReasonMaster() != null) {
                    if (spReason.getItemAtPosition(i).toString().equalsIgnoreCase(genericCrmData.getReasonMaster().getReason())) {
                        spReason.setSelection(i);
                        // reasonData is taken from the ticket itself rather than the map, while
                        // reason is left for the listener to set.
                        reasonData = genericCrmData.getReasonMaster();
                        break;
                    }
                }
            }
        }

        // The listener is attached after the preselection, and position 0 clears both fields so
        // that validation rejects the prompt.
        spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    reason = parent.getItemAtPosition(position).toString();
                    reasonData = reasonDataHashMap.get(reason);
                } else {
                    reason = null;
                    reasonData = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setAdapter(Spinner spinner, List<String> List) {
        /*Create an Adapter object for Spinner*/
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, List);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
