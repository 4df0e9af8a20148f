/*
 * Shows one generic CRM ticket fetched by id and offers a floating action menu whose entries
 * depend on the screen the ticket was opened from. The id and source-screen code come from the
 * launch bundle; the views are bound in onCreate, and the fetch starts in onPostCreate.
 * onPostExecute routes each server reply by task code. A successful fetch stores the ticket in
 * genericCrmData, fills the views and only then builds the menu, because both the menu choices and
 * every launched screen read that shared object. Menu clicks map a label to a numeric action,
 * which starts a child screen; a successful status update there closes this screen with RESULT_OK.
 */
package com.welterex.tripleplay.activities.GenericCrm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.activities.InventoryCollectionActivity;
import com.welterex.tripleplay.activities.StatusHistoryActivity;
import com.welterex.tripleplay.models.GenericCrmByIdResponse;
import com.welterex.tripleplay.models.GenericCrmData;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class APTicketsDetailActivity extends AppBaseActivity implements RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {

    /**
     * Ticket id read from the bundle key "generic_crm_id"; it is the only input to the fetch
     * request.
     */
    private int genericCrmId;
    /**
     * Source-screen code from the bundle key "from screen". It selects the menu entries in
     * setItemList and decides whether assignedDataToView tags the ticket as an
     * inventory-collection follow-up.
     */
    private int fromScreen;
    /**
     * Ticket returned by the last successful fetch. It is null until that reply arrives, and it is
     * serialized into every bundle that startOnClickActivity sends to a child screen.
     */
    private GenericCrmData genericCrmData;

    //widgets
    private TextView tvTckNo;
    private TextView tvUserId;
    private TextView tvUserName;
    private TextView tvUserMobile;
    private TextView tvUserAddress;
    private TextView tvUserBalance;
    private TextView tvIssueType;
    private TextView tvReason;
    private TextView tvCreated;
    private TextView tvTeam;
    private TextView tvRemark;
    private TextView tvAltNo;
    private TextView tvNewAddress;
    private TextView tvLastRemark;


    @Override
    protected void loadBundle(Bundle mBundle) {
        // The base class handles the bundle first, then this screen reads its own two keys.
        super.loadBundle(mBundle);
        // With a null bundle, or a missing key, getInt yields 0. The fetch then asks for id 0, and
        // the menu is chosen as if the source-screen code were 0.
        if (mBundle != null) {
            genericCrmId = mBundle.getInt("generic_crm_id");
            // The key contains a space, so callers must put the code under exactly "from screen"
            // or it reads as 0.
            fromScreen = mBundle.getInt("from screen");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_crm_detail);
        // Views are looked up before any data exists, so assignedDataToView can write to them when
        // the reply arrives.
        initViews();
        // Only the FAB layout and button are found here; the helper that joins them to a menu is
        // built after the ticket loads.
        initRapidFloatingActionLayoutViews();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fetch is started once the content view is in place; its reply is handled in
        // onPostExecute under GET_GEN_CRM_BY_ID.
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


    //floating action button
    private RapidFloatingActionButton mFabMenuButton;
    private RapidFloatingActionLayout mFabMenuLayout;
    private RapidFloatingActionHelper rfabHelper;
    private void initRapidFloatingActionLayoutViews() {
        mFabMenuLayout = findViewById(R.id.rfal_main);
        mFabMenuButton = findViewById(R.id.rfab_menu);
    }

    private void getGenericCrmDetailById() {
        // The request depends only on genericCrmId. This is also called after a successful
        // assignment, to reload the ticket and redraw the screen.
        executeTask(AppConstants.TASK_CODES.GET_GEN_CRM_BY_ID, ApiRequestGenerator.getGenCrmById(genericCrmId));
    }

    @Override
    public void onPostExecute(Object object, int requestCode, Object... params) {
        // The base class processes the reply before this switch. Each case casts the reply object
        // to the response type that belongs to its task code.
        super.onPostExecute(object, requestCode, params);
        switch (requestCode) {
            case AppConstants.TASK_CODES.GET_GEN_CRM_BY_ID:
                GenericCrmByIdResponse response = (GenericCrmByIdResponse) object;
                // The error flag is checked first; only a non-error reply is read for data.
                if (!response.getError()) {
                    genericCrmData = response.getData();
                    // A non-error reply with null data changes nothing on screen and shows no
                    // toast.
                    if (genericCrmData != null) {
                        assignedDataToView();
                        // The menu is built after the views are filled because setItemList reads
                        // genericCrmData. Every successful fetch builds a new content list and
                        // replaces rfabHelper.
                        setOnRapidFloatingActionClickListener();
                    }
                } else {
                    showToast(response.getMessage());
                }
                break;
            // An assignment reply whose data is true shows its message and reloads the ticket.
            // When data is false, or the error flag is set, only the message is shown.
            case AppConstants.TASK_CODES.ASSIGN_GEN_CRM_TO_EMP:
                CancelLeadResponse response1 = (CancelLeadResponse) object;
                if (!response1.getError()) {
                    if (response1.getData()) {
                        showToast(response1.getMessage());
                        getGenericCrmDetailById();
                    } else {
                        showToast(response1.getMessage());
                    }
                } else {
                    showToast(response1.getMessage());
                }
                break;
            // A successful status update shows the message, returns RESULT_OK to the launching
            // screen and closes this one. A failure only shows the message.
            case AppConstants.TASK_CODES.UPDATE_INV_COLL_TICKET_STATUS:
                CancelLeadResponse response2 = (CancelLeadResponse) object;
                if (!response2.getError()) {
                    if (response2.getData()) {
                        showToast(response2.getMessage());
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        showToast(response2.getMessage());
                    }
                } else {
                    showToast(response2.getMessage());
                }
                break;
        }

    }

    private void assignedDataToView() {
        // The toolbar title and the ticket-number field both show the ticket number.
        initToolBar(genericCrmData.getTicketNo());
        tvTckNo.setText(genericCrmData.getTicketNo());
        tvCreated.setText(genericCrmData.getCreated());
        // This changes the shared ticket object itself, so every bundle built later by
        // startOnClickActivity carries the follow-up type "INV_COLLECTION_FOLLOWUP" for these two
        // source screens.
        if (fromScreen == AppConstants.VIEW_CODES.INV_COLL_GEN_CRM || fromScreen == AppConstants.VIEW_CODES.INV_COLL_FOLLOW_UP) {
            genericCrmData.setFollowUpType("INV_COLLECTION_FOLLOWUP");
        }
        // Tickets with a linked CRM user take name, id, balance and address from that user; the
        // mobile number always comes from the ticket itself.
        if (genericCrmData.getCrmUser() != null) {
            tvUserName.setText(genericCrmData.getCrmUser().getCustomerName());
            tvUserId.setText(genericCrmData.getCrmUserId());
            tvUserBalance.setText(genericCrmData.getCrmUser().getBalance().toString());
            tvUserMobile.setText(genericCrmData.getMobileNo());
            if (genericCrmData.getCrmUser().getAddress() != null) {
                // The address is written only when present, so a null address leaves whatever text
                // the view already held.
                tvUserAddress.setText(genericCrmData.getCrmUser().getAddress());
            }
        } else {
            // Without a linked user, the name and address come from the ticket, and the user-id
            // and balance rows are hidden.
            if (genericCrmData.getAddress() != null) {
                tvUserAddress.setText(genericCrmData.getAddress());
            }
            tvUserName.setText(genericCrmData.getCustomerName());
            tvUserMobile.setText(genericCrmData.getMobileNo());
            findViewById(R.id.ll_user_id).setVisibility(View.GONE);
            findViewById(R.id.ll_balance).setVisibility(View.GONE);

        }
        // The new-address row is shown only when the ticket has its own CRM address, and it is
        // hidden otherwise.
        if (genericCrmData.getCrmAddress() != null) {
            findViewById(R.id.ll_new_address).setVisibility(View.VISIBLE);
            tvNewAddress.setText(genericCrmData.getCrmAddress().getAddress());

        } else {
            findViewById(R.id.ll_new_address).setVisibility(View.GONE);
        }
        // The alternate-number row needs a non-empty string; for example, "" hides the row just as
        // null does.
        if (genericCrmData.getAltMobileNo() != null && !TextUtils.isEmpty(genericCrmData.getAltMobileNo())) {
            findViewById(R.id.ll_alt_no).setVisibility(View.VISIBLE);
            tvAltNo.setText(genericCrmData.getAltMobileNo());
        } else {
            findViewById(R.id.ll_alt_no).setVisibility(View.GONE);
        }
        // With no department, the issue-type view keeps its previous text.
        if (genericCrmData.getDepartmentMaster() != null) {
            tvIssueType.setText(genericCrmData.getDepartmentMaster().getName());
        }
        // The reason master's text wins over the plain reason. When both are null, the reason view
        // is left unchanged.
        if (genericCrmData.getReasonMaster() != null) {
            tvReason.setText(genericCrmData.getReasonMaster().getReason());
        } else if (genericCrmData.getReason() != null) {
            tvReason.setText(genericCrmData.getReason());
        }
        // The assignment row appears only when a team is set. With no assigned employee, the
        // assign button is shown next to the assigned-to view.
        if (genericCrmData.getTeam() != null) {
            tvTeam.setText(genericCrmData.getTeam().getTeamName());
            findViewById(R.id.ll_assigned_to).setVisibility(View.VISIBLE);
            if (genericCrmData.getAssignToEmp() != null) {
                findViewById(R.id.tv_assigned_to).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_self).setVisibility(View.GONE);
                // An assigned employee's name fills the assigned-to view, and the assign button is
                // hidden.
                setText(genericCrmData.getAssignToEmp().getName(), R.id.tv_assigned_to);
            } else {
                findViewById(R.id.tv_assigned_to).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_self).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.ll_assigned_to).setVisibility(View.GONE);
        }

        // The remark row is shown only when the remark is non-null and non-empty.
        if (genericCrmData.getRemark() != null && !TextUtils.isEmpty(genericCrmData.getRemark())) {
            tvRemark.setText(genericCrmData.getRemark());
            findViewById(R.id.ll_remark).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_remark).setVisibility(View.GONE);
        }
        // The last-remark row needs a current status whose remark is non-empty; any missing link
        // in that chain hides the row.
        if (genericCrmData.getCurrentStatus() != null && genericCrmData.getCurrentStatus().getRemark() != null && !TextUtils.isEmpty(genericCrmData.getCurrentStatus().getRemark())) {
            tvLastRemark.setText(genericCrmData.getCurrentStatus().getRemark());
            findViewById(R.id.ll_last_remark).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_last_remark).setVisibility(View.GONE);
        }
        // The update-reason row needs a current status, a reason master on it, and a non-empty
        // reason text; in every other case it is hidden.
        if (genericCrmData.getCurrentStatus() != null && genericCrmData.getCurrentStatus().getReasonMaster() != null) {
            if (!TextUtils.isEmpty(genericCrmData.getCurrentStatus().getReasonMaster().getReason())) {
                findViewById(R.id.ll_updateReason).setVisibility(View.VISIBLE);
                setText(genericCrmData.getCurrentStatus().getReasonMaster().getReason(), R.id.tv_update_reason);
            } else {
                findViewById(R.id.ll_updateReason).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.ll_updateReason).setVisibility(View.GONE);
        }

    }

    private void setOnRapidFloatingActionClickListener() {

        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(this);
        // This activity receives both label and icon clicks for the menu entries.
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        List<RFACLabelItem> items = new ArrayList<>();
        // The list must be filled before setItems. An empty list still builds, just with no
        // entries.
        setItemList(items);

        rfaContent.setItems(items).setIconShadowColor(0xff888888);
        // The helper joins the layout, the button and the content; onRFACItemLabelClick uses it to
        // close the menu.
        rfabHelper = new RapidFloatingActionHelper(
                this,
                mFabMenuLayout,
                mFabMenuButton,
                rfaContent
        ).build();

    }

    // Menu items depend on the screen the ticket was opened from
    private void setItemList(List<RFACLabelItem> items) {
        // The entries depend only on fromScreen and the loaded ticket. Every label added here must
        // match a case in the click handlers exactly, or clicking it does nothing.
        switch (fromScreen) {

            case AppConstants.VIEW_CODES.IN_PROGRESS_GEN_CRM:
                // Department id 2 is checked before the department name. For example, a ticket
                // with id 2 gets Retain, Temp. Disconnection and Soft Disconnection here, then the
                // three shared entries below, for six in all.
                if (genericCrmData.getDepartmentMasterId() == 2) {
                    items.add(new RFACLabelItem()
                            .setLabel("Retain")
                            .setResId(R.drawable.ic_arrow_back)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0)
                    );

                    items.add(new RFACLabelItem()
                            .setLabel("Temp. Disconnection")
                            .setResId(R.drawable.ic_close)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0)
                    );

                    items.add(new RFACLabelItem()
                            .setLabel("Soft Disconnection")
                            .setResId(R.drawable.ic_cancel)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0)
                    );

                } else if (genericCrmData.getDepartmentMaster() != null && (genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Connection_Issue") || genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Tripleplay_Fiber_Department") || genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Tripleplay_Electrician_Department"))) {

                    // The name comparison ignores case, so "connection_issue" also gets Close. Any
                    // other named department, or a ticket with no department, falls through to
                    // Soft Close.
                    items.add(new RFACLabelItem()
                            .setLabel("Close")
                            .setResId(R.drawable.ic_close_white)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0)
                    );
                } else {

                    items.add(new RFACLabelItem()
                            .setLabel("Soft Close")
                            .setResId(R.drawable.ic_close_white)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0)
                    );

                }
                // These three entries follow whichever closing or disconnection entries were added
                // above.
                items.add(new RFACLabelItem()
                        .setLabel("Follow Up")
                        .setResId(R.drawable.ic_calendar)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                items.add(new RFACLabelItem()
                        .setLabel("FollowUP History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                items.add(new RFACLabelItem()
                        .setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );
                break;

            // Tickets opened from the retain list can be moved back to In Progress and can view
            // both histories.
            case AppConstants.VIEW_CODES.RETAIN_GEN_CRM:

                items.add(new RFACLabelItem()
                        .setLabel("In Progress")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                items.add(new RFACLabelItem()
                        .setLabel("FollowUP History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                items.add(new RFACLabelItem()
                        .setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                break;

            // Tickets opened from the soft-disconnection list get Confirm Disconnection in place
            // of Soft Disconnection, and have no Follow Up entry.
            case AppConstants.VIEW_CODES.SOFT_DISS_GEN_CRM:

                items.add(new RFACLabelItem()
                        .setLabel("Retain")
                        .setResId(R.drawable.ic_arrow_back)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                items.add(new RFACLabelItem()
                        .setLabel("Temp. Disconnection")
                        .setResId(R.drawable.ic_close)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                items.add(new RFACLabelItem()
                        .setLabel("Confirm Disconnection")
                        .setResId(R.drawable.ic_close)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                items.add(new RFACLabelItem()
                        .setLabel("FollowUP History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                items.add(new RFACLabelItem()
                        .setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );
                break;

            // Follow Up comes first here. The department choice below follows the same rules as
            // the in-progress case.
            case AppConstants.VIEW_CODES.FOLLOWUP_GEN_CRM:

                items.add(new RFACLabelItem()
                        .setLabel("Follow Up")
                        .setResId(R.drawable.ic_calendar)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                if (genericCrmData.getDepartmentMasterId() == 2) {
                    items.add(new RFACLabelItem()
                            .setLabel("Retain")
                            .setResId(R.drawable.ic_arrow_back)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0)
                    );

                    items.add(new RFACLabelItem()
                            .setLabel("Temp. Disconnection")
                            .setResId(R.drawable.ic_close)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0)
                    );

                    items.add(new RFACLabelItem()
                            .setLabel("Soft Disconnection")
                            .setResId(R.drawable.ic_cancel)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0)
                    );

                } else if (genericCrmData.getDepartmentMaster() != null && (genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Connection_Issue") || genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Tripleplay_Fiber_Department") || genericCrmData.getDepartmentMaster().getName().equalsIgnoreCase("Tripleplay_Electrician_Department"))) {

                    items.add(new RFACLabelItem()
                            .setLabel("Close")
                            .setResId(R.drawable.ic_close_white)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0)
                    );
                } else {

                    items.add(new RFACLabelItem()
                            .setLabel("Soft Close")
                            .setResId(R.drawable.ic_close_white)
                            .setIconNormalColor(0xffd84315)
                            .setIconPressedColor(0xffbf360c)
                            .setWrapper(0)
                    );

                }

                items.add(new RFACLabelItem()
                        .setLabel("FollowUP History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                items.add(new RFACLabelItem()
                        .setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );
                break;

            // Tickets opened from the assign list can only be moved to In Progress or show their
            // status history.
            case AppConstants.VIEW_CODES.ASSIGN_GEN_CRM:

                items.add(new RFACLabelItem()
                        .setLabel("In Progress")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                items.add(new RFACLabelItem()
                        .setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                break;

            // Tickets opened from the new list get only Status History.
            case AppConstants.VIEW_CODES.NEW_GEN_CRM:

                items.add(new RFACLabelItem()
                        .setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                break;

            default:
                // Any other source-screen code, including the 0 produced by a missing bundle key,
                // gets the two history entries.
                items.add(new RFACLabelItem()
                        .setLabel("FollowUP History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );

                items.add(new RFACLabelItem()
                        .setLabel("Status History")
                        .setResId(R.drawable.ic_history)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
                );
                break;
        }
    }

    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        // The menu is closed before acting, so it is no longer open when the user comes back.
        rfabHelper.toggleContent();
        // Dispatch is by label text rather than by position, so the order of entries in
        // setItemList does not matter. Each matched label becomes an action number for
        // startOnClickActivity.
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
        // This uses the same label-to-number mapping as the label handler, but has no "Edit" case
        // and does not close the menu.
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
     * Turns an action number into a child screen. Numbers 1 and 2 start a screen without waiting
     * for a result; the others start one for a result. There is no case for 8, and an unknown
     * number does nothing.
     */
    private void startOnClickActivity(int i) {

        Bundle bundle = new Bundle();
        // Every child screen gets the current ticket, including any follow-up type set in
        // assignedDataToView.
        bundle.putSerializable("generic_crm_data", genericCrmData);
        switch (i) {

            case 1:
                startNextActivity(bundle, GenericCrmFollowUpHistoryActivity.class);
                break;
            case 2:
                startNextActivity(bundle, StatusHistoryActivity.class);
                break;
            case 3:
                // The status-changing actions differ only in the status string they pass to
                // UpdateGenericCrmStatusActivity. All of them use UPDATE_STATUSS, so
                // onActivityResult treats their results the same way.
                bundle.putString("generic_crm_status", "SOFT_CLOSED");
                startNextActivityForResult(bundle, UpdateGenericCrmStatusActivity.class, AppConstants.REQUEST_CODES.UPDATE_STATUSS);
                break;
            case 4:
                bundle.putString("generic_crm_status", "INPROGRESS");
                startNextActivityForResult(bundle, UpdateGenericCrmStatusActivity.class, AppConstants.REQUEST_CODES.UPDATE_STATUSS);
                break;
            case 5:
                // Follow Up opens the same status screen with a flag in place of a status string.
                bundle.putBoolean("is_follow_up_button", true);
                startNextActivityForResult(bundle, UpdateGenericCrmStatusActivity.class, AppConstants.REQUEST_CODES.UPDATE_STATUSS);
                break;
            case 6:
                bundle.putSerializable("generic_crm_data", genericCrmData);
                // Results from this screen come back under INVENTORY_COLLECT, which
                // onActivityResult does not act on.
                startNextActivityForResult(bundle, InventoryCollectionActivity.class, AppConstants.REQUEST_CODES.INVENTORY_COLLECT);
                break;
            case 7:
                // The edit screen's result comes back under request code 46, which
                // onActivityResult does not act on.
                startNextActivityForResult(bundle, EditReasonActivity.class, 46);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an UPDATE_STATUSS result with RESULT_OK passes RESULT_OK on and closes this screen.
        // A cancelled update, or any other request code, leaves it open.
        if (requestCode == AppConstants.REQUEST_CODES.UPDATE_STATUSS) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
