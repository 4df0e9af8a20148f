/*
 * Shows a salesman's collection figures for one day, split by payment mode, and lets the user
 * drill into the users behind each figure. The date starts as today in dd-MM-yyyy form.
 * onPostCreate, onResume and a date pick each send the GET_EMP_STATS request for that date.
 * onPostExecute stores the response in empCollStatsData, fills five summary blocks and rebuilds
 * the cashier-wise list. Tapping a figure opens a dialog listing that mode's users, or all modes'
 * users for a total, drawn row by row by CollUsersHolder.
 */
package com.welterex.tripleplay.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.AppDateUtils;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.dialogs.DatePickerDialogFragment;
import com.welterex.tripleplay.holders.BaseHolder;
import com.welterex.tripleplay.models.EmpCollStatsData;
import com.welterex.tripleplay.models.EmpCollectionStats;
import com.welterex.tripleplay.models.EmpCollectionStatsResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class EmpStatsActivity extends AppBaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Date sent with each stats request, in dd-MM-yyyy form; only onDateSet changes it after
     * onCreate.
     */
    private String date = "";
    /**
     * Date captured once in onCreate; it labels the day total as Today's while date still matches
     * it.
     */
    private String currentDate = "";
    private RecyclerView recyclerView;
    /**
     * Data from the last successful response; null until the first one arrives, which is what
     * onClick checks.
     */
    private EmpCollStatsData empCollStatsData;
    private List<EmpCollectionStats> cashierList = new ArrayList<>();
    /**
     * Backing list for the user dialog's rows; cleared and refilled each time a dialog opens.
     */
    private List<EmpCollectionStats.CollUsers> collUsers = new ArrayList<>();
    /**
     * Shared by the cashier list and the user dialog list; opening a dialog reassigns it to the
     * dialog's adapter.
     */
    private BaseRecycleAdapter baseRecycleAdapter;
    private RecyclerView collUserRV;
    private TextView tvEmpName;
    private TextView tvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_stats);
        setOnClickListener(R.id.iv_date);
        initToolBar(SalesmanProfileData.getInstance().getName());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Formats the current time in milliseconds with the dd-MM-yyyy pattern; currentDate keeps
        // this first value.
        date = AppDateUtils.convertTimeStampToFormatDate(String.valueOf(new Date().getTime()), "dd-MM-yyyy");
        currentDate = date;
        setEditText(R.id.et_date, date);
        // These ten figures open user dialogs; the total pending, submitted and balance blocks get
        // no listener here.
        setOnClickListener(R.id.tv_today_cash, R.id.tv_today_cheque, R.id.tv_today_neft, R.id.tv_today_swipe_card,
                R.id.tv_today_total, R.id.tv_prv_cash, R.id.tv_prv_cheque, R.id.tv_prv_neft, R.id.tv_prv_swipe_card,
                R.id.tv_prv_total);
    }

    @Override
    public void onClick(View v) {
        // Before data has loaded, every tap except the date icon is dropped, so the cases below
        // always have empCollStatsData to read.
        if (empCollStatsData == null && v.getId() != R.id.iv_date)
            return;
        switch (v.getId()) {
            case R.id.iv_date:
                onSelectDateClicked("PaymentDate");
                break;
            //todays
            case R.id.tv_today_total:
                // The total dialog opens even when no mode has users and then shows an empty list.
                // Each single-mode case below opens only when that mode's list has entries.
                openUsersDialog(getTotalUsersList(empCollStatsData.getEmployeeCollection()), "Total", empCollStatsData.getEmployeeCollection().getTotal());
                break;
            case R.id.tv_today_cash:
                if (CollectionUtils.isNotEmpty(empCollStatsData.getEmployeeCollection().getCashUsers())) {
                    openUsersDialog(empCollStatsData.getEmployeeCollection().getCashUsers(), "Cash", empCollStatsData.getEmployeeCollection().getCash());
                }
                break;
            case R.id.tv_today_cheque:
                if (CollectionUtils.isNotEmpty(empCollStatsData.getEmployeeCollection().getChequeUsers())) {
                    openUsersDialog(empCollStatsData.getEmployeeCollection().getChequeUsers(), "Cheque", empCollStatsData.getEmployeeCollection().getCheque());
                }
                break;
            case R.id.tv_today_neft:
                if (CollectionUtils.isNotEmpty(empCollStatsData.getEmployeeCollection().getNeftUsers())) {
                    openUsersDialog(empCollStatsData.getEmployeeCollection().getNeftUsers(), "Neft", empCollStatsData.getEmployeeCollection().getNeft());
                }
                break;
            case R.id.tv_today_swipe_card:
                if (CollectionUtils.isNotEmpty(empCollStatsData.getEmployeeCollection().getSwipeCardUsers())) {
                    openUsersDialog(empCollStatsData.getEmployeeCollection().getSwipeCardUsers(), "Swipe Card", empCollStatsData.getEmployeeCollection().getSwipeCard());
                }
                break;

            //previous
            case R.id.tv_prv_total:
                // Same five cases as the day's figures, read from the previous pending section
                // instead.
                openUsersDialog(getTotalUsersList(empCollStatsData.getPreviousPending()), "Total", empCollStatsData.getPreviousPending().getTotal());
                break;
            case R.id.tv_prv_cash:
                if (CollectionUtils.isNotEmpty(empCollStatsData.getPreviousPending().getCashUsers())) {
                    openUsersDialog(empCollStatsData.getPreviousPending().getCashUsers(), "Cash", empCollStatsData.getPreviousPending().getCash());
                }
                break;
            case R.id.tv_prv_cheque:
                if (CollectionUtils.isNotEmpty(empCollStatsData.getPreviousPending().getChequeUsers())) {
                    openUsersDialog(empCollStatsData.getPreviousPending().getChequeUsers(), "Cheque", empCollStatsData.getPreviousPending().getCheque());
                }
                break;
            case R.id.tv_prv_neft:
                if (CollectionUtils.isNotEmpty(empCollStatsData.getPreviousPending().getNeftUsers())) {
                    openUsersDialog(empCollStatsData.getPreviousPending().getNeftUsers(), "Neft", empCollStatsData.getPreviousPending().getNeft());
                }
                break;
            case R.id.tv_prv_swipe_card:
                if (CollectionUtils.isNotEmpty(empCollStatsData.getPreviousPending().getSwipeCardUsers())) {
                    openUsersDialog(empCollStatsData.getPreviousPending().getSwipeCardUsers(), "Swipe Card", empCollStatsData.getPreviousPending().getSwipeCard());
                }
                break;
        }
    }

    /**
     * Joins the four per-mode user lists in the order cash, cheque, NEFT, swipe card, and stamps
     * each user with its mode label first. For example, two cash users and one NEFT user give
     * three rows labelled Cash, Cash, Neft. The labels are written onto the objects held in
     * empCollStatsData, so they also show in later single-mode dialogs until a new response
     * replaces the data.
     */
    private List<EmpCollectionStats.CollUsers> getTotalUsersList(EmpCollectionStats empCollectionStats) {
        List<EmpCollectionStats.CollUsers> collUsersArrayList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(empCollectionStats.getCashUsers())) {
            for (EmpCollectionStats.CollUsers collUsers : empCollectionStats.getCashUsers()) {
                collUsers.setMode("Cash");
            }
            collUsersArrayList.addAll(empCollectionStats.getCashUsers());
        }

        if (CollectionUtils.isNotEmpty(empCollectionStats.getChequeUsers())) {
            for (EmpCollectionStats.CollUsers collUsers : empCollectionStats.getChequeUsers()) {
                collUsers.setMode("Cheque");
            }
            collUsersArrayList.addAll(empCollectionStats.getChequeUsers());
        }

        if (CollectionUtils.isNotEmpty(empCollectionStats.getNeftUsers())) {
            for (EmpCollectionStats.CollUsers collUsers : empCollectionStats.getNeftUsers()) {
                collUsers.setMode("Neft");
            }
            collUsersArrayList.addAll(empCollectionStats.getNeftUsers());
        }

        if (CollectionUtils.isNotEmpty(empCollectionStats.getSwipeCardUsers())) {
            for (EmpCollectionStats.CollUsers collUsers : empCollectionStats.getSwipeCardUsers()) {
                // Swipe card users get the shorter label "S. Card", while the single-mode dialog
                // title uses "Swipe Card".
                collUsers.setMode("S. Card");
            }
            collUsersArrayList.addAll(empCollectionStats.getSwipeCardUsers());
        }
        return collUsersArrayList;
    }

    /**
     * Builds a new dialog on each call and reassigns tvTotal and collUserRV to its views, so both
     * fields refer to the latest dialog.
     */
    private void openUsersDialog(List<EmpCollectionStats.CollUsers> collUsers, String mode, double total) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.setContentView(R.layout.dialog_coll_users);
        // The title joins the logged-in salesman's name with the mode, giving "<name> Cash Mode"
        // for the cash figure.
        dialog.setTitle(SalesmanProfileData.getInstance().getName() + " " + mode + " Mode");
        dialog.show();
        tvTotal = (TextView) dialog.findViewById(R.id.tv_total);
        collUserRV = (RecyclerView) dialog.findViewById(R.id.rv_taskList);
        // The double is appended as Java prints it, so an amount of 1500 shows as 1500.0.
        tvTotal.setText("Total Amount Received  :  " + total);
        setRecyclerAdapterUser(collUsers);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
   }

    private void onSelectDateClicked(String tag) {
        // The tag passed here is the one onDateSet switches on.
        DatePickerDialogFragment dialogFragment = DatePickerDialogFragment.newInstance(this, tag);
        dialogFragment.show(getSupportFragmentManager(), "DatePicker");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onResume makes the same call, so the request is sent from both hooks when the screen
        // first starts.
        getEmployeeCollectionStats();
    }

    private void getEmployeeCollectionStats() {
        executeTask(AppConstants.TASK_CODES.GET_EMP_STATS, ApiRequestGenerator.getAllEmpCollectionStats(date));
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... params) {
        super.onPostExecute(result, taskCode, params);
        switch (taskCode) {
            case AppConstants.TASK_CODES.GET_EMP_STATS:
                EmpCollectionStatsResponse collectionStatsResponse = (EmpCollectionStatsResponse) result;
                // An error response only shows its message and leaves earlier data and views in
                // place; a non-error response with null data changes nothing.
                if (!collectionStatsResponse.getError()) {
                    if (collectionStatsResponse.getData() != null) {
                        empCollStatsData = collectionStatsResponse.getData();
                        setDataToView();
                        // Needed because setRecyclerAdapter only replaces cashierList when the new
                        // list has entries. Without this clear, an empty or null cashier-wise list
                        // would leave the previous date's rows on screen.
                        cashierList.clear();
                        setRecyclerAdapter(empCollStatsData.getCashierwise());
                    }
                } else
                    showToast(collectionStatsResponse.getMessage());
                break;
        }
    }

    /**
     * Shows the empty view when cashierList ends up empty and hides it otherwise, then binds a new
     * adapter to the list on each call.
     */
    private void setRecyclerAdapter(List<EmpCollectionStats> empStatsList) {
        if (CollectionUtils.isNotEmpty(empStatsList)) {
            cashierList.clear();
            cashierList.addAll(empStatsList);
        }
        if (!CollectionUtils.isNotEmpty(cashierList))
            showVisibility(R.id.tv_empty_view);
        else
            hideVisibility(R.id.tv_empty_view);
        baseRecycleAdapter = new BaseRecycleAdapter(this, cashierList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(baseRecycleAdapter);
    }

    /**
     * Clears first, so an empty or null argument leaves the dialog list empty; a new adapter is
     * then bound to the dialog's RecyclerView.
     */
    private void setRecyclerAdapterUser(List<EmpCollectionStats.CollUsers> empStatsList) {
        collUsers.clear();
        if (CollectionUtils.isNotEmpty(empStatsList)) {
            collUsers.addAll(empStatsList);
        }
        baseRecycleAdapter = new BaseRecycleAdapter(this, collUsers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        collUserRV.setLayoutManager(layoutManager);
        collUserRV.setItemAnimator(new DefaultItemAnimator());
        collUserRV.setAdapter(baseRecycleAdapter);
    }

    /**
     * Each block shows one section of the response as a total plus cash, cheque, NEFT and swipe
     * card. Previous pending comes first, then the day's collection, then totalAmount as total
     * pending, cashierCollected as submitted and totalPending as balance.
     */
    private void setDataToView() {
        //previous
        setText("Previous Balance : " + empCollStatsData.getPreviousPending().getTotal(), R.id.tv_prv_total);
        setText("Cash\n" + empCollStatsData.getPreviousPending().getCash(), R.id.tv_prv_cash);
        setText("Cheque\n" + empCollStatsData.getPreviousPending().getCheque(), R.id.tv_prv_cheque);
        setText("Neft\n" + empCollStatsData.getPreviousPending().getNeft(), R.id.tv_prv_neft);
        setText("Swipe Card\n" + empCollStatsData.getPreviousPending().getSwipeCard(), R.id.tv_prv_swipe_card);

        //Todays
        if (currentDate.equalsIgnoreCase(date))
            setText("Today's" + " : " + empCollStatsData.getEmployeeCollection().getTotal(), R.id.tv_today_total);
        else
            setText(date + " : " + empCollStatsData.getEmployeeCollection().getTotal(), R.id.tv_today_total);
        setText("Cash\n" + empCollStatsData.getEmployeeCollection().getCash(), R.id.tv_today_cash);
        setText("Cheque\n" + empCollStatsData.getEmployeeCollection().getCheque(), R.id.tv_today_cheque);
        setText("Neft\n" + empCollStatsData.getEmployeeCollection().getNeft(), R.id.tv_today_neft);
        setText("Swipe Card\n" + empCollStatsData.getEmployeeCollection().getSwipeCard(), R.id.tv_today_swipe_card);

        //Total Pending
        setText("Total Pending : " + empCollStatsData.getTotalAmount().getTotal(), R.id.tv_total_pending);
        setText("Cash\n" + empCollStatsData.getTotalAmount().getCash(), R.id.tv_total_pending_cash);
        setText("Cheque\n" + empCollStatsData.getTotalAmount().getCheque(), R.id.tv_total_pending_cheque);
        setText("Neft\n" + empCollStatsData.getTotalAmount().getNeft(), R.id.tv_total_pending_neft);
        setText("Swipe Card\n" + empCollStatsData.getTotalAmount().getSwipeCard(), R.id.tv_total_pending_s_card);

        //Submitted
        setText("Total Submitted : " + empCollStatsData.getCashierCollected().getTotal(), R.id.tv_total_sub);
        setText("Cash\n" + empCollStatsData.getCashierCollected().getCash(), R.id.tv_sub_cash);
        setText("Cheque\n" + empCollStatsData.getCashierCollected().getCheque(), R.id.tv_sub_cheque);
        setText("Neft\n" + empCollStatsData.getCashierCollected().getNeft(), R.id.tv_sub_neft);
        setText("Swipe Card\n" + empCollStatsData.getCashierCollected().getSwipeCard(), R.id.tv_sub_s_card);

        //Balance
        setText("Balance : " + empCollStatsData.getTotalPending().getTotal(), R.id.tv_bal_total);
        setText("Cash\n" + empCollStatsData.getTotalPending().getCash(), R.id.tv_bal_cash);
        setText("Cheque\n" + empCollStatsData.getTotalPending().getCheque(), R.id.tv_bal_cheque);
        setText("Neft\n" + empCollStatsData.getTotalPending().getNeft(), R.id.tv_bal_neft);
        setText("Swipe Card\n" + empCollStatsData.getTotalPending().getSwipeCard(), R.id.tv_bal_s_card);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes each time the screen returns to the foreground, using whatever date is
        // current.
        getEmployeeCollectionStats();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Acts only on the "PaymentDate" tag that onSelectDateClicked hands to the fragment; any
        // other tag is ignored.
        switch (view.getTag().toString()) {
            case "PaymentDate":
                setEditText(R.id.et_date, date);
                // DatePicker months are zero-based, as GregorianCalendar expects, so month passes
                // through unchanged. The result uses the same dd-MM-yyyy pattern as the initial
                // date.
                date = new SimpleDateFormat("dd-MM-yyyy").format(new GregorianCalendar(year, month, dayOfMonth).getTime());
                setEditText(R.id.et_date, date);
                getEmployeeCollectionStats();
                break;
        }
    }

    /**
     * Row holder for the user dialog, showing user id, amount and payment mode.
     */
    public static class CollUsersHolder extends BaseHolder {

        private TextView tvUserId;
        private TextView tvAmount;
        private TextView tvMode;

        public CollUsersHolder(View itemView) {
            super(itemView);
            tvUserId = (TextView) itemView.findViewById(R.id.tv_userId);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            tvMode = (TextView) itemView.findViewById(R.id.tv_mode);
        }

        @Override
        public void onBind(int position, Object data) {
            super.onBind(position, data);
            final EmpCollectionStats.CollUsers collUsers = (EmpCollectionStats.CollUsers) data;
            if (collUsers != null) {
                tvUserId.setText("User Id : " + collUsers.getUserId());
                tvAmount.setText("Amount : " + collUsers.getAmount());
                // The mode view is written only when a label is present. Unless getTotalUsersList
                // has already stamped the object, that label is whatever the response carried.
                if (collUsers.getMode() != null && !TextUtils.isEmpty(collUsers.getMode()))
                    tvMode.setText(collUsers.getMode());
            }
        }
    }
}
