/*
 * Returns a customer's pending inventory for a disconnection ticket, with one typed reason, and
 * then marks the ticket as collected. loadBundle takes the ticket and the pending list passed in
 * by the ticket detail screen. Done turns each pending item into a return entry and posts the
 * whole list. Only a successful return triggers the status update to
 * "INVENTORY_COLLECTED_COMPLETE". Only a successful update ends the screen with RESULT_OK, so the
 * two requests always run in that order.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.BaseApiResponse;
import com.welterex.tripleplay.models.DisconnectionTicketModel;
import com.welterex.tripleplay.models.Inventory.InventoryCollectionModel;
import com.welterex.tripleplay.models.Inventory.PendingInventoryData;
import com.welterex.tripleplay.models.ReasonData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class DisInventoryCollectActivity extends AppBaseActivity {

    private DisconnectionTicketModel ticketModel;
    private List<PendingInventoryData> inventoryCollectionModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_lead);
        setOnClickListener(R.id.btn_cancel, R.id.btn_done);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;

            case R.id.btn_done:
                onDoneButtonClicked();
                break;
        }
    }

    /**
     * One ReasonData instance is shared by every entry. Each entry carries its assignment id and
     * consumed quantity, so three pending items produce three entries with the same reason. A null
     * or empty list still posts an empty list.
     */
    private void onDoneButtonClicked() {
        ReasonData reasonData = new ReasonData();
        reasonData.setReason(getEditText(R.id.edtTxt_reason));

        List<InventoryCollectionModel> listToSend = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(this.inventoryCollectionModelList)) {
            for (PendingInventoryData inventoryCollectionModel : inventoryCollectionModelList) {
                InventoryCollectionModel model = new InventoryCollectionModel();
                model.setAssignmentId(inventoryCollectionModel.getAssignmentDetail().getId());
                model.setQuantitiy(inventoryCollectionModel.getAssignmentDetail().getConsumedQuantity());
                model.setMetaData(reasonData);
                listToSend.add(model);
            }
        }

        executeTask(AppConstants.TASK_CODES.RETURN_CUSTOMER_INVENTORY, ApiRequestGenerator.collectCustomerInventoryReturn(listToSend));
    }

    /**
     * An error reply in either step shows nothing and leaves the screen open, so the user can
     * press Done again.
     */
    @Override
    public void onPostExecute(Object result, int flag, Object... objects) {
        switch (flag) {
            case AppConstants.TASK_CODES.RETURN_CUSTOMER_INVENTORY:
                BaseApiResponse response = (BaseApiResponse) result;
                if (!response.getError()) {
                    showToast(response.getMessage());
                    updateTicketStatus();
                }
                break;

            case AppConstants.TASK_CODES.UPDATE_STATUS:
                BaseApiResponse response1 = (BaseApiResponse) result;
                if (!response1.getError()) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * Needs ticketModel from loadBundle; the status is only sent after the inventory return
     * succeeds.
     */
    private void updateTicketStatus() {
        executeTask(AppConstants.TASK_CODES.UPDATE_STATUS,
                ApiRequestGenerator.updateDisTicketStatus(ticketModel.getId(), "INVENTORY_COLLECTED_COMPLETE"));
    }

    /**
     * These keys match the ones DisconnectionTicketDetailActivity puts in its bundle before
     * starting this screen.
     */
    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            ticketModel = (DisconnectionTicketModel) bundle.getSerializable("disconnection_ticket_data");
            inventoryCollectionModelList = (List<PendingInventoryData>) bundle.getSerializable("return_inventory_list");
        }
    }
}
