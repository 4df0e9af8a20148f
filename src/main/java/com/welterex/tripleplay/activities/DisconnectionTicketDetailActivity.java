/*
 * Shows a disconnection ticket and the inventory assigned to its customer, and hands off to the
 * collection screen. loadBundle supplies the ticket. onPostCreate requests the customer's
 * inventory, and its reply fills both the list and all the views. The collect button opens
 * DisInventoryCollectActivity with the ticket and the list, but only when the list is non-empty. A
 * RESULT_OK from that screen is passed up to this screen's caller, which then closes too.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.DisconnectionTicketModel;
import com.welterex.tripleplay.models.Inventory.PendingInventoryData;
import com.welterex.tripleplay.models.Inventory.PendingInventoryResponse;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class DisconnectionTicketDetailActivity extends AppBaseActivity  {

    private TextView tvTckNo;
    private TextView tvUserId;
    private TextView tvUserName;
    private TextView tvUserMobile;
    private TextView tvUserBalance;
    private TextView tvUserAddress;
    private TextView tvCreated;
    private TextView tvIssueType;
    private TextView tvReason;
    private TextView tvInventory;
    /**
     * Starts empty so the emptiness checks and addAll work before any reply. Each reply is
     * appended rather than replacing the list.
     */
    private List<PendingInventoryData> inventoryDataList = new ArrayList<>();

    private DisconnectionTicketModel ticketModel;
    private RapidFloatingActionHelper rfabHelper ;
    private RapidFloatingActionLayout mFabMenuLayout;
    private RapidFloatingActionButton mFabMenuButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_crm_detail);
        initViews();
        initRapidFloatingActionLayoutViews();
        setOnClickListener(R.id.btn_clct);

    }

    private void initRapidFloatingActionLayoutViews() {

        mFabMenuLayout = (RapidFloatingActionLayout) findViewById(R.id.rfal_main);
        mFabMenuButton = (RapidFloatingActionButton) findViewById(R.id.rfab_menu);
        // The floating action menu from the shared layout is hidden on this screen.
        mFabMenuLayout.setVisibility(View.GONE);
    }

    private void initViews() {
        tvTckNo = (TextView) findViewById(R.id.tv_tck_no);
        tvUserName = (TextView) findViewById(R.id.tv_name);
        tvUserMobile = (TextView) findViewById(R.id.tv_mobile);
        tvUserId = (TextView) findViewById(R.id.tv_user_id);
        tvUserBalance = (TextView) findViewById(R.id.tv_balance);
        tvUserAddress = (TextView) findViewById(R.id.tv_address);
        tvCreated = (TextView) findViewById(R.id.tv_created_at);
        tvIssueType = (TextView) findViewById(R.id.tv_dept);
        tvReason = (TextView) findViewById(R.id.tv_reason);
        tvInventory = (TextView) findViewById(R.id.tv_inventory);

        // The shared detail layout is adjusted here: the team row is hidden and the collect button
        // is shown.
        findViewById(R.id.ll_team).setVisibility(View.GONE);
        findViewById(R.id.btn_clct).setVisibility(View.VISIBLE);

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Needs ticketModel from loadBundle. Without a ticket no request is made, so setDataToView
        // never runs and the views keep their layout defaults.
        if (ticketModel != null)
            getInventoryAssignedToCustomer();
    }

    @Override
    public void onPostExecute(Object result, int flag, Object... objects) {
        super.onPostExecute(result, flag, objects);
        switch (flag) {
            case AppConstants.TASK_CODES.INVENTOR_BY_CUSTOMER:
                PendingInventoryResponse inventoryResponse = (PendingInventoryResponse) result;
                // An error or null data still reaches setDataToView, which then shows "No
                // Inventory Assigned".
                if (!inventoryResponse.getError() && inventoryResponse.getData() != null) {
                    this.inventoryDataList.addAll(inventoryResponse.getData());
                }
                setDataToView();
                break;
        }
    }

    private void getInventoryAssignedToCustomer() {
        // With a null customer id no request is sent, so the views are never filled from the
        // ticket.
        if(ticketModel.getCrmUserId()!= null)
            executeTask(AppConstants.TASK_CODES.INVENTOR_BY_CUSTOMER, ApiRequestGenerator.getInventoryCollectFromCustomer(this.ticketModel.getCrmUserId(), false));
    }

    private void setDataToView() {
        findViewById(R.id.ll_inventory_detail).setVisibility(View.VISIBLE);

        tvTckNo.setText(ticketModel.getTicketNo());
        tvCreated.setText(ticketModel.getCreated());
        // The toolbar title is built from the ticket number, so ticket number 42 gives "Ticket -
        // 42".
        initToolBar("Ticket - " + ticketModel.getTicketNo());

        // Customer fields are filled only when the ticket carries a customer, and the address only
        // when it is non-null.
        if(ticketModel.getCrmUser() != null) {
            tvUserName.setText(ticketModel.getCrmUser().getUserName());
            tvUserId.setText(ticketModel.getCrmUserId());
            tvUserBalance.setText(ticketModel.getCrmUser().getUserBalanceAmt());
            tvUserMobile.setText(ticketModel.getCrmUser().getMobile());
            if (ticketModel.getCrmUser().getAddress() != null)
                tvUserAddress.setText(ticketModel.getCrmUser().getAddress());
        }
        if (ticketModel.getType() != null)
            tvIssueType.setText(ticketModel.getType());
        if (ticketModel.getReason()!= null)
            tvReason.setText(ticketModel.getReason());

        // Builds one line per item as bullet, product name, then "  -   Qty. : " and the consumed
        // quantity. Two items give two lines, each ending in a newline.
        StringBuilder builder = new StringBuilder();
        if(CollectionUtils.isNotEmpty(inventoryDataList)) {
            for (PendingInventoryData item :
                    inventoryDataList) {
                builder.append("\u2022 " + item.getProduct().getName());
                builder.append("  -   Qty. : " + item.getAssignmentDetail().getConsumedQuantity());
                builder.append("\n");
            }
            tvInventory.setText(builder);
        }else{
            tvInventory.setText("No Inventory Assigned");
        }


    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if(bundle != null){
            ticketModel = (DisconnectionTicketModel) bundle.getSerializable("disconnection_ticket_data");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btn_clct:
                // Collection opens only when there is something to collect; otherwise a message is
                // shown.
                if(CollectionUtils.isNotEmpty(inventoryDataList))
                    onSubmitButtonClicked();
                else showToast("No inventory Assigned");
                break;
        }
    }

    private void onSubmitButtonClicked() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("disconnection_ticket_data", ticketModel);
        // The list field was created as an ArrayList, which is Serializable, so the cast holds.
        // The keys match DisInventoryCollectActivity.loadBundle.
        bundle.putSerializable("return_inventory_list", (Serializable) inventoryDataList);
        startNextActivityForResult(bundle, DisInventoryCollectActivity.class, AppConstants.REQUEST_CODES.INVENTORY_COLLECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful INVENTORY_COLLECT result closes this screen and passes RESULT_OK to
        // its caller; other results are ignored.
        if(requestCode==AppConstants.REQUEST_CODES.INVENTORY_COLLECT && resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

}
