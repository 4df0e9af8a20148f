/*
 * Shows one status group of tasks assigned to the signed-in salesman in a vertical list, and opens
 * a task's detail screen when a row is tapped. The fromScreen code, read from the launch bundle,
 * picks both the status queried and the toolbar title. getTaskListForUser builds the query and
 * hands it to executeTask, and the reply comes back through onPostExecute, which rebuilds the
 * adapter over the shared taskList. The list is fetched again on resume and whenever the detail
 * screen returns.
 */
package com.welterex.tripleplay.activities.Task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.tptask.AllTaskResponse;
import com.welterex.tripleplay.models.tptask.TaskModel;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class AllTaskActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {

    private TextView emptyView;
    private BaseRecycleAdapter baseRecycleAdapter;
    /**
     * Status selector taken from the launch bundle; it stays 0 if no bundle arrives.
     */
    private int fromScreen;
    private RecyclerView recyclerView;
    /**
     * Page sent to the server; nothing in this class changes it, so only the first page of up to
     * 40 tasks is requested.
     */
    private int pageNo = 1;

    /**
     * Backing list handed to every adapter this screen builds; it is cleared before each refetch
     * on resume.
     */
    private List<TaskModel> taskList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_assigned);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView= (TextView) findViewById(R.id.tv_empty_view);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
       getTaskListForUser();

    }

    private void getTaskListForUser() {

        SalesmanProfileData profileData;
        profileData = SalesmanProfileData.getInstance();
        // The employee id filters the tasks to this salesman, e.g. id 12 with NEW gives the query
        // status=NEW&assignedToEmployeeId=12&size=40&page=1.
        int id = profileData.getId();
        String mUrl = "";
        // fromScreen selects which task status is listed
        switch (fromScreen) {

            case AppConstants.VIEW_CODES.NEW_ENQUIRY:
                mUrl = "http://tasks.example:8090/app/tpTask/statusAndAssignedEmp?status=NEW&assignedToEmployeeId=" + id + "&size=40&page=" + pageNo+"";
                initToolBar("NEW TASK");
                break;
            case AppConstants.VIEW_CODES.FOLLOW_UPS:
                mUrl = "http://tasks.example:8090/app/tpTask/statusAndAssignedEmp?status=FOLLOW_UP&assignedToEmployeeId=" + id + "&size=40&page=" + pageNo+"";
                initToolBar("FOLLOW UP TASK");
                break;
            case AppConstants.VIEW_CODES.CANCELLED_ENQ:
                mUrl = "http://tasks.example:8090/app/tpTask/statusAndAssignedEmp?status=CANCELLED&assignedToEmployeeId=" + id + "&size=40&page=" + pageNo+"";
                initToolBar("CANCELLED TASK");
                break;
            case AppConstants.VIEW_CODES.CONFIRMED_SALES:
                mUrl = "http://tasks.example:8090/app/tpTask/statusAndAssignedEmp?status=CONFIRM&assignedToEmployeeId=" + id + "&size=40&page=" + pageNo+"";
                initToolBar("CONFIRMED TASK");
                break;
            case AppConstants.VIEW_CODES.CLOSED_SALES:
                mUrl = "http://tasks.example:8090/app/tpTask/statusAndAssignedEmp?status=COMPLETED&assignedToEmployeeId=" + id + "&size=40&page=" + pageNo+"";
                initToolBar("COMPLETED TASK");
                break;
            case AppConstants.VIEW_CODES.ASSIGNED_ENQUIRY:
                mUrl = "http://tasks.example:8090/app/tpTask/statusAndAssignedEmp?status=ASSIGNED&assignedToEmployeeId=" + id + "&size=40&page=" + pageNo+"";
                initToolBar("ASSIGNED TASK");
                break;
        }
        // The response arrives asynchronously in onPostExecute under the GET_ALL_TASK code, which
        // is how it is told apart from other requests.
        executeTask(AppConstants.TASK_CODES.GET_ALL_TASK, ApiRequestGenerator.getTaskData(mUrl));
    }

    @Override
    public void onPostExecute(Object data, int responseCode, Object... params) {
        super.onPostExecute(data, responseCode, params);
        switch (responseCode) {
            case AppConstants.TASK_CODES.GET_ALL_TASK:
                // The cast assumes this response code always carries an AllTaskResponse; when
                // getError is true the list and adapter are left as they were.
                AllTaskResponse taskResponse = (AllTaskResponse) data;
                if (!taskResponse.getError()){
                    setRecyclerAdapterLeadData(taskResponse.getData());
                    // The adapter was just attached with the new data, so this refresh redraws the
                    // rows it already holds.
                    baseRecycleAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void setRecyclerAdapterLeadData(List<TaskModel> dataItems) {

        // On an empty or missing result taskList is not cleared here, so it keeps whatever it
        // held; after onResume has cleared it, the list shows no rows and the empty-view text is
        // made visible.
        if(CollectionUtils.isNotEmpty(dataItems)) {
            taskList.clear();
            taskList.addAll(dataItems);
        } else{
            showVisibility(R.id.tv_empty_view);
        }

        // A new adapter, layout manager and animator are attached on every response rather than
        // reusing the previous adapter.
        baseRecycleAdapter = new BaseRecycleAdapter(this, taskList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(baseRecycleAdapter);
        // The click interface is set on the new adapter each time, so taps keep reaching
        // onItemClick after a refetch.
        baseRecycleAdapter.setClickInterface(this);


    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {

            // Uses the key "fromScreen", while the bundle sent on to the detail screen uses "from
            // screen".
            fromScreen = bundle.getInt("fromScreen");

        }
    }

    @Override
    public void onItemClick(View v, int pos, Object model, int action) {

            Bundle bundle=new Bundle();
        // The adapter passes the tapped row's model, which is cast here to TaskModel and sent as a
        // Serializable.
        bundle.putSerializable("task model data", ((TaskModel) model));
        // maps the listed status to the screen mode of the detail page
        switch (fromScreen){
            case AppConstants.VIEW_CODES.NEW_ENQUIRY:
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.NEW_ENQUIRY);
                break;
            case AppConstants.VIEW_CODES.ASSIGNED_ENQUIRY:
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.ASSIGNED_ENQUIRY);

                break;
            case AppConstants.VIEW_CODES.FOLLOW_UPS:
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.FOLLOW_UPS);

                break;
            case AppConstants.VIEW_CODES.CANCELLED_ENQ:
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.CANCELLED_ENQ);

                break;
            case AppConstants.VIEW_CODES.CONFIRMED_SALES:
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.CONFIRMED_SALES);

                break;
            case AppConstants.VIEW_CODES.CLOSED_SALES:
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.CLOSED_SALES);

                break;

        }

        Intent intent = new Intent(AllTaskActivity.this, TaskDetailActivity.class);
        intent.putExtras(bundle);
        // The request code lets onActivityResult recognise the return from this detail screen.
        startActivityForResult(intent, AppConstants.REQUEST_CODES.START_TASK_DETAIL_ACTIVITY);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode== AppConstants.REQUEST_CODES.START_TASK_DETAIL_ACTIVITY){
            // Refetches whatever the result code is, so changes made on the detail screen show up
            // in the list.
            getTaskListForUser();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing first means that when the new response is empty, the rows shown before are
        // dropped.
        taskList.clear();
        getTaskListForUser();
    }
}
