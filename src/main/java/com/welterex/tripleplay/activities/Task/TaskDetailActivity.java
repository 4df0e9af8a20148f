/*
 * Shows one task passed in by the calling screen and offers a floating action menu whose entries
 * depend on which screen opened it. onCreate reads the task and the caller's screen code from the
 * intent extras, then sets the toolbar, builds the menu and fills the views. fromScreen must be
 * read before the menu is built, because setItemList switches on it. A menu tap maps its label to
 * an action number in startOnClickActivity, which forwards the task, tagged as coming from the
 * task screen, to follow-up, cancel, history, completion or inventory screens. When a child screen
 * that changes the task returns RESULT_OK, or a location post succeeds, this activity returns
 * RESULT_OK to its own caller and closes.
 */
package com.welterex.tripleplay.activities.Task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.activities.CancelEnquiryAndLeadActivity;
import com.welterex.tripleplay.activities.CustomerAccountDetailActivity;
import com.welterex.tripleplay.activities.FollowUpActivity;
import com.welterex.tripleplay.activities.FollowUpHistoryActivity;
import com.welterex.tripleplay.activities.InventoryAssignedActivity;
import com.welterex.tripleplay.activities.StatusHistoryActivity;
import com.welterex.tripleplay.activities.crm.AssignToEmployeeActivity;
import com.welterex.tripleplay.models.PostLocationDataReponse;
import com.welterex.tripleplay.models.Staff.Customer.CustomerAccountData;
import com.welterex.tripleplay.models.tptask.TaskModel;
import com.welterex.tripleplay.models.tptask.TaskPostReponse;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class TaskDetailActivity extends AppBaseActivity implements RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {
    /**
     * Task being shown, set only from the intent extras; it is forwarded under the key "task model
     * data" to every screen this activity opens.
     */
    private TaskModel taskModel;
    /**
     * Screen code of the caller, used only to choose the menu items; Bundle.getInt yields 0 when
     * the key is absent, and 0 is then matched against the FROM_SCREEN cases like any other code.
     */
    private int fromScreen;
    private RapidFloatingActionButton mFabMenuButton;
    private RapidFloatingActionLayout mFabMenuLayout;
    /**
     * Result of build() in setOnRapidFloatingActionClickListener, which binds the menu content to
     * the layout and button.
     */
    private RapidFloatingActionHelper rfabHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        // Extras are read only when present; otherwise taskModel and fromScreen keep their field
        // defaults.
        if (getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            taskModel = (TaskModel) bundle.getSerializable("task model data");
            fromScreen = bundle.getInt("from screen");
        }
        // The toolbar title is the customer's user name, so this line relies on the task read from
        // the extras above.
        initToolBar(taskModel.getCrmCustomer().getUserName());
        // Views must be looked up before the menu helper is built, since the helper is given the
        // layout and the button.
        initRapidFloatingActionLayoutViews();
        setOnRapidFloatingActionClickListener();
        setDataToViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping either the change-assign icon or the "to" button opens the same assignment
        // screen.
        switch (v.getId()) {
            case R.id.iv_change_assign:
            case R.id.btn_to:
                startAssignToEmployeeActivity();
                break;
            case R.id.btn_self:
                break;

        }
    }
        /**
         * Sends the task with FROM_SCREEN.TASK; a RESULT_OK answer is caught in onActivityResult,
         * which then closes this screen too.
         */
        private void startAssignToEmployeeActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("task model data", taskModel);
        bundle.putInt("from screen", AppConstants.FROM_SCREEN.TASK);
        Intent intent = new Intent(TaskDetailActivity.this, AssignToEmployeeActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, AppConstants.REQUEST_CODES.ASSIGN_TO_EMPLOYEE);
    }
        private void initRapidFloatingActionLayoutViews() {
            mFabMenuLayout = (RapidFloatingActionLayout) findViewById(R.id.rfal_main);
            mFabMenuButton = (RapidFloatingActionButton) findViewById(R.id.rfab_menu);
        }
        /**
         * show rapid floating action bar
         */
        private void setOnRapidFloatingActionClickListener() {
            // This activity is registered as the listener, so label and icon taps arrive in
            // onRFACItemLabelClick and onRFACItemIconClick.
            RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(this);
            rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
            List<RFACLabelItem> itemList = new ArrayList<>();
            // Items are added before setItems, so the menu shows whatever setItemList chose for
            // fromScreen.
            setItemList(itemList);
            rfaContent.setItems(itemList)
                    .setIconShadowColor(0xff888888);

            rfabHelper = new RapidFloatingActionHelper(
                    this,
                    mFabMenuLayout,
                    mFabMenuButton,
                    rfaContent
            ).build();
        }
            /**
             * initial item list in rapid floating action menu, depending on the calling screen
             * @param items list to fill
             */
            private void setItemList(List<RFACLabelItem> items) {
                // Labels here must match the strings in onRFACItemLabelClick exactly, since that
                // switch dispatches on label text. Example: a caller passing FOLLOW_UPS gets five
                // items, NEW_ENQUIRY gets only Status History, and any unlisted code gets four.
                switch (fromScreen) {
                    case AppConstants.FROM_SCREEN.NEW_ENQUIRY:
                        items.add(new RFACLabelItem()
                                .setLabel("Status History")
                                .setResId(R.drawable.ic_history)
                                .setIconNormalColor(0xffd83f15)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0)
                        );
                        break;
                    // The three cases fall through to the same two history items.
                    case AppConstants.FROM_SCREEN.CANCELLED_ENQ:
                    case AppConstants.FROM_SCREEN.CONFIRMED_SALES:
                    case AppConstants.FROM_SCREEN.CLOSED_SALES:
                        items.add(new RFACLabelItem()
                                .setLabel("Status History")
                                .setResId(R.drawable.ic_history)
                                .setIconNormalColor(0xffd83f15)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0)
                        );
                        items.add(new RFACLabelItem()
                                .setLabel("Follow Up History")
                                .setResId(R.drawable.ic_history)
                                .setIconNormalColor(0xffd83f15)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0)
                        );
                        break;
                    case AppConstants.FROM_SCREEN.FOLLOW_UPS:
                        items.add(new RFACLabelItem()
                                .setLabel("Complete")
                                .setResId(R.drawable.ic_complete)
                                .setIconNormalColor(0xffd83f15)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0)
                        );
                        items.add(new RFACLabelItem()
                                .setLabel("Follow Up")
                                .setResId(R.drawable.ic_fab_menu_no_collection)
                                .setIconNormalColor(0xffd83f15)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0)
                        );
                        items.add(new RFACLabelItem()
                                .setLabel("Cancel")
                                .setResId(R.drawable.ic_cancel)
                                .setIconNormalColor(0xffd83f15)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0)
                        );
                        items.add(new RFACLabelItem()
                                .setLabel("Status History")
                                .setResId(R.drawable.ic_history)
                                .setIconNormalColor(0xffd83f15)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0)
                        );
                        items.add(new RFACLabelItem()
                                .setLabel("Follow Up History")
                                .setResId(R.drawable.ic_history)
                                .setIconNormalColor(0xffd83f15)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0)
                        );
                        break;
                    // Any code not listed above, including 0 when no extras were passed, gets four
                    // items: Complete, Follow Up, Cancel and Status History.
                    default:
                        items.add(new RFACLabelItem()
                                .setLabel("Complete")
                                .setResId(R.drawable.ic_complete)
                                .setIconNormalColor(0xffd83f15)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0)
                        );
                        items.add(new RFACLabelItem()
                                .setLabel("Follow Up")
                                .setResId(R.drawable.ic_fab_menu_no_collection)
                                .setIconNormalColor(0xffd83f15)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0)
                        );
                        items.add(new RFACLabelItem()
                                .setLabel("Cancel")
                                .setResId(R.drawable.ic_cancel)
                                .setIconNormalColor(0xffd83f15)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0)
                        );
                        items.add(new RFACLabelItem()
                                .setLabel("Status History")
                                .setResId(R.drawable.ic_history)
                                .setIconNormalColor(0xffd83f15)
                                .setIconPressedColor(0xffbf360c)
                                .setWrapper(0)
                        );
                        break;
                }
            }
    /**
     * Fills the detail views from the task; nothing is written when the task is null.
     */
    private void setDataToViews(){
        if (taskModel != null) {
            setText(taskModel.getTaskType(), R.id.tv_task_type);
            setText(taskModel.getCrmCustomer().getUserName(), R.id.tv_customer_name);
            setText(taskModel.getCrmCustomer().getMobile(), R.id.tv_customer_mobile);
            setText(taskModel.getCrmCustomer().getUserBalanceAmt(), R.id.tv_balance);
            setText(taskModel.getCreated(), R.id.tv_created_at);
            setText(taskModel.getUpdated(), R.id.tv_updated_at);
            setText(taskModel.getTaskTimestamp(), R.id.tv_task_date);
            setText(taskModel.getTaskStatus(), R.id.tv_task_status);
            // A missing amount is shown as "0"; a value such as 250.0 is shown through
            // String.valueOf as "250.0".
            if(taskModel.getAmountToBeCollect() != null){
                setText(String.valueOf(taskModel.getAmountToBeCollect()), R.id.tv_amount);
            } else {
                setText("0", R.id.tv_amount);
            }
            // The assigning employee is read without a null check, unlike the assigned-to employee
            // below.
            setText(taskModel.getAssignedByEmployee().getName(), R.id.tv_employee_assigned_by);
            setText(taskModel.getTaskRemarks(), R.id.tv_remark);
            // When the task already has an assignee, the self/to buttons and the change icon are
            // hidden and the assignee's name and mobile number are shown instead.
            if (taskModel.getAssignedToEmployee() != null){
                hideVisibility(R.id.btn_self,R.id.btn_to,R.id.iv_change_assign);
                showVisibility(R.id.tv_assigned_to);
                setText(taskModel.getAssignedToEmployee().getName(), R.id.tv_assigned_to);
                setText(taskModel.getAssignedToEmployee().getMobileNumber(), R.id.tv_employee_number);
            }
        }
    }
        @Override
        public void onRFACItemLabelClick(int position, RFACLabelItem item) {
            // Maps each label to the action number used by startOnClickActivity: Update Details 0,
            // Follow Up 1, Complete 2, Cancel 3, Status History 4, Follow Up History 5. A label
            // matching no case does nothing.
            switch (item.getLabel()) {
                case "Complete":
                    startOnClickActivity(2);
                    break;
                case "Cancel":
                    startOnClickActivity(3);
                    break;
                case "Status History":
                    startOnClickActivity(4);
                    break;
                case "Follow Up":
                    startOnClickActivity(1);
                    break;
                case "Update Details":
                    startOnClickActivity(0);
                    break;
                case "Follow Up History":
                    startOnClickActivity(5);
                    break;
            }
        }
        @Override
        public void onRFACItemIconClick(int position, RFACLabelItem item) {
            // Uses the same label-to-action mapping, so tapping an item's icon behaves the same as
            // tapping its label.
            switch (item.getLabel()) {
                case "Complete":
                    startOnClickActivity(2);
                    break;
                case "Cancel":
                    startOnClickActivity(3);
                    break;
                case "Status History":
                    startOnClickActivity(4);
                    break;
                case "Follow Up":
                    startOnClickActivity(1);
                    break;
                case "Update Details":
                    startOnClickActivity(0);
                    break;
                case "Follow Up History":
                    startOnClickActivity(5);
                    break;
            }
        }
    /**
     * Builds one bundle holding the task and FROM_SCREEN.TASK and passes it to whichever screen
     * the action number selects. Follow-up, cancel and inventory are started for a result that
     * onActivityResult handles, while the two history screens are started without waiting for a
     * result.
     */
    public void startOnClickActivity(int actionName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("task model data",taskModel);
        bundle.putInt("from screen",AppConstants.FROM_SCREEN.TASK);
        switch (actionName){
            case 0:
                break;
            case 1:
                Intent intent = new Intent(TaskDetailActivity.this, FollowUpActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,AppConstants.REQUEST_CODES.FOLLOW_UP_ACTIVITY);
                break;
            case 3:
                Intent intent1 = new Intent(TaskDetailActivity.this, CancelEnquiryAndLeadActivity.class);
                intent1.putExtras(bundle);
                startActivityForResult(intent1,AppConstants.REQUEST_CODES.CANCEL_LEAD_ACTIVITY);
                break;
            case 5:
                startNextActivity(bundle,FollowUpHistoryActivity.class);
                break;
            case 4:
                startNextActivity(bundle, StatusHistoryActivity.class);
                break;
            case 2:
                // The task type is compared case-insensitively, so "collection" or
                // "INVENTORY_COLLECTION" also takes the customer-account path. Other types open
                // the inventory screen for a result.
                if (taskModel.getTaskType().equalsIgnoreCase("COLLECTION")
                        || taskModel.getTaskType().equalsIgnoreCase("Inventory_Collection")
                        || taskModel.getTaskType().equalsIgnoreCase("Collection_Inventory")){
                  startCustomerDetailActivity(taskModel.getCrmCustomer());
                } else {
                    startNextActivityForResult(bundle, InventoryAssignedActivity.class,AppConstants.REQUEST_CODES.INVENTORY_CUSTOMER);
                }
                break;
        }
    }
    /**
     * Passes the customer as a Parcelable, the task id under "tp_task" and the whole task. This
     * screen is then finished, so going back does not return here and no result is sent to this
     * activity.
     */
    private void startCustomerDetailActivity(CustomerAccountData customerAccountData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer_account_data",customerAccountData);
        bundle.putInt("tp_task", taskModel.getId());
        bundle.putSerializable("task model data",taskModel);
        startNextActivity(bundle, CustomerAccountDetailActivity.class);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these four request codes, and only with RESULT_OK, close this screen. For example,
        // backing out of the follow-up screen returns RESULT_CANCELED, and the task detail stays
        // open.
        if ((requestCode == AppConstants.REQUEST_CODES.INVENTORY_CUSTOMER
                || requestCode == AppConstants.REQUEST_CODES.ASSIGN_TO_EMPLOYEE
                || requestCode == AppConstants.REQUEST_CODES.CANCEL_LEAD_ACTIVITY
                ||requestCode == AppConstants.REQUEST_CODES.FOLLOW_UP_ACTIVITY)
                && resultCode == Activity.RESULT_OK){
            // Passes success up to this activity's own caller before closing.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
    @Override
    public void onPostExecute(Object response, int flag, Object... data) {
        // Callback for background requests; flag tells which request finished, and response is
        // cast to that request's response type.
        super.onPostExecute(response, flag, data);
        switch (flag) {
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                PostLocationDataReponse locationDataReponse = (PostLocationDataReponse) response;
                // The screen closes with RESULT_OK only when the location post reports no error;
                // on error it stays open.
                if (!locationDataReponse.getError()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            case 84:
                // The server message is shown as a toast whether or not an error is reported, and
                // the screen stays open in both cases.
                TaskPostReponse taskPostReponse = (TaskPostReponse) response;
                if (!taskPostReponse.getError()) {
                    showToast(taskPostReponse.getMessage());
                } else {
                    showToast(taskPostReponse.getMessage());
                }
                break;
        }
    }
}
