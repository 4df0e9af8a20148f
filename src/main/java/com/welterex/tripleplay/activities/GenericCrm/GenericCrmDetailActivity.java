/*
 * Shows one generic CRM ticket fetched from the server by id and drives the follow-up actions on
 * it. The id and the code of the calling screen arrive in the launch bundle. Once the view is set
 * up, one request loads the ticket. The response fills the views and builds the floating action
 * menu. Menu taps are routed by label text to startOnClickActivity, which opens history or status
 * screens. onActivityResult then either closes this screen with RESULT_OK or starts the next step:
 * payment collection leads to a soft-close status update, and inventory collection leads to a
 * server status update. All later steps read the shared genericCrmData field, which only the
 * detail response sets.
 */
package com.welterex.tripleplay.activities.GenericCrm;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.activities.InventoryCollectionActivity;
import com.welterex.tripleplay.activities.PaymentCollectionActivity;
import com.welterex.tripleplay.activities.PaymentCollectionLeaseLine;
import com.welterex.tripleplay.activities.StatusHistoryActivity;
import com.welterex.tripleplay.models.GenericCrmByIdResponse;
import com.welterex.tripleplay.models.GenericCrmData;
import com.welterex.tripleplay.models.GenericTeamData;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.Staff.Customer.CustomerResponse;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

/**
 * Implements the label-list listener so that taps on a floating menu entry, whether on its label
 * or its icon, reach onRFACItemLabelClick or onRFACItemIconClick.
 */
public class GenericCrmDetailActivity extends AppBaseActivity implements RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {

    /**
     * Null until the first GET_GEN_CRM_BY_ID response that carries data, and replaced on every
     * later refresh. The Self button, the floating menu, the payment flow and the inventory update
     * all read this object, and the menu is only built after it has been set.
     */
    private GenericCrmData genericCrmData;

    /**
     * Replaced by the account list from the OLD_GET_CUSTOMER_ACCOUNT_LIST response, which is then
     * scanned for the account belonging to this ticket's CRM user.
     */
    private List<CustomerAccountData> oldCustomerList = new ArrayList<>();
    /**
     * Read from the "generic_crm_id" bundle key and sent with both the fetch request and the
     * self-assign request. Bundle.getInt returns 0 when the key is absent, so a caller that omits
     * it fetches ticket 0.
     */
    private int                       genericCrmId;

    /**
     * Read from the "from screen" key, space included, so the caller must use exactly that key. It
     * selects the menu entry set in setItemList and a few visibility rules in assignedDataToView.
     * When the key is missing it is 0.
     */
    private int                       fromScreen;

    private TextView tvAltNo;
    private TextView tvTeam;
    private TextView tvUserBalance;
    private TextView tvUserId;
    private TextView tvUserMobile;
    private TextView tvUserName;
    private TextView tvCreated;
    private TextView tvNewAddress;
    private TextView tvTckNo;
    private TextView tvIssueType;
    private TextView tvReason;
    private TextView tvUserAddress;
    private TextView tvRemark;
    private TextView tvLastRemark;

    /**
     * Menu button and layout are looked up once in onCreate. rfabHelper is created only after data
     * arrives, and is rebuilt on each successful fetch.
     */
    private RapidFloatingActionButton mFabMenuButton;
    private RapidFloatingActionHelper rfabHelper;
    private RapidFloatingActionLayout mFabMenuLayout;
    /**
     * Only sets up the layout and views here. The ticket itself is requested in onPostCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_crm_detail);
        initViews();
        initRapidFloatingActionLayoutViews();
        // Registers the Self button through the base class so that its taps arrive in the onClick
        // override below.
        setOnClickListener(R.id.btn_self);
    }

    /**
     * Issues the detail request once onCreate has finished. genericCrmId must already have been
     * filled in by loadBundle at this point.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The same call is repeated after a successful self-assign, so the screen re-renders with
        // the new assignee.
        getGenericCrmDetailById();
    }

    private void initViews() {
        tvTckNo = findViewById(R.id.tv_tck_no);
        tvUserName = findViewById(R.id.tv_name);
        tvUserMobile = findViewById(R.id.tv_mobile);
        tvUserId = findViewById(R.id.tv_user_id);
        tvUserBalance = findViewById(R.id.tv_balance);
        tvUserAddress = findViewById(R.id.tv_address);
        tvNewAddress = findViewById(R.id.tv_new_address);
        tvCreated = findViewById(R.id.tv_created_at);
        tvIssueType = findViewById(R.id.tv_dept);
        tvReason = findViewById(R.id.tv_reason);
        tvTeam = findViewById(R.id.tv_team);
        tvRemark = findViewById(R.id.tv_remark);
        tvAltNo = findViewById(R.id.tv_alt_mobile);
        tvLastRemark = findViewById(R.id.tv_last_remark);
    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            genericCrmId = bundle.getInt("generic_crm_id");
            fromScreen = bundle.getInt("from screen");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_self:
                if (genericCrmData.getReasonMaster() != null && genericCrmData.getReasonMaster().isShifting()){
                    final Dialog dialog = new Dialog(GenericCrmDetailActivity.this);
                    dialog.setContentView(R.layout.cheque_number);
                    dialog.show();
                    final EditText et = dialog.findViewById(R.id.et_charge_amount);
                    dialog.setTitle("Inventory Collection Detail");
                    // An empty field keeps the dialog open with a toast. Any non-empty text is
                    // passed through as a string without parsing.
                    dialog.findViewById(R.id.btn_ok).setOnClickListener(v1 -> {
                        if (!TextUtils.isEmpty(et.getText().toString())) {
                            assignToSelf(et.getText().toString());
                            dialog.dismiss();
                        } else
                            showToast("Enter Charge Amount");
                    });
                    dialog.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> dialog.dismiss());
                    dialog.setCancelable(true);
                    // Back still dismisses the dialog, because it is cancelable, but a touch
                    // outside it does not.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }else
                    assignToSelf(null);
                break;
        }
    }

    /**
     * Sends the ticket id, the logged-in salesman's id and the optional shifting charge, which is
     * null when no dialog was shown. The outcome arrives in the ASSIGN_GEN_CRM_TO_EMP branch of
     * onPostExecute.
     */
    private void assignToSelf(String shiftingCharges) {
        executeTask(AppConstants.TASK_CODES.ASSIGN_GEN_CRM_TO_EMP, ApiRequestGenerator.assignGenCrmToEmployee(genericCrmId, SalesmanProfileData.getInstance().getId(),shiftingCharges));
    }

    private void getGenericCrmDetailById() {
        executeTask(AppConstants.TASK_CODES.GET_GEN_CRM_BY_ID, ApiRequestGenerator.getGenCrmById(genericCrmId));
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... params) {
        super.onPostExecute(result, taskCode, params);
        switch (taskCode) {
            case AppConstants.TASK_CODES.GET_GEN_CRM_BY_ID:
                GenericCrmByIdResponse response = (GenericCrmByIdResponse) result;
                // The view is only filled when the response has no error and its data is non-null.
                // Building the menu here means its entries always reflect the latest loaded
                // ticket.
                if (!response.getError()) {
                    genericCrmData = response.getData();
                    if (genericCrmData != null) {
                        assignedDataToView();
                        setOnRapidFloatingActionClickListener();
                    }
                } else {
                    showToast(response.getMessage());
                }
                break;
            // A successful assignment triggers a fresh fetch. That fetch shows the assignee's name
            // and hides the Self button. A false data flag or an error only shows the server
            // message.
            case AppConstants.TASK_CODES.ASSIGN_GEN_CRM_TO_EMP:
                CancelLeadResponse cancelLeadResponse = (CancelLeadResponse) result;
                if(!cancelLeadResponse.getError()){
                    if(cancelLeadResponse.getData()){
                        showToast(cancelLeadResponse.getMessage());
                        getGenericCrmDetailById();
                    }else{
                        showToast(cancelLeadResponse.getMessage());
                    }
                }else{
                    showToast(cancelLeadResponse.getMessage());
                }
               break;
            // Reached after the inventory collection screen returns OK. Only a successful server
            // update closes this screen with RESULT_OK, so the caller can refresh its list.
            case AppConstants.TASK_CODES.UPDATE_INV_COLL_TICKET_STATUS:
                CancelLeadResponse invetoryCollectionResponse = (CancelLeadResponse) result;
                if(!invetoryCollectionResponse.getError()){
                    if (invetoryCollectionResponse.getData()){
                        showToast(invetoryCollectionResponse.getMessage());
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        showToast(invetoryCollectionResponse.getMessage());
                    }
                }else{
                    showToast(invetoryCollectionResponse.getMessage());
                }
                break;
            // Picks the first account whose user id equals the ticket's CRM user id, ignoring
            // case. If none matches, customerBean stays null and no payment screen opens. An error
            // response or an empty list likewise does nothing, and shows no toast.
            case AppConstants.TASK_CODES.OLD_GET_CUSTOMER_ACCOUNT_LIST:
                CustomerResponse customerResponse = (CustomerResponse) result;
                if (!customerResponse.getError()) {
                    oldCustomerList = customerResponse.getCustomerData().getAccountData();
                    if (CollectionUtils.isNotEmpty(oldCustomerList)) {
                        CustomerAccountData customerBean = null;
                        for (CustomerAccountData bean : oldCustomerList) {
                            if (bean.getUserID().equalsIgnoreCase(genericCrmData.getCrmUserId())) {
                                customerBean = bean;
                                break;
                            }
                        }
                        startPaymentCollectionActivity(customerBean);
                    }
                }
                break;
        }
    }


    /**
     * Fills every detail view from genericCrmData and shows or hides optional rows. It runs after
     * each successful fetch, so every row sets its visibility on each pass instead of relying on
     * the previous state.
     */
    private void assignedDataToView() {
        initToolBar(genericCrmData.getTicketNo());
        tvTckNo.setText(genericCrmData.getTicketNo());
        tvCreated.setText(genericCrmData.getCreated());
        // On the two inventory collection screens, the follow-up type is overwritten on the local
        // object only. Because the whole object goes into the bundles built later, the screens
        // opened from here receive that value.
        if (fromScreen == AppConstants.VIEW_CODES.INV_COLL_GEN_CRM||fromScreen == AppConstants.VIEW_CODES.INV_COLL_FOLLOW_UP) {
            genericCrmData.setFollowUpType("INV_COLLECTION_FOLLOWUP");
        }
        // A ticket linked to a CRM user shows that user's name, id and balance. Otherwise the
        // ticket's own name, mobile and address are used, and the user id and balance rows are
        // hidden.
        if (genericCrmData.getCrmUser() != null) {
            tvUserName.setText(genericCrmData.getCrmUser().getCustomerName());
            tvUserId.setText(genericCrmData.getCrmUserId());
            tvUserBalance.setText(genericCrmData.getCrmUser().getBalance().toString());
            tvUserMobile.setText(genericCrmData.getMobileNo());
            if (genericCrmData.getCrmUser().getAddress() != null) {
                tvUserAddress.setText(genericCrmData.getCrmUser().getAddress());
            }
        } else {
            if (genericCrmData.getAddress() != null) {
                tvUserAddress.setText(genericCrmData.getAddress());
            }
            tvUserName.setText(genericCrmData.getCustomerName());
            tvUserMobile.setText(genericCrmData.getMobileNo());
            findViewById(R.id.ll_user_id).setVisibility(View.GONE);
            findViewById(R.id.ll_balance).setVisibility(View.GONE);
        }
        // The new-address row appears only when the ticket carries a separate CRM address object.
        if (genericCrmData.getCrmAddress() != null) {
            findViewById(R.id.ll_new_address).setVisibility(View.VISIBLE);
            tvNewAddress.setText(genericCrmData.getCrmAddress().getAddress());
        } else {
            findViewById(R.id.ll_new_address).setVisibility(View.GONE);
        }

        if (genericCrmData.getAltMobileNo()!=null && !TextUtils.isEmpty(genericCrmData.getAltMobileNo())) {
            findViewById(R.id.ll_alt_no).setVisibility(View.VISIBLE);
            tvAltNo.setText(genericCrmData.getAltMobileNo());
        } else {
            findViewById(R.id.ll_alt_no).setVisibility(View.GONE);
        }

        if (genericCrmData.getDepartmentMaster() != null) {
            tvIssueType.setText(genericCrmData.getDepartmentMaster().getName());
        }
        // A reason taken from the reason master wins over the free-text reason. When both are
        // null, the field keeps its layout text.
        if (genericCrmData.getReasonMaster() != null) {
            tvReason.setText(genericCrmData.getReasonMaster().getReason());
        }else if (genericCrmData.getReason() != null) {
            tvReason.setText(genericCrmData.getReason());
        }
        // The assignment section is shown only when a team is set. With an assignee, the name is
        // shown and Self is hidden. Without one, Self is shown only if the logged-in salesman
        // appears in the team's member list.
        if (genericCrmData.getTeam() != null) {
            tvTeam.setText(genericCrmData.getTeam().getTeamName());
            findViewById(R.id.ll_assigned_to).setVisibility(View.VISIBLE);
            if(genericCrmData.getAssignToEmp()!=null){
                findViewById(R.id.tv_assigned_to).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_self).setVisibility(View.GONE);
                setText(genericCrmData.getAssignToEmp().getName(),R.id.tv_assigned_to);
            }else {
                findViewById(R.id.tv_assigned_to).setVisibility(View.GONE);
                // "Self" is offered only to members of the assigned team
                if (CollectionUtils.isNotEmpty(genericCrmData.getTeam().getTeamMembers())) {
                    // Example: member ids 5 and 9, with the logged-in id 9. The first pass hides
                    // Self, the second shows it and stops. With an empty or null member list, the
                    // loop is skipped and Self keeps its layout visibility.
                    for (GenericTeamData.TeamMemberData teamMemberData : genericCrmData.getTeam().getTeamMembers()) {
                        if (teamMemberData.getEmployeeId().intValue() == SalesmanProfileData.getInstance().getId()) {
                            findViewById(R.id.btn_self).setVisibility(View.VISIBLE);
                            break;
                        }else{
                            findViewById(R.id.btn_self).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            findViewById(R.id.ll_assigned_to).setVisibility(View.GONE);
        }

        // The remark row needs a non-null, non-empty remark. The last-remark row below applies the
        // same test to the remark of the current status.
        if (genericCrmData.getRemark()!=null && !TextUtils.isEmpty(genericCrmData.getRemark())) {
            tvRemark.setText(genericCrmData.getRemark());
            findViewById(R.id.ll_remark).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_remark).setVisibility(View.GONE);
        }

        if (genericCrmData.getCurrentStatus()!=null && genericCrmData.getCurrentStatus().getRemark()!=null && !TextUtils.isEmpty(genericCrmData.getCurrentStatus().getRemark())) {
            tvLastRemark.setText(genericCrmData.getCurrentStatus().getRemark());
            findViewById(R.id.ll_last_remark).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_last_remark).setVisibility(View.GONE);
        }

        // This must stay after the team block. On the inventory collection screen it hides the
        // assignment row even when the block above has just shown it.
        if (fromScreen == AppConstants.VIEW_CODES.INV_COLL_GEN_CRM){
            findViewById(R.id.ll_assigned_to).setVisibility(View.GONE);
        }

        // The update-reason row is shown only when the current status, its reason master and a
        // non-empty reason text all exist. Each missing link hides the row.
        if ((genericCrmData.getCurrentStatus()!=null)){
            if ((genericCrmData.getCurrentStatus().getReasonMaster()!=null)) {
                if (!TextUtils.isEmpty(genericCrmData.getCurrentStatus().getReasonMaster().getReason())) {
                    findViewById(R.id.ll_updateReason).setVisibility(View.VISIBLE);
                    setText(genericCrmData.getCurrentStatus().getReasonMaster().getReason(), R.id.tv_update_reason);
                } else {
                    findViewById(R.id.ll_updateReason).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.ll_updateReason).setVisibility(View.GONE);
            }
        }else {
            findViewById(R.id.ll_updateReason).setVisibility(View.GONE);
        }
    }



    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        rfabHelper.toggleContent();
        switch (item.getLabel()) {
            case "FollowUP History":
                startOnClickActivity(1);
                break;

            case "Status History":
                startOnClickActivity(2);
                break;

            case "Soft Close":
                startOnClickActivity(3);
                break;

            case "In Progress":
                startOnClickActivity(4);
                break;

            case "Follow Up":
                startOnClickActivity(5);
                break;

            case "Collect Inv":
                startOnClickActivity(6);
                break;

            case "Edit":
                startOnClickActivity(7);
                break;

            case "Payment Collection":
                startOnClickActivity(8);
                break;

            case "Retain":
                startOnClickActivity(9);
                break;

            case "Soft Disconnection":
                startOnClickActivity(10);
                break;

            case "Confirm Disconnection":
                startOnClickActivity(11);
                break;

            case "Temp. Disconnection":
                startOnClickActivity(12);
                break;

            case "Close":
                startOnClickActivity(13);
                break;
        }

    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        rfabHelper.toggleContent();

        switch (item.getLabel()) {
            case "FollowUP History":
                startOnClickActivity(1);
                break;

            case "Status History":
                startOnClickActivity(2);
                break;

            case "Soft Close":
                startOnClickActivity(3);
                break;

            case "In Progress":
                startOnClickActivity(4);
                break;

            case "Follow Up":
                startOnClickActivity(5);
                break;

            case "Collect Inv":
                startOnClickActivity(6);
                break;

            case "Edit":
                startOnClickActivity(7);
                break;

            case "Payment Collection":
                startOnClickActivity(8);
                break;

            case "Retain":
                startOnClickActivity(9);
                break;

            case "Soft Disconnection":
                startOnClickActivity(10);
                break;

            case "Confirm Disconnection":
                startOnClickActivity(11);
                break;

            case "Temp. Disconnection":
                startOnClickActivity(12);
                break;

            case "Close":
                startOnClickActivity(13);
                break;
        }
    }

    /**
     * Every action gets the current ticket under "generic_crm_data". Actions 3, 4 and 9 to 13 open
     * the status update screen with the target status string. Action 5 opens the same screen with
     * a follow-up flag instead. All of these share the UPDATE_STATUSS request code, so
     * onActivityResult treats them alike.
     */
    private void startOnClickActivity(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("generic_crm_data", genericCrmData);
        switch (position) {
            case 1:
                startNextActivity(bundle, GenericCrmFollowUpHistoryActivity.class);

                break;
            case 2:
                startNextActivity(bundle, StatusHistoryActivity.class);
                break;

            case 3:
                bundle.putString("generic_crm_status", "SOFT_CLOSED");
                startNextActivityForResult(bundle, UpdateGenericCrmStatusActivity.class, AppConstants.REQUEST_CODES.UPDATE_STATUSS);
                break;

            case 4:
                bundle.putString("generic_crm_status", "INPROGRESS");
                startNextActivityForResult(bundle, UpdateGenericCrmStatusActivity.class, AppConstants.REQUEST_CODES.UPDATE_STATUSS);
                break;

            case 5:
                bundle.putBoolean("is_follow_up_button", true);
                startNextActivityForResult(bundle, UpdateGenericCrmStatusActivity.class, AppConstants.REQUEST_CODES.UPDATE_STATUSS);
                break;

            case 6:
                bundle.putSerializable("generic_crm_data", genericCrmData);
                startNextActivityForResult(bundle, InventoryCollectionActivity.class, AppConstants.REQUEST_CODES.INVENTORY_COLLECT);
                break;

            case 7:
                // Uses the literal request code 46, which the case 46 in onActivityResult must
                // keep matching.
                startNextActivityForResult(bundle, EditReasonActivity.class, 46);
                break;

            case 8:
                // Opens nothing directly. It first loads the customer's accounts, and the payment
                // screen is started from onPostExecute once the matching account is found.
                getCustomerDetailOldApi();
                break;

            case 9:
                bundle.putString("generic_crm_status", "RETAIN");
                startNextActivityForResult(bundle, UpdateGenericCrmStatusActivity.class, AppConstants.REQUEST_CODES.UPDATE_STATUSS);
                break;

            case 10:
                bundle.putString("generic_crm_status", "SOFT_DISCONNECTION");
                startNextActivityForResult(bundle, UpdateGenericCrmStatusActivity.class, AppConstants.REQUEST_CODES.UPDATE_STATUSS);
                break;

            case 11:
                bundle.putString("generic_crm_status", "CONFIRM_DISCONNECTION");
                startNextActivityForResult(bundle, UpdateGenericCrmStatusActivity.class, AppConstants.REQUEST_CODES.UPDATE_STATUSS);
                break;

            case 12:
                bundle.putString("generic_crm_status", "TEMP_DISCONNECTION");
                startNextActivityForResult(bundle, UpdateGenericCrmStatusActivity.class, AppConstants.REQUEST_CODES.UPDATE_STATUSS);
                break;

            case 13:
                bundle.putString("generic_crm_status", "CLOSED");
                startNextActivityForResult(bundle, UpdateGenericCrmStatusActivity.class, AppConstants.REQUEST_CODES.UPDATE_STATUSS);
                break;
        }
    }

    /**
     * Picks the account-list endpoint by the CRM user's type: a type equal to "crm", ignoring
     * case, uses the broadband call. Both calls report under the same task code, so onPostExecute
     * handles their results identically.
     */
    private void getCustomerDetailOldApi() {
        if (genericCrmData.getCrmUser().getCrmType().equalsIgnoreCase("crm")) {
            executeTask(AppConstants.TASK_CODES.OLD_GET_CUSTOMER_ACCOUNT_LIST, ApiRequestGenerator.getCustomerListCrmBroadband("YOUR_CRM_APP_KEY", genericCrmData.getCrmUserId()));
        } else {
            executeTask(AppConstants.TASK_CODES.OLD_GET_CUSTOMER_ACCOUNT_LIST, ApiRequestGenerator.getCustomerList("YOUR_APP_KEY", genericCrmData.getCrmUserId()));
        }
    }

    private void startPaymentCollectionActivity(CustomerAccountData customerBean) {
        // Uses the same case-insensitive test as getCustomerDetailOldApi to flag broadband
        // customers for the payment screen.
        boolean isCrmBroadband = genericCrmData.getCrmUser().getCrmType().equalsIgnoreCase("CRM");
        if (customerBean != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCrmBroadband", isCrmBroadband);
            bundle.putParcelable("customer_account_data", customerBean);
            // Accounts whose service type is "Lease Line", ignoring case, go to the lease-line
            // payment screen. All others go to the standard payment screen. Both return under the
            // same request code.
            if(customerBean.getServiceType().equalsIgnoreCase("Lease Line")){
                startNextActivityForResult(bundle, PaymentCollectionLeaseLine.class, AppConstants.REQUEST_CODES.PAYMENT_COLLECTION_ACTIVITY);
            }else{
                startNextActivityForResult(bundle, PaymentCollectionActivity.class, AppConstants.REQUEST_CODES.PAYMENT_COLLECTION_ACTIVITY);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 46:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case AppConstants.REQUEST_CODES.UPDATE_STATUSS:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            // A completed payment chains into the status update screen, preset to SOFT_CLOSED and
            // flagged as payment received. That screen returns under UPDATE_STATUSS, which then
            // closes this one.
            case AppConstants.REQUEST_CODES.PAYMENT_COLLECTION_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("generic_crm_data", genericCrmData);
                    bundle.putString("generic_crm_status", "SOFT_CLOSED");
                    bundle.putBoolean("isInventoryPayment_received", true);
                    startNextActivityForResult(bundle, UpdateGenericCrmStatusActivity.class, AppConstants.REQUEST_CODES.UPDATE_STATUSS);
                }
                break;
            // A completed inventory collection only triggers the server update. Closing the screen
            // waits for that response in onPostExecute.
            case AppConstants.REQUEST_CODES.INVENTORY_COLLECT:
                if (resultCode == RESULT_OK) {
                    updateStatusOfInventoryTicket();
                }
                break;
        }
    }

    /**
     * Identifies the ticket by the id inside the loaded data rather than by the id from the launch
     * bundle.
     */
    private void updateStatusOfInventoryTicket() {
        executeTask(AppConstants.TASK_CODES.UPDATE_INV_COLL_TICKET_STATUS, ApiRequestGenerator.updateStatusInvCollectionTicket(genericCrmData.getId()));
    }

    /**
     * Only looks up the views. The helper that opens and closes the menu needs the item list, so
     * it is built in setOnRapidFloatingActionClickListener.
     */
    private void initRapidFloatingActionLayoutViews() {
        mFabMenuLayout = findViewById(R.id.rfal_main);
        mFabMenuButton = findViewById(R.id.rfab_menu);
    }

    private void setOnRapidFloatingActionClickListener() {
        // Creates a new content list and helper on each call, so a refresh after self-assign
        // replaces the previous menu with one built from the new data.
        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(GenericCrmDetailActivity.this);
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        List<RFACLabelItem> items = new ArrayList<>();
        setItemList(items);
        rfaContent.setItems(items)
                .setIconShadowColor(Color.GRAY);

        rfabHelper = new RapidFloatingActionHelper(GenericCrmDetailActivity.this, mFabMenuLayout, mFabMenuButton, rfaContent).build();
    }

    // Menu entries depend on the screen the ticket was opened from
    private void setItemList(List<RFACLabelItem> items) {
        // The default branch runs only when no case matches, even though it sits before the other
        // cases, so unknown screen codes get the two history entries.
        switch (fromScreen) {
            case AppConstants.VIEW_CODES.NEW_GEN_CRM:
                items.add(new RFACLabelItem<>().setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                break;
            default:
                items.add(new RFACLabelItem<>().setLabel("FollowUP History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                items.add(new RFACLabelItem<>().setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                break;
            // Edit and In Progress are offered only when the logged-in salesman is the assignee.
            // Status History is always offered, and Payment Collection is added when the reason
            // text equals "Payment Collection Request", ignoring case.
            case AppConstants.VIEW_CODES.ASSIGN_GEN_CRM:
                if(SalesmanProfileData.getInstance().getId().intValue()==genericCrmData.getAssignToEmpId()){
                    items.add(new RFACLabelItem<>().setLabel("Edit")
                            .setResId(R.drawable.ic_edit)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0));
                    items.add(new RFACLabelItem<>().setLabel("In Progress")
                            .setResId(R.drawable.ic_history)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0));
                }
                items.add(new RFACLabelItem<>().setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                if (genericCrmData.getReasonMaster()!=null) {
                    if (genericCrmData.getReasonMaster().getReason().equalsIgnoreCase("Payment Collection Request")) {
                        items.add(new RFACLabelItem<>().setLabel("Payment Collection")
                                .setResId(R.drawable.ic_fab_menu_collection)
                                .setIconNormalColor(0xffd84315)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0));
                    }
                }
                break;
            // The assignee gets Edit and Follow Up, then close options chosen by department.
            // Department master id 2 gets Retain, Temp. Disconnection and Soft Disconnection. The
            // three department names listed below get Close. Any other department gets Soft Close.
            // Both history entries are offered to everyone.
            case AppConstants.VIEW_CODES.FOLLOWUP_GEN_CRM:
                if(SalesmanProfileData.getInstance().getId().intValue()==genericCrmData.getAssignToEmpId()){
                    items.add(new RFACLabelItem<>().setLabel("Edit")
                            .setResId(R.drawable.ic_edit)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0));
                    items.add(new RFACLabelItem<>().setLabel("Follow Up")
                            .setResId(R.drawable.ic_calendar)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0));
                    if(genericCrmData.getDepartmentMasterId().intValue() == 2){
                        items.add(new RFACLabelItem<>().setLabel("Retain")
                                .setResId(R.drawable.ic_arrow_back)
                                .setIconNormalColor(0xffd84315)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0));
                    items.add(new RFACLabelItem<>().setLabel("Temp. Disconnection")
                            .setResId(R.drawable.ic_close)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0));
                    items.add(new RFACLabelItem<>().setLabel("Soft Disconnection")
                            .setResId(R.drawable.ic_cancel)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0));
                    }else {
                        // Close maps to the CLOSED status in startOnClickActivity, while Soft
                        // Close maps to SOFT_CLOSED. The name match ignores case.
                        if (genericCrmData.getDepartmentMaster() != null && (genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Connection_Issue")
                                || genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Tripleplay_Fiber_Department")
                                || genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Tripleplay_Electrician_Department"))) {
                            items.add(new RFACLabelItem<>().setLabel("Close")
                                    .setResId(R.drawable.ic_close_white)
                                    .setIconNormalColor(0xffd84315)
                                    .setIconPressedColor(0xffbf360c)
                                    .setWrapper(0));
                        }else {
                            items.add(new RFACLabelItem<>().setLabel("Soft Close")
                                    .setResId(R.drawable.ic_close_white)
                                    .setIconNormalColor(0xffd84315)
                                    .setIconPressedColor(0xffbf360c)
                                    .setWrapper(0));
                        }
                    }
                    // Inside the assignee check, so on this screen only the assignee sees Payment
                    // Collection.
                    if (genericCrmData.getReasonMaster()!=null) {
                        if (genericCrmData.getReasonMaster().getReason().equalsIgnoreCase("Payment Collection Request")) {
                            items.add(new RFACLabelItem<>().setLabel("Payment Collection")
                                    .setResId(R.drawable.ic_fab_menu_collection)
                                    .setIconNormalColor(0xffd84315)
                                    .setIconPressedColor(0xffbf360c)
                                    .setWrapper(0));
                        }
                    }
                }
                items.add(new RFACLabelItem<>().setLabel("FollowUP History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                items.add(new RFACLabelItem<>().setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                break;
            // A soft-disconnected ticket always offers the three follow-on disconnection outcomes
            // plus both histories, with no assignee check.
            case AppConstants.VIEW_CODES.SOFT_DISS_GEN_CRM:
                items.add(new RFACLabelItem<>().setLabel("Retain")
                        .setResId(R.drawable.ic_arrow_back)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                items.add(new RFACLabelItem<>().setLabel("Temp. Disconnection")
                        .setResId(R.drawable.ic_close)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                items.add(new RFACLabelItem<>().setLabel("Confirm Disconnection")
                        .setResId(R.drawable.ic_close)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                items.add(new RFACLabelItem<>().setLabel("FollowUP History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                items.add(new RFACLabelItem<>().setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                break;
            // A retained ticket can only be moved back to In Progress. The history entries are
            // added as on the other screens.
            case AppConstants.VIEW_CODES.RETAIN_GEN_CRM:

                items.add(new RFACLabelItem<>().setLabel("In Progress")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                items.add(new RFACLabelItem<>().setLabel("FollowUP History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                items.add(new RFACLabelItem<>().setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                break;

            case AppConstants.VIEW_CODES.IN_PROGRESS_GEN_CRM:
                // The assignee gets Edit and the same department-based close options as the
                // follow-up screen. Follow Up and both histories are offered to everyone.
                if(SalesmanProfileData.getInstance().getId().intValue()==genericCrmData.getAssignToEmpId()){
                    items.add(new RFACLabelItem<>().setLabel("Edit")
                            .setResId(R.drawable.ic_edit)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0));
                    if(genericCrmData.getDepartmentMasterId().intValue() == 2){
                        items.add(new RFACLabelItem<>().setLabel("Retain")
                                .setResId(R.drawable.ic_arrow_back)
                                .setIconNormalColor(0xffd84315)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0));
                        items.add(new RFACLabelItem<>().setLabel("Temp. Disconnection")
                                .setResId(R.drawable.ic_close)
                                .setIconNormalColor(0xffd84315)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0));
                        items.add(new RFACLabelItem<>().setLabel("Soft Disconnection")
                                .setResId(R.drawable.ic_cancel)
                                .setIconNormalColor(0xffd84315)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0));
                    }else {
                        if (genericCrmData.getDepartmentMaster() != null && (genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Connection_Issue")
                                || genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Tripleplay_Fiber_Department")
                                || genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Tripleplay_Electrician_Department"))) {
                            items.add(new RFACLabelItem<>().setLabel("Close")
                                    .setResId(R.drawable.ic_close_white)
                                    .setIconNormalColor(0xffd84315)
                                    .setIconPressedColor(0xffbf360c)
                                    .setWrapper(0));
                        }else {
                            items.add(new RFACLabelItem<>().setLabel("Soft Close")
                                    .setResId(R.drawable.ic_close_white)
                                    .setIconNormalColor(0xffd84315)
                                    .setIconPressedColor(0xffbf360c)
                                    .setWrapper(0));
                        }
                    }
                }if (genericCrmData.getReasonMaster()!=null) {
                    if (genericCrmData.getReasonMaster().getReason().equalsIgnoreCase("Payment Collection Request")) {
                        items.add(new RFACLabelItem<>().setLabel("Payment Collection")
                                .setResId(R.drawable.ic_fab_menu_collection)
                                .setIconNormalColor(0xffd84315)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0));
                    }
                }
                items.add(new RFACLabelItem<>().setLabel("Follow Up")
                        .setResId(R.drawable.ic_calendar)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                items.add(new RFACLabelItem<>().setLabel("FollowUP History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                items.add(new RFACLabelItem<>().setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                break;
            // Both inventory collection screens add Follow Up and then continue into the
            // collected-inventory entries. They end up with Follow Up, Collect Inv, FollowUP
            // History and Status History.
            case AppConstants.VIEW_CODES.INV_COLL_GEN_CRM:
            case AppConstants.VIEW_CODES.INV_COLL_FOLLOW_UP:
                items.add(new RFACLabelItem<>().setLabel("Follow Up")
                        .setResId(R.drawable.ic_calendar)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                // falls through
            case AppConstants.VIEW_CODES.COLLECTED_INV_GEN_CRM:

                // Reached directly from the collected-inventory screen, which therefore gets every
                // entry except Follow Up. Collect Inv opens InventoryCollectionActivity under the
                // INVENTORY_COLLECT request code.
                items.add(new RFACLabelItem<>().setLabel("Collect Inv")
                        .setResId(R.drawable.ic_complete)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                items.add(new RFACLabelItem<>().setLabel("FollowUP History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                items.add(new RFACLabelItem<>().setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0));
                break;
        }
    }

}
