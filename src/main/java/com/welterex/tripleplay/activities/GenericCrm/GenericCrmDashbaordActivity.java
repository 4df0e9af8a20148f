/*
 * Shows statistics for one grouping at a time (department, team, reason or employee) as summary
 * counters plus an optional detail list. Choosing a grouping chip calls changeLayoutColors, which
 * resets the detail area and requests dashboard data from a fixed start date up to today.
 * onPostExecute stores the response in dashboardData, and setDataToViews fills the counters, the
 * row list and the filter name list fList from it. selectedButton holds the current grouping, and
 * selectCase turns it into the 0–3 index that setDataToViews, applyFilterData and sortListData
 * switch on. Every row list passes through genCrmStatsDetailsList, which setRecyclerAdapter
 * refills and sortListData reorders in place.
 */
package com.welterex.tripleplay.activities.GenericCrm;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.activities.MultipleSelectList;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.GenCrmStatWiseModel;
import com.welterex.tripleplay.models.GenCrmStatsDetails;
import com.welterex.tripleplay.models.GenericCrmDashboardResponse;
import com.welterex.tripleplay.models.GenericCrmStats;
import com.welterex.tripleplay.models.StringModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;
import galbeza.framework.utility.CustomDateUtils;

public class GenericCrmDashbaordActivity extends AppBaseActivity {

    /**
     * List showing the rows of the current grouping; setRecyclerAdapter gives it a new adapter and
     * layout manager on every call.
     */
    private RecyclerView recyclerView;

    private GenCrmStatWiseModel copyDashboardData;

    /**
     * Current grouping as DEPARTMENT, TEAM, REASON or EMPLOYEE; selectCase maps it to 0, 1, 2 or
     * 3. It must be set before any path reaches selectCase, because switching on a null String
     * throws a NullPointerException.
     */
    private String selectedButton;

    /**
     * Last successful dashboard response, read by setDataToViews and applyFilterData; it stays
     * null until the first response arrives, which is why Clear checks it.
     */
    private GenCrmStatWiseModel dashboardData;

    /**
     * Adapter over genCrmStatsDetailsList, recreated by setRecyclerAdapter; sortListData calls
     * notifyDataSetChanged on it, so a list must have been set first.
     */
    private BaseRecycleAdapter baseRecycleAdapter;

    /**
     * Single backing list for the detail rows: setRecyclerAdapter clears and refills it, and
     * sortListData sorts it in place before notifying the adapter.
     */
    private List<GenCrmStatsDetails> genCrmStatsDetailsList = new ArrayList<>();

    /**
     * Names of the rows in the current grouping, rebuilt by setDataToViews and sent to the filter
     * screen as the selectable options.
     */
    private List<StringModel> fList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_crm_dashbaord);
        // Registers the four grouping chips and the detail toggle, Clear, filter and sort
        // controls; onClick handles all of them.
        setOnClickListener(R.id.ll_deptwise, R.id.ll_teamWise, R.id.ll_reasonWise, R.id.ll_empWise, R.id.btn_showDetail
                , R.id.btn_clear, R.id.ll_filter,R.id.tv_sort);

        recyclerView = findViewById(R.id.recyclerView);
        initToolBar("Dashboard");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Starts on the department grouping: position 1 highlights that chip and requests its
        // data.
        changeLayoutColors(1);
        // setDataToViews reads this value when the response is handled, so it must hold DEPARTMENT
        // by then.
        selectedButton = "DEPARTMENT";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each chip passes its 1-based position (department 1, team 2, reason 3, employee 4)
            // to changeLayoutColors. This order differs from the 0-based order of selectCase,
            // where team is 1 and reason is 2.
            case R.id.ll_deptwise:
                changeLayoutColors(1);
                selectedButton = "DEPARTMENT";
                break;
            case R.id.ll_teamWise:
                selectedButton = "TEAM";
                changeLayoutColors(2);
                break;
            case R.id.ll_reasonWise:
                selectedButton = "REASON";
                changeLayoutColors(3);
                break;
            case R.id.ll_empWise:
                selectedButton = "EMPLOYEE";
                changeLayoutColors(4);
                break;
            case R.id.ll_filter:
                Bundle bundle = new Bundle();
                // Sends the current fList under the filter_condition key; onActivityResult reads
                // the chosen names back under the same key.
                bundle.putSerializable("filter_condition", (Serializable) fList);
                startNextActivityForResult(bundle, MultipleSelectList.class, AppConstants.REQUEST_CODES.FILTER);
                break;

            case R.id.tv_sort:
                sortListData();
                break;
            case R.id.btn_showDetail:
                // The button's own label holds the toggle state. Show Details reveals the list,
                // filter, Clear and sort controls and relabels the button Hide Details; any other
                // label hides them again.
                if (((Button) findViewById(R.id.btn_showDetail)).getText().toString().equalsIgnoreCase("show details")) {
                    findViewById(R.id.ll_recyclerView).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_filter).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_clear).setVisibility(View.VISIBLE);
                    ((Button)findViewById(R.id.btn_showDetail)).setText("Hide Details");
                    findViewById(R.id.tv_sort).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_recyclerView).setVisibility(View.GONE);
                    findViewById(R.id.ll_filter).setVisibility(View.GONE);
                    ((Button)findViewById(R.id.btn_showDetail)).setText("Show Details");
                    findViewById(R.id.btn_clear).setVisibility(View.GONE);
                    findViewById(R.id.tv_sort).setVisibility(View.GONE);
                }
                break;
            // Clear rebuilds the unfiltered rows of the current grouping from dashboardData and
            // hides the filter indicator; without data, only the indicator is hidden.
            case R.id.btn_clear:
                if (dashboardData != null)
                    setDataToViews();
                findViewById(R.id.view_filter).setVisibility(View.GONE);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the filter screen is handled. The filter indicator is
        // shown even when the returned selection is empty, and in that case the rows are left as
        // they were.
        if (requestCode == AppConstants.REQUEST_CODES.FILTER && resultCode == RESULT_OK) {
            findViewById(R.id.view_filter).setVisibility(View.VISIBLE);
            List<StringModel> fiList = new ArrayList<>();
            fiList = (List<StringModel>) data.getExtras().getSerializable("filter_condition");
            if (CollectionUtils.isNotEmpty(fiList)) {
                applyFilterData(fiList);
            }
        }
    }

    /**
     * Collects the rows of the current grouping whose name equals a selected filter name, ignoring
     * case. Rows are added in fiList order, and each name scans all rows, so selecting Team B then
     * Team A lists B's rows before A's; a duplicated selected name adds its rows twice. Needs
     * dashboardData to be loaded, and the result is shown unsorted.
     */
    private void applyFilterData(List<StringModel> fiList) {
        List<GenCrmStatsDetails> list = new ArrayList<>();
        list.clear();
        for (StringModel st : fiList) {
            // The grouping cannot change inside this loop, so every selected name is matched
            // against the same row list.
            int position = selectCase();

            switch (position) {
                case 0:
                    for (GenCrmStatsDetails genCrmStatsDetails : dashboardData.getDepartmentWiseStats().getDepartmentCount()) {
                        if (genCrmStatsDetails.getDepartment().getName().equalsIgnoreCase(st.getName())) {
                            list.add(genCrmStatsDetails);
                        }
                    }
                    break;
                case 1:
                    for (GenCrmStatsDetails genCrmStatsDetails : dashboardData.getTeamWiseStats().getTeamWiseCount()) {
                        if (genCrmStatsDetails.getTeam().getTeamName().equalsIgnoreCase(st.getName())) {
                            list.add(genCrmStatsDetails);
                        }
                    }
                    break;
                case 2:
                    for (GenCrmStatsDetails genCrmStatsDetails : dashboardData.getReasonWiseStats().getReasonCount()) {
                        // Rows without a reason can never match a filter name in the reason
                        // grouping.
                        if (genCrmStatsDetails.getReason() != null) {
                            if (genCrmStatsDetails.getReason().getReason().equalsIgnoreCase(st.getName())) {
                                list.add(genCrmStatsDetails);
                            }
                        }
                    }
                    break;
                case 3:
                    for (GenCrmStatsDetails genCrmStatsDetails : dashboardData.getEmployeeWiseStats().getEmployeeCount()) {
                        if (genCrmStatsDetails.getEmployee().getName().equalsIgnoreCase(st.getName())) {
                            list.add(genCrmStatsDetails);
                        }
                    }
                    break;
            }
        }
        // If nothing matched, the list is empty and setRecyclerAdapter clears the rows already
        // shown.
        setRecyclerAdapter(list);
    }

    /**
     * Hides the detail area, marks the chosen chip selected with white text and the others
     * unselected with the other text colour, and disables the chosen chip so it takes no further
     * clicks. It then requests data for that grouping. Positions 1–4 map to embed types
     * Department, Team, Reason and Employee; any other value leaves the chips as they are and
     * requests with an empty type.
     */
    private void changeLayoutColors(int position) {
        findViewById(R.id.ll_recyclerView).setVisibility(View.GONE);
        findViewById(R.id.ll_filter).setVisibility(View.GONE);
        findViewById(R.id.btn_clear).setVisibility(View.GONE);
        findViewById(R.id.tv_sort).setVisibility(View.GONE);
        // The filter indicator is hidden because new data for the grouping replaces any filtered
        // rows.
        findViewById(R.id.view_filter).setVisibility(View.GONE);
        ((Button) findViewById(R.id.btn_showDetail)).setText("Show Details");
        String type = "";

        switch (position) {
            case 1:
                findViewById(R.id.ll_deptwise).setBackgroundResource(R.drawable.shape_chip_selected);
                findViewById(R.id.ll_reasonWise).setEnabled(true);
                findViewById(R.id.ll_deptwise).setEnabled(false);
                findViewById(R.id.ll_teamWise).setEnabled(true);
                findViewById(R.id.ll_empWise).setEnabled(true);

                findViewById(R.id.ll_teamWise).setBackgroundResource(R.drawable.shape_chip_unselected);
                findViewById(R.id.ll_reasonWise).setBackgroundResource(R.drawable.shape_chip_unselected);
                findViewById(R.id.ll_empWise).setBackgroundResource(R.drawable.shape_chip_unselected);

                ((TextView) findViewById(R.id.btn_depwise)).setTextColor(Color.parseColor("#ffffff"));
                ((TextView) findViewById(R.id.btn_teamWise)).setTextColor(Color.parseColor("#300079"));
                ((TextView) findViewById(R.id.btn_reasonWise)).setTextColor(Color.parseColor("#300079"));
                ((TextView) findViewById(R.id.btn_empWise)).setTextColor(Color.parseColor("#300079"));

                type = "Department";
                break;
            case 2:
                findViewById(R.id.ll_deptwise).setBackgroundResource(R.drawable.shape_chip_unselected);
                findViewById(R.id.ll_teamWise).setBackgroundResource(R.drawable.shape_chip_selected);
                findViewById(R.id.ll_reasonWise).setEnabled(true);
                findViewById(R.id.ll_deptwise).setEnabled(true);
                findViewById(R.id.ll_teamWise).setEnabled(false);
                findViewById(R.id.ll_empWise).setEnabled(true);


                findViewById(R.id.ll_reasonWise).setBackgroundResource(R.drawable.shape_chip_unselected);
                findViewById(R.id.ll_empWise).setBackgroundResource(R.drawable.shape_chip_unselected);

                ((TextView) findViewById(R.id.btn_depwise)).setTextColor(Color.parseColor("#300079"));
                ((TextView) findViewById(R.id.btn_teamWise)).setTextColor(Color.parseColor("#ffffff"));
                ((TextView) findViewById(R.id.btn_reasonWise)).setTextColor(Color.parseColor("#300079"));
                ((TextView) findViewById(R.id.btn_empWise)).setTextColor(Color.parseColor("#300079"));

                type = "Team";
                break;

            case 3:
                findViewById(R.id.ll_deptwise).setBackgroundResource(R.drawable.shape_chip_unselected);
                findViewById(R.id.ll_teamWise).setBackgroundResource(R.drawable.shape_chip_unselected);
                findViewById(R.id.ll_reasonWise).setBackgroundResource(R.drawable.shape_chip_selected);
                findViewById(R.id.ll_reasonWise).setEnabled(false);
                findViewById(R.id.ll_deptwise).setEnabled(true);
                findViewById(R.id.ll_teamWise).setEnabled(true);
                findViewById(R.id.ll_empWise).setEnabled(true);

                findViewById(R.id.ll_empWise).setBackgroundResource(R.drawable.shape_chip_unselected);

                ((TextView) findViewById(R.id.btn_depwise)).setTextColor(Color.parseColor("#300079"));
                ((TextView) findViewById(R.id.btn_teamWise)).setTextColor(Color.parseColor("#300079"));
                ((TextView) findViewById(R.id.btn_reasonWise)).setTextColor(Color.parseColor("#ffffff"));
                ((TextView) findViewById(R.id.btn_empWise)).setTextColor(Color.parseColor("#300079"));

                type = "Reason";
                break;

            case 4:
                findViewById(R.id.ll_deptwise).setBackgroundResource(R.drawable.shape_chip_unselected);
                findViewById(R.id.ll_teamWise).setBackgroundResource(R.drawable.shape_chip_unselected);
                findViewById(R.id.ll_reasonWise).setBackgroundResource(R.drawable.shape_chip_unselected);
                findViewById(R.id.ll_empWise).setBackgroundResource(R.drawable.shape_chip_selected);
                findViewById(R.id.ll_empWise).setEnabled(false);
                findViewById(R.id.ll_deptwise).setEnabled(true);
                findViewById(R.id.ll_teamWise).setEnabled(true);
                findViewById(R.id.ll_reasonWise).setEnabled(true);

                ((TextView) findViewById(R.id.btn_depwise)).setTextColor(Color.parseColor("#300079"));
                ((TextView) findViewById(R.id.btn_teamWise)).setTextColor(Color.parseColor("#300079"));
                ((TextView) findViewById(R.id.btn_reasonWise)).setTextColor(Color.parseColor("#300079"));
                ((TextView) findViewById(R.id.btn_empWise)).setTextColor(Color.parseColor("#ffffff"));

                type = "Employee";
                break;
        }

        getDashboardData(type);
    }

    private void getDashboardData(String embedType) {
        // Builds the query from a fixed start date, today's date as dd-MM-yyyy and the embed type,
        // giving for the team grouping a string of the form from=<start>&till=<today>&embed=Team.
        String from = "from=" + "01-12-2018" + "&till=" + CustomDateUtils.formatDate(
                new Date(), "dd-MM-yyyy");
        String embed = "&embed=" + embedType;
        String params = from + embed;

        executeTask(AppConstants.TASK_CODES.GET_GEN_CRM_DASHBAORD_DATA, ApiRequestGenerator.getDashboardData(params));
    }

    @Override
    public void onPostExecute(Object response, int requestCode, Object... params) {
        super.onPostExecute(response, requestCode, params);

        // Only the dashboard task is handled here. An error response shows its message and keeps
        // the previous dashboardData.
        if (requestCode == AppConstants.TASK_CODES.GET_GEN_CRM_DASHBAORD_DATA) {
            GenericCrmDashboardResponse genericCrmDashboardResponse = (GenericCrmDashboardResponse) response;
            if (!genericCrmDashboardResponse.getError()) {
                dashboardData = genericCrmDashboardResponse.getData();
                // Both fields receive the same response object; setDataToViews then redraws from
                // it.
                copyDashboardData = genericCrmDashboardResponse.getData();
                setDataToViews();
            } else {
                showToast(genericCrmDashboardResponse.getMessage());
            }
        }
    }

    /**
     * Picks the stats block of the current grouping, shows its full row list, refills fList with
     * the row names, and sums each row's in-progress count for that counter; rows with 3 and 5 in
     * progress show 8. The other counters come from the block's totals, which the team block
     * provides through getTotal rather than getTotalCount. Reason rows without a reason still add
     * to in-progress but add no filter name.
     */
    private void setDataToViews() {
        GenericCrmStats crmStats = new GenericCrmStats();
        int inProgress = 0;
        GenericCrmStats.TotalCount totalCount = new GenericCrmStats.TotalCount();
        fList.clear();
        int positionSelected = selectCase();
        switch (positionSelected) {
            case 0:
                crmStats = dashboardData.getDepartmentWiseStats();
                totalCount = crmStats.getTotalCount();

                for (GenCrmStatsDetails genCrmStatsDetails : crmStats.getDepartmentCount()) {
                    inProgress += genCrmStatsDetails.getCount().getInProgress();
                    fList.add(new StringModel(genCrmStatsDetails.getDepartment().getName()));
                }
                setRecyclerAdapter(crmStats.getDepartmentCount());
                break;
            case 2:
                crmStats = dashboardData.getReasonWiseStats();
                totalCount = crmStats.getTotalCount();

                for (GenCrmStatsDetails genCrmStatsDetails : crmStats.getReasonCount()) {
                    inProgress += genCrmStatsDetails.getCount().getInProgress();
                    if (genCrmStatsDetails.getReason() != null)
                        fList.add(new StringModel(genCrmStatsDetails.getReason().getReason()));
                }
                setRecyclerAdapter(crmStats.getReasonCount());
                break;
            case 1:
                crmStats = dashboardData.getTeamWiseStats();
                totalCount = crmStats.getTotal();

                for (GenCrmStatsDetails genCrmStatsDetails : crmStats.getTeamWiseCount()) {
                    inProgress += genCrmStatsDetails.getCount().getInProgress();
                    fList.add(new StringModel(genCrmStatsDetails.getTeam().getTeamName()));
                }
                setRecyclerAdapter(crmStats.getTeamWiseCount());
                break;
            case 3:
                crmStats = dashboardData.getEmployeeWiseStats();
                totalCount = crmStats.getTotalCount();

                for (GenCrmStatsDetails genCrmStatsDetails : crmStats.getEmployeeCount()) {
                    inProgress += genCrmStatsDetails.getCount().getInProgress();
                    fList.add(new StringModel(genCrmStatsDetails.getEmployee().getName()));
                }
                setRecyclerAdapter(crmStats.getEmployeeCount());
                break;
        }
        if (crmStats == null)
            return;

        setText(totalCount.getTotal().toString(), R.id.tv_all);
        setText(totalCount.getNewStatus().toString(), R.id.tv_new);
        setText(totalCount.getAssignedStatus().toString(), R.id.tv_assigned);
        setText(inProgress + "", R.id.tv_inProgress);
        setText(totalCount.getFollowUpStatus().toString(), R.id.tv_followUp);
        setText(totalCount.getSoftClosed().toString(), R.id.tv_softClosed);

        setText(totalCount.getTempDisconnection() + "", R.id.tv_tempDisc);
        setText(totalCount.getSoftDisconnection() + "", R.id.tv_softDisc);
        // Because sortListData toggles on the current tv_sort label, ending with it flips the sort
        // direction on every reload or Clear.
        sortListData();
    }

    /**
     * The tv_sort label picks the direction and is then swapped. Dsc sorts names ascending and
     * relabels the control Asc with a downward arrow; any other label sorts descending and
     * relabels it Dsc with an upward arrow. Two calls in a row therefore give ascending, then
     * descending. Names are compared lowercased and trimmed, so "Alpha" and " alpha" tie.
     */
    private void sortListData() {
        if (((TextView) findViewById(R.id.tv_sort)).getText().toString().equalsIgnoreCase("Dsc")) {
            int pos = selectCase();
            switch (pos) {
                case 0:
                    Collections.sort(genCrmStatsDetailsList, (p1, p2) ->
                            p1.getDepartment().getName().toLowerCase().trim().compareTo(
                                    p2.getDepartment().getName().toLowerCase().trim()));
                    break;
                case 2:
                    Collections.sort(genCrmStatsDetailsList, (p1, p2) -> {
                        // Rows without a reason sort after all others in both directions.
                        if (p1.getReason() == null && p2.getReason() == null) return 0;
                        else if (p1.getReason() == null && p2.getReason() != null)
                            return 1;
                        else if (p1.getReason() != null && p2.getReason() == null)
                            return -1;
                        else
                            return p1.getReason().getReason().trim().toLowerCase().compareTo(
                                    p2.getReason().getReason().trim().toLowerCase());
                    });
                    break;
                case 1:
                    Collections.sort(genCrmStatsDetailsList, (p1, p2) ->
                            p1.getTeam().getTeamName().toLowerCase().trim().compareTo(
                                    p2.getTeam().getTeamName().toLowerCase().trim()));
                    break;
                case 3:
                    Collections.sort(genCrmStatsDetailsList, (p1, p2) ->
                            p1.getEmployee().getName().trim().toLowerCase().compareTo(
                                    p2.getEmployee().getName().toLowerCase().trim()));
                    break;
            }
            setText("Asc", R.id.tv_sort);
            Drawable img = getResources().getDrawable( R.drawable.ic_arrow_downward);
            ((TextView)findViewById(R.id.tv_sort)).setCompoundDrawablesWithIntrinsicBounds( null, null, img, null);

        } else {
            int pos = selectCase();
            switch (pos) {
                case 0:
                    Collections.sort(genCrmStatsDetailsList, (p1, p2) ->
                            p2.getDepartment().getName().toLowerCase().trim().compareTo(
                                    p1.getDepartment().getName().toLowerCase().trim()));
                    break;
                case 2:
                    Collections.sort(genCrmStatsDetailsList, (p1, p2) -> {
                        if (p1.getReason() == null && p2.getReason() == null) return 0;
                        else if (p1.getReason() == null && p2.getReason() != null)
                            return 1;
                        else if (p1.getReason() != null && p2.getReason() == null)
                            return -1;
                        else
                            return p2.getReason().getReason().trim().toLowerCase().compareTo(
                                    p1.getReason().getReason().toLowerCase().trim());
                    });
                    break;
                case 1:
                    Collections.sort(genCrmStatsDetailsList, (p1, p2) ->
                            p2.getTeam().getTeamName().toLowerCase().trim().compareTo(
                                    p1.getTeam().getTeamName().toLowerCase().trim()));
                    break;
                case 3:
                    Collections.sort(genCrmStatsDetailsList, (p1, p2) ->
                            p2.getEmployee().getName().toLowerCase().trim().compareTo(
                                    p1.getEmployee().getName().toLowerCase().trim()));
                    break;
            }
            setText("Dsc", R.id.tv_sort);
            Drawable img = getResources().getDrawable( R.drawable.ic_arrow_upward);
            ((TextView)findViewById(R.id.tv_sort)).setCompoundDrawablesWithIntrinsicBounds( null, null, img, null);
        }
        // Relies on setRecyclerAdapter having run; the adapter then redraws the reordered shared
        // list.
        baseRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * Maps selectedButton to the index used by the data switches: department 0, team 1, reason 2,
     * employee 3, and anything else -1, which matches no case in the callers.
     */
    private int selectCase() {
        switch (selectedButton) {
            case "DEPARTMENT":
                return 0;
            case "TEAM":
                return 1;
            case "REASON":
                return 2;
            case "EMPLOYEE":
                return 3;
        }
        return -1;
    }

    /**
     * Copies the row references into genCrmStatsDetailsList instead of keeping the given list, so
     * later sorting reorders the shared list and not the response's own list. A fresh adapter and
     * layout manager are attached on every call.
     */
    private void setRecyclerAdapter(List<GenCrmStatsDetails> list) {
        // A null or empty list clears the previous rows and shows the empty view.
        genCrmStatsDetailsList.clear();
        if (CollectionUtils.isNotEmpty(list)) {
            genCrmStatsDetailsList.addAll(list);
            findViewById(R.id.tv_empty_view).setVisibility(View.GONE);
        } else {
            showVisibility(R.id.tv_empty_view);
        }
        baseRecycleAdapter = new BaseRecycleAdapter(this, genCrmStatsDetailsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(baseRecycleAdapter);
    }


}
