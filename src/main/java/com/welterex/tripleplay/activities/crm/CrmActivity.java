/*
 * Shows a salesman's list of category rows in one of two modes, chosen by the "from screen" extra.
 * Task mode lists task categories with counts; any other value lists the CRM enquiry and sales
 * categories the user's role permits. In task mode the rows are built only after the stats request
 * returns, and stats are requested again on every resume; in CRM mode they are built from the
 * permission flags in onCreate. setDataList picks the view codes, addViewToContainer turns each
 * code into a row, and tapping a row opens AllTaskActivity or AllCrmActivity with that code. The
 * new_enq button opens a task or funnel creation screen.
 */
package com.welterex.tripleplay.activities.crm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.activities.CreateFunnelFormContainerActivity;
import com.welterex.tripleplay.activities.Task.AllTaskActivity;
import com.welterex.tripleplay.activities.Task.CreateNewTaskActivity;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.tptask.TaskStatsModel;
import com.welterex.tripleplay.models.tptask.TaskStatsResponse;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class CrmActivity extends AppBaseActivity {
    private LinearLayout containerLL;
    private Button newFunnel;
    /**
     * Screen mode read from the "from screen" extra in loadBundle. It stays 0 when there is no
     * bundle or key, and every branch here compares it with AppConstants.FROM_SCREEN.TASK.
     */
    private int fromScreen;
    /**
     * Holds the latest stats from the server. addViewToContainer reads its total counts in task
     * mode, so rows in that mode must not be built before onPostExecute has set them.
     */
    private TaskStatsModel taskCounts = new TaskStatsModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_lead);
        initViews();
        // onCreate branches on fromScreen, so loadBundle must already have filled it by this
        // point.
        if (fromScreen == AppConstants.FROM_SCREEN.TASK) {
            // No rows are built here in task mode; they appear once the stats response reaches
            // onPostExecute.
            getTaskCount();
            newFunnel.setVisibility(View.GONE);
            initToolBar("TASK");
            newFunnel.setText("ASSIGN");
        } else {
            initToolBar("CRM");
            // The button is made visible only when the role's CRM permission allows funnel
            // creation; otherwise it keeps the visibility set in the layout.
            if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getCrm().isCreateFunnel()) {
                newFunnel.setVisibility(View.VISIBLE);
            }
            // CRM rows need no server data, so they are built at once.
            addViewToContainer();
        }
        setText(SalesmanProfileData.getInstance().getName(), R.id.empName);
        setOnClickListener(R.id.new_enq);
    }

    /**
     * Requests task counts for the logged-in salesman; the response comes back through
     * onPostExecute under the STATS code.
     */
    private void getTaskCount() {
        executeTask(AppConstants.TASK_CODES.STATS, ApiRequestGenerator.getTaskStats(SalesmanProfileData.getInstance().getId()));
    }

    @Override
    public void onPostExecute(Object result, int requestCode, Object... params) {
        super.onPostExecute(result, requestCode, params);
        // Only the STATS response is handled here. On success the counts are stored and the rows
        // rebuilt; on error the message is toasted and the existing rows stay as they are.
        if (requestCode == AppConstants.TASK_CODES.STATS) {
            TaskStatsResponse response = (TaskStatsResponse) result;
            if (!response.getError()) {
                taskCounts.setTotalCount(response.getData().getTotalCount());
                addViewToContainer();
            } else {
                showToast(response.getMessage());
            }
        }
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            // A missing key yields 0.
            fromScreen = bundle.getInt("from screen");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.new_enq) {
            startNextActivityOnButtonClicked();
        }
    }

    /**
     * Task mode opens CreateNewTaskActivity and expects a result; any other mode opens the funnel
     * form without expecting one.
     */
    private void startNextActivityOnButtonClicked() {
        if (fromScreen == AppConstants.FROM_SCREEN.TASK) {
            startNextActivityForResult(CreateNewTaskActivity.class, AppConstants.REQUEST_CODES.CREATE_NEW_TASK);
        } else {
            startNextActivity(CreateFunnelFormContainerActivity.class);
        }
    }

    private void initViews() {
        containerLL = findViewById(R.id.ll_container);
        newFunnel = findViewById(R.id.new_enq);
    }

    /**
     * Rebuilds the whole list. The container is emptied first, so repeated calls after each stats
     * response replace the rows instead of adding duplicates. For each view code it inflates one
     * row and sets its label (plus its count in task mode), its icon, and a click handler that
     * passes the code on.
     */
    private void addViewToContainer() {
        List<Integer> dataList = new ArrayList<>();
        setDataList(dataList);
        containerLL.removeAllViews();
        for (final int data : dataList) {
            // Inflated without a parent; the row is attached at the end of the loop with addView.
            View itemView = LayoutInflater.from(this).inflate(R.layout.row_crm_elements, null);
            TextView name = itemView.findViewById(R.id.tv_name);
            LinearLayout linearLayout = itemView.findViewById(R.id.ll_row);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            ImageView imageView = itemView.findViewById(R.id.iv_image);
            final LinearLayout rl_main = itemView.findViewById(R.id.rl_main);
            TextView tv_pi_count = itemView.findViewById(R.id.tv_pi_count);
            switch (data) {
                // For the first six codes, task mode uses fixed words and counts from taskCounts,
                // and CRM mode uses string resources.
                case AppConstants.VIEW_CODES.NEW_ENQUIRY:
                    if (fromScreen == AppConstants.FROM_SCREEN.TASK) {
                        name.setText("NEW");
                        tv_pi_count.setText(String.valueOf(taskCounts.getTotalCount().getNewTask()));
                    } else {
                        name.setText(getString(R.string.new_enquiry));
                    }
                    break;
                case AppConstants.VIEW_CODES.ASSIGNED_ENQUIRY:
                    if (fromScreen == AppConstants.FROM_SCREEN.TASK) {
                        name.setText("ASSIGNED");
                        tv_pi_count.setText(String.valueOf(taskCounts.getTotalCount().getAssignedTask()));
                    } else {
                        name.setText(getString(R.string.assigned_enquiry));
                    }
                    break;
                case AppConstants.VIEW_CODES.FOLLOW_UPS:
                    if (fromScreen == AppConstants.FROM_SCREEN.TASK) {
                        name.setText("FOLLOW UP");
                        tv_pi_count.setText(String.valueOf(taskCounts.getTotalCount().getFollowUpTask()));
                    } else {
                        name.setText(getString(R.string.follow_ups));
                    }
                    break;
                case AppConstants.VIEW_CODES.CANCELLED_ENQ:
                    if (fromScreen == AppConstants.FROM_SCREEN.TASK) {
                        name.setText("CANCELLED");
                        tv_pi_count.setText(String.valueOf(taskCounts.getTotalCount().getCancelTask()));
                    } else {
                        name.setText(getString(R.string.cancelled_enquiry));
                    }
                    break;
                case AppConstants.VIEW_CODES.CONFIRMED_SALES:
                    if (fromScreen == AppConstants.FROM_SCREEN.TASK) {
                        name.setText("CONFIRMED");
                        tv_pi_count.setText(String.valueOf(taskCounts.getTotalCount().getConfirmTask()));
                    } else {
                        name.setText(getString(R.string.confirmed_sales));
                    }
                    break;
                case AppConstants.VIEW_CODES.CLOSED_SALES:
                    if (fromScreen == AppConstants.FROM_SCREEN.TASK) {
                        name.setText("COMPLETED");
                        tv_pi_count.setText(String.valueOf(taskCounts.getTotalCount().getCompleteTask()));
                    } else {
                        name.setText(getString(R.string.closed_sales));
                    }
                    break;
                // These codes get the same resource label in both modes and no count text.
                case AppConstants.VIEW_CODES.CANCELLED_SALES:
                    name.setText(getString(R.string.cancelled_sales));
                    break;
                case AppConstants.VIEW_CODES.PENDING_PAYMENT_EKYC:
                    name.setText(getString(R.string.pending_payment_ekyc));
                    break;
                case AppConstants.VIEW_CODES.LEAD_ASSIGNED:
                    name.setText(getString(R.string.lead_assigned));
                    break;
                case AppConstants.VIEW_CODES.LEAD_FOLLOWUP:
                    name.setText(getString(R.string.lead_followup));
                    break;

                // Codes with no case leave the label as inflated.
                default:
                    break;
            }
            // The count field is shown only in task mode.
            if (fromScreen == AppConstants.FROM_SCREEN.TASK) {
                imageView.setImageResource(R.mipmap.tasks);
                tv_pi_count.setVisibility(View.VISIBLE);
            } else {
                imageView.setImageResource(R.mipmap.biometric);
                tv_pi_count.setVisibility(View.GONE);
            }
            if (fromScreen == AppConstants.FROM_SCREEN.TASK) {
                // data is final, so each listener captures its own row's code and passes it under
                // the key "fromScreen".
                rl_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("fromScreen", data);
                        startNextActivity(bundle, AllTaskActivity.class);
                    }
                });
            } else {
                rl_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("fromScreen", data);
                        startNextActivity(bundle, AllCrmActivity.class);
                    }
                });
            }
            containerLL.addView(itemView);
        }
    }

    /**
     * Fills dataList with the view codes to show, in display order. Task mode uses a fixed list of
     * six. CRM mode adds each code only when its permission flag is true: if only isNewEnquiry and
     * isClosedSales are true, the list is [NEW_ENQUIRY, CLOSED_SALES].
     */
    private void setDataList(List<Integer> dataList) {
        if (fromScreen == AppConstants.FROM_SCREEN.TASK) {
            dataList.add(32);
            dataList.add(AppConstants.VIEW_CODES.ASSIGNED_ENQUIRY);
            dataList.add(AppConstants.VIEW_CODES.FOLLOW_UPS);
            dataList.add(AppConstants.VIEW_CODES.CANCELLED_ENQ);
            dataList.add(AppConstants.VIEW_CODES.CLOSED_SALES);
            dataList.add(AppConstants.VIEW_CODES.CONFIRMED_SALES);
        } else {
            if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getCrm().isNewEnquiry())
                dataList.add(AppConstants.VIEW_CODES.NEW_ENQUIRY);
            if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getCrm().isAssignedEnquiry())
                dataList.add(AppConstants.VIEW_CODES.ASSIGNED_ENQUIRY);
            if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getCrm().isFollowupEnquiry())
                dataList.add(AppConstants.VIEW_CODES.FOLLOW_UPS);
            if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getCrm().isCancelledEnquiry())
                dataList.add(AppConstants.VIEW_CODES.CANCELLED_ENQ);
            if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getCrm().isConfirmedSales())
                dataList.add(AppConstants.VIEW_CODES.CONFIRMED_SALES);
            if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getCrm().isAssignedSales())
                dataList.add(AppConstants.VIEW_CODES.LEAD_ASSIGNED);
            if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getCrm().isFollowupSales())
                dataList.add(AppConstants.VIEW_CODES.LEAD_FOLLOWUP);
            if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getCrm().isCancelledSales())
                dataList.add(AppConstants.VIEW_CODES.CANCELLED_SALES);
            if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getCrm().isPendingPaymentSales())
                dataList.add(AppConstants.VIEW_CODES.PENDING_PAYMENT_EKYC);
            if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getCrm().isClosedSales())
                dataList.add(AppConstants.VIEW_CODES.CLOSED_SALES);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stats are requested on every resume, which includes the return from
        // CreateNewTaskActivity or AllTaskActivity and the first start right after onCreate.
        if (fromScreen == AppConstants.FROM_SCREEN.TASK) {
            getTaskCount();
        }
    }
}
