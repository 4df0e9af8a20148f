/*
 * Shows a ticket-status menu for the signed-in salesman, where each row carries a status label,
 * its ticket count and an icon. Whether each row appears depends on the salesman's role
 * permissions. The counts are requested from the server through executeTask and come back
 * asynchronously in onPostExecute. A successful result is stored in genericCrmStats, and the whole
 * row list is rebuilt from it. The fromScreen value from the launch bundle switches the screen
 * between its general mode and its A.P. tickets mode, which changes the title, whether counts are
 * shown, which rows exist and where a row click leads.
 */
package com.welterex.tripleplay.activities.GenericCrm;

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
import com.welterex.tripleplay.models.GenericCrmStats;
import com.welterex.tripleplay.models.GenericCrmStatsResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class GenericCrmActivity extends AppBaseActivity {

    /**
     * Holds the last successful stats response. It is assigned only in onPostExecute just before
     * addViewToContainer reads it, so the rows never render before a response arrives.
     */
    private GenericCrmStats genericCrmStats;

    private LinearLayout containerLL;
    private Button newFunnel;
    /**
     * Mode flag read from the launch bundle. Bundle.getInt returns 0 when the key is absent, and
     * setDataList treats 0 as the mode that adds the inventory rows.
     */
    private int fromScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_lead);
        // Must run before the newFunnel accesses below, or they would dereference a null field.
        initViews();
        // The button is only made visible when the create-ticket permission is set; its label is
        // assigned either way.
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getGenericCrm().isCreateTicket())
            newFunnel.setVisibility(View.VISIBLE);
        newFunnel.setText("Create Ticket");

        // fromScreen is read here, so this branch reflects the bundle only if loadBundle has
        // already run by this point.
        if (fromScreen == AppConstants.FROM_SCREEN.TICKETS_AP) {
            initToolBar("A.P. Tickets");
            findViewById(R.id.iv_dashboard).setVisibility(View.VISIBLE);
        } else
            initToolBar("Generic Crm");
        setText(SalesmanProfileData.getInstance().getName(), R.id.empName);
        // The dashboard click is registered in both modes, but its view is only made visible in
        // the A.P. tickets branch above.
        setOnClickListener(R.id.new_enq, R.id.iv_dashboard);
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        // Reads the key "from screen", written with a space. The rows later send their own status
        // code onward under the different key "fromScreen".
        fromScreen = bundle.getInt("from screen");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Fetches the counts once the activity is created; onResume asks again so that counts stay
        // current after returning from a child screen.
        getTicketCounts();
    }

    private void getTicketCounts() {
        // When the profile has no id, no request is sent, and the container keeps whatever rows it
        // already shows.
        if (SalesmanProfileData.getInstance().getId() != null)
            executeTask(AppConstants.TASK_CODES.GET_GEN_CRM_STATS, ApiRequestGenerator.getTicketCountsBySalesman(SalesmanProfileData.getInstance().getId()));
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... params) {
        super.onPostExecute(result, taskCode, params);
        switch (taskCode) {
            case AppConstants.TASK_CODES.GET_GEN_CRM_STATS: {
                // The cast assumes that the task registered under this code always yields a
                // GenericCrmStatsResponse.
                GenericCrmStatsResponse genericCrmStatsResponse = (GenericCrmStatsResponse) result;
                // On an error flag, the server message is shown and the existing rows and stats
                // are left unchanged.
                if (!genericCrmStatsResponse.getError()) {
                    genericCrmStats = genericCrmStatsResponse.getData();
                    addViewToContainer();
                } else showToast(genericCrmStatsResponse.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.new_enq:
                startNextActivity(CreateTicketActivity.class);
                break;
            case R.id.iv_dashboard:
                startNextActivity(GenericCrmDashbaordActivity.class);
                break;
        }

    }

    /**
     * Rebuilds every status row from scratch on each successful response.
     */
    private void addViewToContainer() {
        List<Integer> listDataRes = new ArrayList<>();
        setDataList(listDataRes);
        // Clearing first keeps repeated refreshes from stacking duplicate rows under the old ones.
        containerLL.removeAllViews();
        for (final int data : listDataRes) {
            // Inflating with a null parent means the row root's own layout parameters are not
            // applied by the container.
            View view = LayoutInflater.from(this).inflate(R.layout.row_crm_elements, null);
            TextView textView = view.findViewById(R.id.tv_name);
            LinearLayout llRow = view.findViewById(R.id.ll_row);
            llRow.setOrientation(LinearLayout.HORIZONTAL);
            ImageView ivImage = view.findViewById(R.id.iv_image);
            LinearLayout rl_main = view.findViewById(R.id.rl_main);
            TextView tv_pi_count = view.findViewById(R.id.tv_pi_count);
            if (fromScreen == AppConstants.FROM_SCREEN.TICKETS_AP) {
                // In A.P. mode the count text is still set below but stays hidden.
                tv_pi_count.setVisibility(View.GONE);
            }
            switch (data) {
                case AppConstants.VIEW_CODES.NEW_GEN_CRM:
                    textView.setText("New");
                    tv_pi_count.setText(genericCrmStats.getTotalCount().getNewStatus().toString());
                    break;
                case AppConstants.VIEW_CODES.ASSIGN_GEN_CRM:
                    textView.setText("Assigned");
                    tv_pi_count.setText(genericCrmStats.getTotalCount().getAssignedStatus().toString());
                    break;
                case AppConstants.VIEW_CODES.FOLLOWUP_GEN_CRM:
                    textView.setText("FollowUp");
                    tv_pi_count.setText(genericCrmStats.getTotalCount().getFollowUpStatus().toString());
                    break;
                case AppConstants.VIEW_CODES.SOFT_CLOSED_GEN_CRM:
                    textView.setText("Soft Closed");
                    tv_pi_count.setText(genericCrmStats.getTotalCount().getSoftClosed().toString());
                    break;
                case AppConstants.VIEW_CODES.CLOSED_GEN_CRM:
                    textView.setText("Completed");
                    tv_pi_count.setText(genericCrmStats.getTotalCount().getClosedStatus().toString());
                    break;
                case AppConstants.VIEW_CODES.IN_PROGRESS_GEN_CRM:
                    textView.setText("In Progress");
                    tv_pi_count.setText(genericCrmStats.getTotalCount().getInProgress().toString());
                    break;
                case AppConstants.VIEW_CODES.INV_COLL_GEN_CRM:
                    textView.setText("Inventory To Collect");
                    tv_pi_count.setText(String.valueOf(genericCrmStats.getTotalCount().getInvAssign()));
                    break;
                case AppConstants.VIEW_CODES.COLLECTED_INV_GEN_CRM:
                    textView.setText("Collected Inventory");
                    tv_pi_count.setText(String.valueOf(genericCrmStats.getTotalCount().getInvClosed()));
                    break;
                case AppConstants.VIEW_CODES.INV_COLL_FOLLOW_UP:
                    textView.setText("Inv. FollowUp");
                    // This row always displays 0 rather than a value from the stats.
                    tv_pi_count.setText(String.valueOf(0));
                    break;
                case AppConstants.VIEW_CODES.RETAIN_GEN_CRM:
                    textView.setText("Retain");
                    tv_pi_count.setText(String.valueOf(genericCrmStats.getTotalCount().getRetain()));
                    break;
                case AppConstants.VIEW_CODES.SOFT_DISS_GEN_CRM:
                    textView.setText("Soft Disconnection");
                    tv_pi_count.setText(String.valueOf(genericCrmStats.getTotalCount().getSoftDisconnection()));
                    break;
                case AppConstants.VIEW_CODES.CONFIRM_DISS_GEN_CRM:
                    textView.setText("Confirm Disconnection");
                    tv_pi_count.setText(String.valueOf(genericCrmStats.getTotalCount().getConfirmDisconnection()));
                    break;
                case AppConstants.VIEW_CODES.TEMP_DISS_GEN_CRM:
                    textView.setText("Temporary Disconnection");
                    tv_pi_count.setText(String.valueOf(genericCrmStats.getTotalCount().getTempDisconnection()));
                    break;
            }
            ivImage.setImageResource(R.mipmap.tasks);

            // The loop variable is final, so each listener captures its own row's status code.
            rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The clicked status code becomes the next screen's "fromScreen" value, and
                    // that screen uses it to choose which tickets to list.
                    bundle.putInt("fromScreen", data);

                    if (fromScreen == AppConstants.FROM_SCREEN.TICKETS_AP) {
                        startNextActivity(bundle, APTicketsActivity.class);
                    } else {
                        startNextActivity(bundle, AllGenericCrmActivity.class);
                    }
                }
            });

            containerLL.addView(view);
        }
    }

    /**
     * Row order equals the order of these adds. For example, with only the unassigned and closed
     * permissions and fromScreen 0, the list becomes NEW, CLOSED, INV_COLL, INV_COLL_FOLLOW_UP,
     * COLLECTED_INV, which gives five rows.
     */
    private void setDataList(List<Integer> data) {
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getGenericCrm().isUnAssignedTicket())
            data.add(AppConstants.VIEW_CODES.NEW_GEN_CRM);
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getGenericCrm().isAssignedTicket())
            data.add(AppConstants.VIEW_CODES.ASSIGN_GEN_CRM);
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getGenericCrm().isInProgressTicket())
            data.add(AppConstants.VIEW_CODES.IN_PROGRESS_GEN_CRM);
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getGenericCrm().isFollowupTicket())
            data.add(AppConstants.VIEW_CODES.FOLLOWUP_GEN_CRM);
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getGenericCrm().isRetainTicket()) {
            data.add(AppConstants.VIEW_CODES.RETAIN_GEN_CRM);
        }
        // Temporary disconnection is gated by the same retain permission as the row above, so both
        // rows appear or neither does.
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getGenericCrm().isRetainTicket()) {
            data.add(AppConstants.VIEW_CODES.TEMP_DISS_GEN_CRM);
        }
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getGenericCrm().isSoftDisconnectionTicket()) {
            data.add(AppConstants.VIEW_CODES.SOFT_DISS_GEN_CRM);
        }
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getGenericCrm().isConfirmDisconnectionTicket()) {
            data.add(AppConstants.VIEW_CODES.CONFIRM_DISS_GEN_CRM);
        }
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getGenericCrm().isSoftClosedTicket()) {
            data.add(AppConstants.VIEW_CODES.SOFT_CLOSED_GEN_CRM);
        }
        if (SalesmanProfileData.getInstance().getRole().getPermission().getMobileAppPermission().getGenericCrm().isClosedTicket())
            data.add(AppConstants.VIEW_CODES.CLOSED_GEN_CRM);
        // Only the mode with fromScreen equal to 0 gets the three inventory rows, and they are
        // appended after all the permission-based rows.
        if (fromScreen == 0) {
            data.add(AppConstants.VIEW_CODES.INV_COLL_GEN_CRM);
            data.add(AppConstants.VIEW_CODES.INV_COLL_FOLLOW_UP);
            data.add(AppConstants.VIEW_CODES.COLLECTED_INV_GEN_CRM);
        }
    }

    private void initViews() {
        // These two lookups depend on setContentView having installed activity_show_lead first.
        containerLL = findViewById(R.id.ll_container);
        newFunnel = findViewById(R.id.new_enq);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground. On the first launch the platform calls
        // onPostCreate before onResume, so both of them request counts.
        getTicketCounts();
    }
}
