/*
 * Lists the tasks assigned to the logged-in employee and lets each row either open the customer's
 * account details or open a task update screen. The list is fetched when the views are built,
 * again on resume when the shared preference flag "should_update_customer" is set, and again after
 * the update screen returns RESULT_OK. Every network call goes through executeTask, and its result
 * comes back in onPostExecute, which dispatches on the task code. A clicked row is stored in
 * mSelectedTpTask so that, when the customer account response arrives later, its task id can be
 * bundled with the first account returned.
 */
package com.welterex.tripleplay.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.CustomerAccountDetailActivity;
import com.welterex.tripleplay.activities.TpTaskUpdateActivity;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.Staff.Customer.CustomerResponse;
import com.welterex.tripleplay.models.tptask.TpTaskApiResponse;
import com.welterex.tripleplay.models.tptask.TpTaskModel;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.Preferences;

public class TaskFragment extends AppBaseFragment implements BaseRecycleAdapter.RecyclerClickInterface {

    /**
     * Request code for the update screen; onActivityResult compares against it to decide whether
     * to refetch the list.
     */
    private static final int REQ_TASK_UPDATE = 100;
    /**
     * Backing list handed to the adapter; refreshes clear and refill this same instance so the
     * adapter keeps seeing it.
     */
    private List<TpTaskModel> mTaskList = new ArrayList<>();
    private RecyclerView mRvTaskList;
    private BaseRecycleAdapter<TpTaskModel> mTaskListAdapter;
    /**
     * Set on every row click and read later by startCustomerDetailActivity, after the account
     * request returns; a second click before that response changes which task id gets bundled.
     */
    private TpTaskModel mSelectedTpTask = null;

    public static TaskFragment getInstance() {
        return new TaskFragment();
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_tp_task_list;
    }

    @Override
    public void initViews() {
        initActivityToolBar(getString(R.string.task));
        mRvTaskList = (RecyclerView) findView(R.id.rv_taskList);
        initTaskListAdapter();
        // The first fetch happens here, since onResume only refetches when the preference flag is
        // set.
        getTaskListByEmpId();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldRefreshTaskList()) {
            // The flag is cleared before the request is sent, so later resumes do not refetch
            // again until something sets it again.
            Preferences.saveData("should_update_customer", false);
            getTaskListByEmpId();
        }
    }

    private void initTaskListAdapter() {
        mTaskListAdapter = new BaseRecycleAdapter<>(getContext(), mTaskList);
        mRvTaskList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvTaskList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRvTaskList.setAdapter(mTaskListAdapter);
        mTaskListAdapter.setClickInterface(this);
    }

    private void refreshTaskListAdapter(List<TpTaskModel> taskModelList) {
        // A null or empty result keeps the rows already on screen rather than clearing them.
        if (CollectionUtils.isNotEmpty(taskModelList)) {
            mTaskList.clear();
            mTaskList.addAll(taskModelList);
            mTaskListAdapter.notifyDataSetChanged();
        }
    }

    private void getTaskListByEmpId() {
        Integer employeeId = SalesmanProfileData.getInstance().getId();
        // With no employee id in the profile no request is sent, and the list stays as it was.
        if (employeeId != null) {
            executeTask(AppConstants.TASK_CODES.GET_ALL_TASK_BY_EMP_ID, ApiRequestGenerator.getAllTaskByEmpId(employeeId));
        }
    }

    private void getCustomerDetailsForCollection(String customerId) {
        // The UAN comes from preferences with a fallback default; the request is sent only when
        // both it and the customer id are non-empty.
        String uan = Preferences.getData("customer_uan", "HQQm2igB");
        if (!TextUtils.isEmpty(customerId) && !TextUtils.isEmpty(uan)) {
            executeTask(AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST, ApiRequestGenerator.getCustomerList(uan, customerId));
        }
    }

    private boolean shouldRefreshTaskList() {
        return Preferences.getData("should_update_customer", false);
    }

    @Override
    public void onItemClick(View view, int postion, Object obj, int action) {
        // The cast relies on the adapter passing a TpTaskModel; action codes other than the two
        // handled cases only update the selection.
        TpTaskModel taskItem = (TpTaskModel) obj;
        mSelectedTpTask = taskItem;
        switch (action) {
            case AppConstants.ACTION_TYPE.ACTION_VIEW_DETAILS:
                onTaskListViewDetailClicked(taskItem);
                break;
            case AppConstants.ACTION_TYPE.ACTION_UPDATE:
                onTaskListUpdateClicked(taskItem);
                break;
        }
    }

    private void onTaskListViewDetailClicked(TpTaskModel taskItem) {
        getCustomerDetailsForCollection(taskItem.getCrmCustomerUserName());
    }

    private void onTaskListUpdateClicked(TpTaskModel taskItem) {
        startTaskUpdateActivity(taskItem);
    }

    @Override
    public void onPostExecute(Object response, int reqType, Object... params) {
        super.onPostExecute(response, reqType, params);
        switch (reqType) {
            case AppConstants.TASK_CODES.GET_ALL_TASK_BY_EMP_ID:
                onTpTaskResponseReceived(response);
                break;
            case AppConstants.TASK_CODES.GET_CUSTOMER_ACCOUNT_LIST:
                onCustomerAccountDetailResponseReceived(response);
                break;
        }
    }

    private void onTpTaskResponseReceived(Object response) {
        TpTaskApiResponse taskApiResponse = (TpTaskApiResponse) response;
        // When the error flag is false the list is replaced, otherwise the server message is
        // shown.
        if (!taskApiResponse.getError()) {
            refreshTaskListAdapter(taskApiResponse.getTaskList());
        } else {
            showToast(taskApiResponse.getMessage());
        }
    }

    private void onCustomerAccountDetailResponseReceived(Object response) {
        CustomerResponse customerResponse = (CustomerResponse) response;
        if (!customerResponse.getError()) {
            // Only the first account in the response is opened; an empty account list ends the
            // click with no feedback.
            if (CollectionUtils.isNotEmpty(customerResponse.getCustomerData().getAccountData())) {
                startCustomerDetailActivity(customerResponse.getCustomerData().getAccountData().get(0));
            }
        } else {
            showToast(customerResponse.getMessage());
        }
    }

    @Override
    public void onBackgroundError(RestException error, Exception exp, int reqType, Object... params) {
        super.onBackgroundError(error, exp, reqType, params);
        // Only a RestException message is shown; a failure that arrives with a null error shows
        // nothing here.
        if (error != null) {
            showToast(error.getMessage());
        }
    }

    private void startCustomerDetailActivity(CustomerAccountData accountData) {
        Bundle bundle = new Bundle();
        // Here "tp_task" holds just the task id as an int, whereas the update screen receives the
        // whole serializable task under the same key.
        bundle.putInt("tp_task", mSelectedTpTask.getId());
        bundle.putParcelable("customer_account_data", accountData);
        startNextActivity(bundle, CustomerAccountDetailActivity.class);
    }

    private void startTaskUpdateActivity(TpTaskModel taskItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("tp_task", taskItem);
        startNextActivityForResult(bundle, TpTaskUpdateActivity.class, REQ_TASK_UPDATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_TASK_UPDATE) {
            // A result that arrives while the fragment is detached, or any result other than OK,
            // does not trigger a refetch.
            if (getActivity() != null && resultCode == Activity.RESULT_OK) {
                getTaskListByEmpId();
            }
        }
    }
}
