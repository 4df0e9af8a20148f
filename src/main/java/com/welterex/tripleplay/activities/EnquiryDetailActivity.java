/*
 * Shows one enquiry's details and lets the user act on it, either by assigning it to themselves or
 * by opening the screens for editing, confirming, following up, cancelling, reassigning or viewing
 * history. onCreate reads the enquiry and the calling screen's marker from the intent extras,
 * fills the views and builds a floating action menu whose items depend on that marker.
 * Self-assignment is a chain: the location callback triggers a funnel update, its success posts an
 * activity-history record, and that post's outcome closes the screen. Any child screen that
 * returns RESULT_OK also closes this one with RESULT_OK, so the caller can refresh.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.crm.AssignToEmployeeActivity;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.CRM.PostCrmResponse;
import com.welterex.tripleplay.models.Lead.Enquiry;
import com.welterex.tripleplay.models.Lead.ServicesAndPlan;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.PostLocationDataReponse;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class EnquiryDetailActivity extends BaseLocationActivity implements RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {

    /**
     * Views prefixed mTv hold the enquiry's values; the tv-prefixed views further down are the
     * caption labels beside them.
     */
    private TextView mTvAddress;

    private TextView mTvName;

    private TextView mTvPhone;

    private TextView mTvStatus;

    private TextView mTvCreatedDate;

    private TextView mTvUpdatedDate;

    private TextView mTvCreatedBy;

    private RapidFloatingActionLayout mFabMenuLayout;
    private RapidFloatingActionButton mFabMenuButton;

    private RecyclerView recyclerViewPlan;
    private LinearLayout llTotal;
    private TextView tvUpdatedDate;
    private TextView tvCreatedDate;
    private TextView tvCreatedBy;
    private TextView tvAssignedTo;
    private ImageView ivChangeAssign;
    private Button btSelf;
    private Button btTo;
    private RelativeLayout llCharges;
    /**
     * Marker of the screen that opened this one; it decides which floating menu items are built.
     */
    private int fromScreen;
    /**
     * The enquiry shown here, shared by display, self-assignment and every child screen launched
     * from the menu.
     */
    private Enquiry enquiryData;

    /**
     * Kept so menu click handlers can collapse the expanded menu via toggleContent.
     */
    private RapidFloatingActionHelper rfabHelper;
    private BaseRecycleAdapter baseRecycleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_assigned_detail);
        // Returning here leaves the content view set but no views bound and no menu built, so the
        // screen shows an empty layout.
        if (getIntent() == null || getIntent().getExtras() == null) return;
        Bundle bundle = getIntent().getExtras();
        enquiryData = bundle.getParcelable("enquiry");
        fromScreen = bundle.getInt("from screen");
        String address = "";
        if (enquiryData.getInstallationAddress() != null) {
            // A non-null createdFrom selects the mobile address format; assignLeadDataToViews
            // applies the same rule so the shown address matches the one handed to the base class.
            if (enquiryData.getCreatedFrom() != null)
                address = enquiryData.getInstallationAddress().getAddressStringMobile();
            else
                address = enquiryData.getInstallationAddress().getAddressString();
            // Passes the chosen address and its coordinates to the base location activity; this
            // only happens when an installation address exists.
            setCustomerAddressToModel(address, enquiryData.getInstallationAddress().getLatitude(), enquiryData.getInstallationAddress().getLongitude());
        }
        // Views must be bound before llCharges is hidden and before data is assigned, or those
        // calls hit null fields.
        initViews();
        llCharges.setVisibility(View.GONE);
        // The layout and button must be looked up first because the helper built in the next call
        // is given both fields.
        initRapidFloatingActionLayoutViews();
        setOnRapidFloatingActionClickListener();
        assignLeadDataToViews(enquiryData);
        setOnClickListener(R.id.btn_self, R.id.btn_to, R.id.iv_change_assign);
    }

    @Override
    public void onLocationProcessingCompleted() {
        // Self-assignment starts here rather than from the button click: the Self button calls
        // beforeSubmit, and the assignment runs only once location processing reports completion.
        selfAssign();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_self:
                beforeSubmit();
                break;
            case R.id.btn_to:
            case R.id.iv_change_assign:
                // The Assign To button and the change-assignment icon both open the employee
                // picker.
                startAssignToEmployeeActivity();
                break;

        }

    }

    private void startAssignToEmployeeActivity() {
        Bundle bundle = new Bundle();
        // The enquiry is sent as Serializable here, while the menu screens receive it as
        // Parcelable; the receiving screen must read it the matching way.
        bundle.putSerializable("enquiry", enquiryData);
        bundle.putInt("from screen", AppConstants.FROM_SCREEN.ASSIGNED_ENQUIRY);
        Intent intent = new Intent(this, AssignToEmployeeActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, AppConstants.REQUEST_CODES.ASSIGN_TO_EMPLOYEE);
    }

    @Override
    public void onPreExecute(int taskCode) {
        super.onPreExecute(taskCode);
        if (taskCode == AppConstants.TASK_CODES.GET_USERS) {
            hideProgressBar();
        }
    }

    /**
     * Marks the enquiry as assigned to the logged-in salesman and prepares the activity-history
     * record in the inherited model. The model's refId and remarks are filled now but sent only
     * later, by saveEmployeeHistory, after the funnel update succeeds.
     */
    private void selfAssign() {
        enquiryData.setAssignedToEmployeeId(SalesmanProfileData.getInstance().getId());
        setActivityHistoryModel("ENQUIRY", "UPDATE", "CRM", "ASSIGN ENQUIRY", "Enquiry Assigned by " + SalesmanProfileData.getInstance().getId());
        model.setRefId(enquiryData.getId());
        model.setRemarks("Enquiry assigned to employee " + SalesmanProfileData.getInstance().getId());
        // The enquiry is submitted through the create-funnel request with the UPDATE_FUNNEL
        // marker, so an existing record is updated rather than a new one built.
        executeTask(AppConstants.TASK_CODES.CREATE_FUNNEL, ApiRequestGenerator.createFunnel(enquiryData, AppConstants.FROM_SCREEN.UPDATE_FUNNEL));
    }

    @Override
    public void onPostExecute(Object result, int taskCode, Object... params) {
        super.onPostExecute(result, taskCode, params);
        switch (taskCode) {
            case AppConstants.TASK_CODES.CREATE_FUNNEL:
                PostCrmResponse postCrmResponse = (PostCrmResponse) result;
                // Only a successful funnel update goes on to post the history record; on an error
                // flag the server message is shown and the screen stays open.
                if (!postCrmResponse.getError()) {
                    showToast(postCrmResponse.getMessage());
                    saveEmployeeHistory();
                } else
                    showToast(postCrmResponse.getMessage());
                break;
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                PostLocationDataReponse postLocationDataReponse = (PostLocationDataReponse) result;
                // The screen closes with RESULT_OK only when the history post succeeds; a response
                // with its error flag set leaves the screen open with no message.
                if (!postLocationDataReponse.getError()) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * Second step of self-assignment, sending the model prepared in selfAssign.
     */
    private void saveEmployeeHistory() {
        executeTask(AppConstants.TASK_CODES.POST_TRACK_DATA, ApiRequestGenerator.postTrackData(model));
    }

    private void initRapidFloatingActionLayoutViews() {

        // Both views must exist in the layout; RapidFloatingActionHelper below is built from them.
        mFabMenuLayout = (RapidFloatingActionLayout) findViewById(R.id.rfal_main);
        mFabMenuButton = (RapidFloatingActionButton) findViewById(R.id.rfab_menu);
    }

    private void setOnRapidFloatingActionClickListener() {
        // This activity is the listener, so label and icon taps arrive in onRFACItemLabelClick and
        // onRFACItemIconClick.
        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(this);
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        List<RFACLabelItem> items = new ArrayList<>();
        setItemList(items);
        rfaContent
                .setItems(items)
                .setIconShadowColor(Color.GRAY);

        rfabHelper = new RapidFloatingActionHelper(
                this,
                mFabMenuLayout,
                mFabMenuButton,
                rfaContent
        ).build();
    }

    /**
     * A cancelled enquiry gets only Cancel and the two history entries; every other screen gets
     * all six. Clicks are dispatched by label text, so each label here must match a case in the
     * click handlers exactly, while the order of items can change freely.
     */
    private void setItemList(List<RFACLabelItem> items) {
        // fromScreen must already be read from the extras, which onCreate does before building the
        // menu.
        if (fromScreen != AppConstants.FROM_SCREEN.CANCELLED_ENQ) {
            items.add(new RFACLabelItem<Integer>()
                    .setLabel("Update Details")
                    .setResId(R.drawable.ic_edit)
                    .setIconNormalColor(0xffd84315)
                    .setIconPressedColor(0xffbf360c)
                    .setWrapper(0));
            items.add(new RFACLabelItem<Integer>()
                    .setLabel("Confirm")
                    .setResId(R.drawable.ic_close_white)
                    .setIconNormalColor(0xffd84315)
                    .setIconPressedColor(0xffbf360c)
                    .setWrapper(0));
            items.add(new RFACLabelItem<Integer>()
                    .setLabel("Follow Up")
                    .setResId(R.drawable.ic_fab_menu_no_collection)
                    .setIconNormalColor(0xffd84315)
                    .setIconPressedColor(0xffbf360c)
                    .setWrapper(0));
            items.add(new RFACLabelItem<Integer>()
                    .setLabel("Cancel")
                    .setResId(R.drawable.ic_cancel)
                    .setIconNormalColor(0xffd84315)
                    .setIconPressedColor(0xffbf360c)
                    .setWrapper(0));
            items.add(new RFACLabelItem<Integer>()
                    .setLabel("FollowUP History")
                    .setResId(R.drawable.ic_history)
                    .setIconNormalColor(0xffd84315)
                    .setIconPressedColor(0xffbf360c)
                    .setWrapper(0));
            items.add(new RFACLabelItem<Integer>()
                    .setLabel("Status History")
                    .setResId(R.drawable.ic_history)
                    .setIconNormalColor(0xffd84315)
                    .setIconPressedColor(0xffbf360c)
                    .setWrapper(0));

        } else {
            items.add(new RFACLabelItem<Integer>()
                    .setLabel("Cancel")
                    .setResId(R.drawable.ic_cancel)
                    .setIconNormalColor(0xffd84315)
                    .setIconPressedColor(0xffbf360c)
                    .setWrapper(0));
            items.add(new RFACLabelItem<Integer>()
                    .setLabel("FollowUP History")
                    .setResId(R.drawable.ic_history)
                    .setIconNormalColor(0xffd84315)
                    .setIconPressedColor(0xffbf360c)
                    .setWrapper(0));
            items.add(new RFACLabelItem<Integer>()
                    .setLabel("Status History")
                    .setResId(R.drawable.ic_history)
                    .setIconNormalColor(0xffd84315)
                    .setIconPressedColor(0xffbf360c)
                    .setWrapper(0));
        }
    }

    /**
     * Each field is written only when its value is present, so a missing value leaves the layout's
     * default text, and its caption is set together with the value. For example, with no updated
     * date both the caption and the value keep their layout text.
     */
    private void assignLeadDataToViews(Enquiry leadData) {
        if (leadData != null) {
            if (!TextUtils.isEmpty(leadData.getCustomerName())) {
                mTvName.setText(leadData.getCustomerName());
                initToolBar(leadData.getCustomerName());
            }
            if (leadData.getInstallationAddress() != null) {
                // Same createdFrom rule as in onCreate, keeping the shown address consistent with
                // the one given to the location logic.
                if (leadData.getCreatedFrom() != null)
                    mTvAddress.setText(leadData.getInstallationAddress().getAddressStringMobile());
                else
                    mTvAddress.setText(leadData.getInstallationAddress().getAddressString());
            }
            if (!TextUtils.isEmpty(leadData.getMobileNumber()))
                mTvPhone.setText(leadData.getMobileNumber());
            if (!TextUtils.isEmpty(leadData.getCreated())) {
                tvCreatedDate.setText("Enq. Created Date :");
                mTvCreatedDate.setText(leadData.getCreated());
            }
            if (!TextUtils.isEmpty(leadData.getUpdated())) {
                tvUpdatedDate.setText("Enq. Updated Date :");
                mTvUpdatedDate.setText(leadData.getUpdated());
            }
            if (!TextUtils.isEmpty(leadData.getStatus()))
                mTvStatus.setText(leadData.getStatus());
            if (leadData.getCreatedByEmployee() != null && !TextUtils.isEmpty(leadData.getCreatedByEmployee().getName())) {
                tvCreatedBy.setText("Enq. Created By :");
                mTvCreatedBy.setText(leadData.getCreatedByEmployee().getName());
            }
            // Once an employee is assigned, both assign buttons are hidden and the assignee's name
            // and the change icon are shown instead; reassignment then goes through the icon.
            if (leadData.getAssignedToEmployee() != null) {
                btTo.setVisibility(View.GONE);
                btSelf.setVisibility(View.GONE);
                tvAssignedTo.setVisibility(View.VISIBLE);
                ivChangeAssign.setVisibility(View.VISIBLE);
                tvAssignedTo.setText(leadData.getAssignedToEmployee().getName());
            }
            // The total-amount row is always hidden on this screen, whatever the plans contain.
            llTotal.setVisibility(View.GONE);
            // The plan list is set up only when there is at least one service/plan; otherwise the
            // recycler gets no adapter.
            if (CollectionUtils.isNotEmpty(leadData.getServicesAndPlans())) {
                setRecyclerAdapter(leadData.getServicesAndPlans());
                baseRecycleAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * A new adapter is created on every call rather than updating an existing one.
     */
    private void setRecyclerAdapter(List<ServicesAndPlan> servicesAndPlanList) {
        baseRecycleAdapter = new BaseRecycleAdapter<>(this, servicesAndPlanList);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewPlan.setLayoutManager(layoutManager);
        recyclerViewPlan.setItemAnimator(new DefaultItemAnimator());
        recyclerViewPlan.setNestedScrollingEnabled(true);
        // Turning off focus keeps the list from taking focus when it is laid out.
        recyclerViewPlan.setFocusable(false);
        recyclerViewPlan.setAdapter(baseRecycleAdapter);
    }

    private void initViews() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_installation_address);
        mTvUpdatedDate = (TextView) findViewById(R.id.tv_updatedDate);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvCreatedBy = (TextView) findViewById(R.id.tv_CreatedBy);
        mTvCreatedDate = (TextView) findViewById(R.id.tv_createdDate);
        // These lookups use generic findViewById, while the ones above cast explicitly; both yield
        // the typed view.
        recyclerViewPlan = findViewById(R.id.recyclerViewPlan);
        llTotal = findViewById(R.id.ll_total_amount);
        tvCreatedBy = findViewById(R.id.tv_created_by);
        tvCreatedDate = findViewById(R.id.tv_create_date);
        tvUpdatedDate = findViewById(R.id.tv_updated_date);
        btSelf = findViewById(R.id.btn_self);
        btTo = findViewById(R.id.btn_to);
        tvAssignedTo = findViewById(R.id.tv_assigned_to);
        ivChangeAssign = findViewById(R.id.iv_change_assign);
        llCharges = findViewById(R.id.ll_charges);
    }


    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        rfabHelper.toggleContent();
        switch (item.getLabel()) {

            case "Update Details":
                startOnClickActivity(0);
                break;
            case "Confirm":
                startOnClickActivity(2);
                break;
            case "Follow Up":
                startOnClickActivity(1);
                break;
            case "Cancel":
                startOnClickActivity(3);
                break;

            case "FollowUP History":
                startOnClickActivity(4);
                break;

            case "Status History":
                startOnClickActivity(5);
                break;

        }
    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        rfabHelper.toggleContent();
        switch (item.getLabel()) {

            case "Update Details":
                startOnClickActivity(0);
                break;
            case "Confirm":
                startOnClickActivity(2);
                break;
            case "Follow Up":
                startOnClickActivity(1);
                break;
            case "Cancel":
                startOnClickActivity(3);
                break;

            case "FollowUP History":
                startOnClickActivity(4);
                break;

            case "Status History":
                startOnClickActivity(5);
                break;

        }
    }

    /**
     * Item numbers do not follow menu order: 0 edit, 1 follow-up, 2 confirm, 3 cancel, 4 follow-up
     * history, 5 status history. Cases 0 to 3 start for a result so a RESULT_OK return can close
     * this screen; the two history screens are opened without waiting for a result.
     */
    public void startOnClickActivity(int itemNumber) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("enquiry", enquiryData);
        switch (itemNumber) {

            case 0:
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.UPDATE_FUNNEL);
                // The intent declared in case 0 stays in scope for the later cases, which reassign
                // it rather than redeclare it.
                Intent intent = new Intent(this, CreateFunnelFormContainerActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.CREATE_FUNNEL_ACTIVITY);
                break;
            case 2:
                // Confirm is the only case that adds no "from screen" extra; the lead screen
                // receives just the enquiry.
                intent = new Intent(this, CreateLeadContainerActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.CREATE_LEAD);
                break;
            case 1:
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.NEW_ENQUIRY);
                intent = new Intent(this, FollowUpActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.FOLLOW_UP_ACTIVITY);
                break;
            case 3:
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.NEW_ENQUIRY);
                intent = new Intent(this, CancelEnquiryAndLeadActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.CANCEL_LEAD_ACTIVITY);
                break;
            case 4:
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.NEW_ENQUIRY);
                startNextActivity(bundle, FollowUpHistoryActivity.class);
                break;
            case 5:
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.NEW_ENQUIRY);
                startNextActivity(bundle, StatusHistoryActivity.class);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these five request codes are handled; a RESULT_OK from any of them is passed on to
        // this screen's caller and the screen closes. Other results, such as a cancelled child,
        // leave it open.
        if (requestCode == AppConstants.REQUEST_CODES.CANCEL_LEAD_ACTIVITY || requestCode == AppConstants.REQUEST_CODES.FOLLOW_UP_ACTIVITY || requestCode == AppConstants.REQUEST_CODES.CREATE_FUNNEL_ACTIVITY || requestCode == AppConstants.REQUEST_CODES.ASSIGN_TO_EMPLOYEE || requestCode == AppConstants.REQUEST_CODES.CREATE_LEAD)
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
    }

    @Override
    public void onBackgroundError(RestException restException, Exception ex, int taskID, Object... params) {
        super.onBackgroundError(restException, ex, taskID, params);
        if (taskID != AppConstants.TASK_CODES.POST_TRACK_DATA) {
            showToast(ex.getMessage());
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
