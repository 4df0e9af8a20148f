/*
 * Shows one lead fetched from the server and lets the salesman assign it, follow it up, cancel it
 * or turn it into a customer agreement. The lead passed in the launching intent supplies only its
 * id: each start and resume refetches the lead, and onPostExecute then fills the views, stores the
 * address in the inherited model and asks for the creator's profile. Self-assignment runs as a
 * chain: the location callback sends the lead update, a successful update posts the model as track
 * data, and that post (or its failure) closes the screen with RESULT_OK. A floating menu built
 * from the launching screen's code routes its entries by label text to child activities, and an OK
 * result from those children also closes this screen with RESULT_OK.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.crm.AssignToEmployeeActivity;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.CustomerDetails.CustomerBasicData;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetails;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.Lead.LeadData;
import com.welterex.tripleplay.models.Lead.LeadUpdateResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.PostLocationDataReponse;
import com.welterex.tripleplay.models.Profile.ProfileData;
import com.welterex.tripleplay.models.Profile.ProfileResponse;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.charges.ChargesData;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

/**
 * Implements the label-list listener so that taps on a menu label and taps on its icon both reach
 * this activity; executeTask, the shared model and the location callback are inherited.
 */
public class LeadAssignedDetailActivity extends BaseLocationActivity implements RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {

    private TextView mTvName, mTvPhone, mTvMAddress, mTvIAddress, mTvTotalAmount, mTvUpdatedDate, mTvStatus, mTvCreatedBy, mTvCreatedDate, tvAssignedTo;
    private RecyclerView recyclerViewPlan;
    private RecyclerView recyclerViewCharges;
    private BaseRecycleAdapter baseRecycleAdapter;
    private BaseRecycleAdapter baseRecycleAdapterCharges;
    private Button btSelf, btTo;
    private RapidFloatingActionHelper rfabHelper;
    private RapidFloatingActionButton mFabMenuButton;
    private RapidFloatingActionLayout mFabMenuLayout;
    /**
     * Lead parceled in by the launching screen; only its id is read, to request the current lead
     * on create and on resume.
     */
    private LeadData leadDataCopy;
    private int leadId;
    /**
     * Profile of the lead's creator, filled by the GET_PROFILE response; it starts as an empty
     * instance, so openEcafProcess still has an object to put in the bundle if that request has
     * not returned or has failed.
     */
    private ProfileData profileData = new ProfileData();
    /**
     * Server copy of the lead from the latest LEAD_AASIGNED response; it is null until the first
     * response arrives, which is why selfAssign and openEcafProcess check it.
     */
    private LeadData leadData;
    private ImageView ivChangeAssign;
    /**
     * Code of the launching screen, read from the "from screen" extra (0 when that extra is
     * absent); it picks the menu entries and decides whether the change-assignee icon shows.
     */
    private int fromScreen;
    private RelativeLayout rlCharges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_assigned_detail);
        // Without extras nothing is set up: no views are bound and no listeners are registered.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            fromScreen = bundle.getInt("from screen");
            leadDataCopy = (LeadData) bundle.getParcelable("lead");
            getLeadById(leadDataCopy.getId());
            initViews();
            // The menu layout and button must be found before
            // setOnRapidFloatingActionClickListener builds the helper from them.
            initRapidFloatingActionLayoutViews();
            setOnRapidFloatingActionClickListener();
            setOnClickListener(R.id.btn_self, R.id.btn_to, R.id.iv_change_assign);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so a return from a child screen that did not close this one
        // shows current data; on first launch this follows the request already made in onCreate.
        getLeadById(leadDataCopy.getId());
    }
    /**
     * The reply is handled under LEAD_AASIGNED in onPostExecute.
     */
    private void getLeadById(int id) {
        executeTask(AppConstants.TASK_CODES.LEAD_AASIGNED, ApiRequestGenerator.getLeadAssignedbyId(id));
    }
    /**
     * Asks for the creator's profile only when the lead names a creator id; the reply lands in
     * profileData through GET_PROFILE.
     */
    private void getCreatedByEmployeeDetails() {
        if (leadData.getCreatedByEmployeeId() != null) {
            executeTask(AppConstants.TASK_CODES.GET_PROFILE, ApiRequestGenerator.getProfileData(leadData.getCreatedByEmployeeId(), false));

        }
    }

    /**
     * Base-class callback for finished location work; here it always leads to the self-assignment
     * request.
     */
    @Override
    public void onLocationProcessingCompleted() {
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
                startAssignToEmployeeActivity();
        }
    }

    /**
     * Sets the current salesman as assignee on the local lead, fills refId and remarks on the
     * shared model and records an activity-history entry, then sends the update.
     * saveEmployeeHistory posts that model later, so these fields must be set first. Does nothing
     * if the lead has not loaded.
     */
    private void selfAssign() {
        if (leadData == null) {
            return;
        }
        leadData.setAssignedToEmployeeId(SalesmanProfileData.getInstance().getId());
        model.setRefId(leadData.getId());
        model.setRemarks("Lead assigned to employee " + SalesmanProfileData.getInstance().getId());
        setActivityHistoryModel("LEAD", "UPDATE", "CRM", "LEAD ASSIGNED", "Lead Assigned by employee " + SalesmanProfileData.getInstance().getId());
        executeTask(AppConstants.TASK_CODES.UPDATE_LEAD, ApiRequestGenerator.updateLead(leadData));

    }

    @Override
    public void onPostExecute(Object response, int requestCode, Object... results) {
        super.onPostExecute(response, requestCode, results);
        switch (requestCode) {
            case AppConstants.TASK_CODES.UPDATE_LEAD:
                LeadUpdateResponse updateLeadResponse = (LeadUpdateResponse) response;
                if (!updateLeadResponse.getError()) {
                    showToast(updateLeadResponse.getMessage());
                    // Only a successful update moves on to posting the tracking model; an error
                    // only shows the server message, and the screen stays open.
                    saveEmployeeHistory();

                } else {
                    showToast(updateLeadResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                PostLocationDataReponse postLocationDataReponse = (PostLocationDataReponse) response;
                if (!postLocationDataReponse.getError()) {
                    // Last step of self-assignment: tells the caller that something changed and
                    // closes the screen.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(postLocationDataReponse.getMessage());
                }
                break;

            case AppConstants.TASK_CODES.LEAD_AASIGNED:
                LeadUpdateResponse leadUpdateResponse = (LeadUpdateResponse) response;
                if (!leadUpdateResponse.getError()) {
                    // Replaces leadData on every successful fetch; a null payload sets leadData to
                    // null and skips the view update.
                    leadData = leadUpdateResponse.getData();
                    if (leadData != null) {
                        if (leadData.getEnquiry() != null && leadData.getEnquiry().getInstallationAddress() != null) {
                            // Leads with a createdFrom value use the mobile address string, all
                            // others the plain address string; the chosen text and coordinates go
                            // into the inherited model for the later track-data post. Without an
                            // installation address the model gets an empty string and 0.0, 0.0.
                            String addressFromGoogleMap = leadData.getCreatedFrom() != null ? leadData.getEnquiry().getInstallationAddress().getAddressStringMobile() : leadData.getEnquiry().getInstallationAddress().getAddressString();
                            setCustomerAddressToModel(addressFromGoogleMap, leadData.getEnquiry().getInstallationAddress().getLatitude(), leadData.getEnquiry().getInstallationAddress().getLongitude());
                        } else {
                            setCustomerAddressToModel("", 0.0, 0.0);
                        }
                        getCreatedByEmployeeDetails();
                        assignLeadDataToViews(leadData);
                    }
                } else {
                    showToast(leadUpdateResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.GET_PROFILE:
                ProfileResponse profileResponse = (ProfileResponse) response;
                if (!profileResponse.getError()) {
                    // On error the previous profileData is kept, so the initial empty instance
                    // survives a failed request.
                    profileData = profileResponse.getData();
                }
                break;
        }
    }

    /**
     * Posts the shared model, which by now holds the customer address from the fetch and the refId
     * and remarks from selfAssign.
     */
    private void saveEmployeeHistory() {
        executeTask(AppConstants.TASK_CODES.POST_TRACK_DATA, ApiRequestGenerator.postTrackData(model));
    }

    /**
     * Sends the lead as a Serializable under "lead", together with the LEAD screen code; an OK
     * result from the picker closes this screen too, through onActivityResult.
     */
    private void startAssignToEmployeeActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("lead", leadData);
        bundle.putInt("from screen", AppConstants.FROM_SCREEN.LEAD);
        Intent intent = new Intent(LeadAssignedDetailActivity.this, AssignToEmployeeActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, AppConstants.REQUEST_CODES.ASSIGN_TO_EMPLOYEE);
    }

    /**
     * assignLeadDataToViews and onClick use these fields, so they must be bound here before the
     * lead data is shown.
     */
    private void initViews() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvMAddress = (TextView) findViewById(R.id.tv_meeting_address);
        mTvIAddress = (TextView) findViewById(R.id.tv_installation_address);
        mTvTotalAmount = (TextView) findViewById(R.id.tv_TotolAmount);
        mTvUpdatedDate = (TextView) findViewById(R.id.tv_updatedDate);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvCreatedBy = (TextView) findViewById(R.id.tv_CreatedBy);
        mTvCreatedDate = (TextView) findViewById(R.id.tv_createdDate);
        recyclerViewPlan = (RecyclerView) findViewById(R.id.recyclerViewPlan);
        recyclerViewCharges = (RecyclerView) findViewById(R.id.recyclerViewCharges);
        btSelf = (Button) findViewById(R.id.btn_self);
        btTo = (Button) findViewById(R.id.btn_to);
        tvAssignedTo = (TextView) findViewById(R.id.tv_assigned_to);
        ivChangeAssign = (ImageView) findViewById(R.id.iv_change_assign);
        rlCharges=(RelativeLayout)findViewById(R.id.ll_charges);
    }

    private void initRapidFloatingActionLayoutViews() {
        mFabMenuLayout = (RapidFloatingActionLayout) findViewById(R.id.rfal_main);
        mFabMenuButton = (RapidFloatingActionButton) findViewById(R.id.rfab_menu);
    }

    /**
     * Builds the label list from setItemList and connects it to the layout and button bound
     * earlier; the resulting helper is needed later to collapse the menu on each click.
     */
    private void setOnRapidFloatingActionClickListener() {
        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(this);
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        List<RFACLabelItem> items = new ArrayList<>();
        setItemList(items);
        rfaContent.setItems(items).setIconShadowColor(Color.GRAY);
        rfabHelper = new RapidFloatingActionHelper(this, mFabMenuLayout, mFabMenuButton, rfaContent).build();
    }

    // Menu entries depend on the screen this activity was opened from
    private void setItemList(List<RFACLabelItem> items) {
        // Labels must match the strings in the two click handlers exactly, because routing goes by
        // label text. Example: from CLOSED_SALES only the two history entries appear, while an
        // unlisted screen code, including 0 when no code was passed, gets all five entries.
        switch (fromScreen) {
            case AppConstants.FROM_SCREEN.ASSIGNED_LEAD:
                items.add(new RFACLabelItem<Integer>().setLabel("FollowUP History").setResId(R.drawable.ic_history).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                items.add(new RFACLabelItem<Integer>().setLabel("Status History").setResId(R.drawable.ic_history).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                items.add(new RFACLabelItem<Integer>().setLabel("FollowUP").setResId(R.drawable.ic_fab_menu_no_collection).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                items.add(new RFACLabelItem<Integer>().setLabel("New CAF/Close").setResId(R.drawable.ic_fab_menu_no_collection).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                break;
            case AppConstants.FROM_SCREEN.CANCELLED_SALES:
                items.add(new RFACLabelItem<Integer>().setLabel("Cancel").setResId(R.drawable.ic_cancel).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                items.add(new RFACLabelItem<Integer>().setLabel("FollowUP History").setResId(R.drawable.ic_history).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                items.add(new RFACLabelItem<Integer>().setLabel("Status History").setResId(R.drawable.ic_history).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                break;
            // Pending-payment and confirmed sales share the same two history entries.
            case AppConstants.FROM_SCREEN.PENDING_PAYMENT_SALES:
            case AppConstants.FROM_SCREEN.CONFIRMED_SALES:
                items.add(new RFACLabelItem<Integer>().setLabel("FollowUP History").setResId(R.drawable.ic_history).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                items.add(new RFACLabelItem<Integer>().setLabel("Status History").setResId(R.drawable.ic_history).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                break;
            case AppConstants.FROM_SCREEN.CLOSED_SALES:
                items.add(new RFACLabelItem<Integer>().setLabel("FollowUP History").setResId(R.drawable.ic_history).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                items.add(new RFACLabelItem<Integer>().setLabel("Status History").setResId(R.drawable.ic_history).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                break;
            default:
                items.add(new RFACLabelItem<Integer>().setLabel("Cancel").setResId(R.drawable.ic_cancel).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                items.add(new RFACLabelItem<Integer>().setLabel("FollowUP History").setResId(R.drawable.ic_history).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                items.add(new RFACLabelItem<Integer>().setLabel("Status History").setResId(R.drawable.ic_history).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                items.add(new RFACLabelItem<Integer>().setLabel("FollowUP").setResId(R.drawable.ic_fab_menu_no_collection).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                items.add(new RFACLabelItem<Integer>().setLabel("New CAF/Close").setResId(R.drawable.ic_fab_menu_no_collection).setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setWrapper(Integer.valueOf(0))
                );
                break;
        }
    }

    /**
     * Creates a fresh adapter on each load instead of updating the old one, so each refetch
     * replaces the plan list; the vertical layout manager and the disabled focus are set again
     * each time.
     */
    private void setRecyclerAdapter(List<PlanData> planData) {
        baseRecycleAdapter = new BaseRecycleAdapter<>(LeadAssignedDetailActivity.this, planData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewPlan.setLayoutManager(linearLayoutManager);
        recyclerViewPlan.setItemAnimator(new DefaultItemAnimator());
        recyclerViewPlan.setNestedScrollingEnabled(true);
        recyclerViewPlan.setFocusable(false);
        recyclerViewPlan.setAdapter(baseRecycleAdapter);

    }

    /**
     * Writes each field only when its source is present or non-empty, so a missing value leaves
     * whatever the view already shows from the layout or from an earlier load.
     */
    private void assignLeadDataToViews(LeadData leadData) {
        if (leadData.getEnquiry() != null) {
            if (!TextUtils.isEmpty(leadData.getEnquiry().getCustomerName())) {
                // The toolbar title is the customer name, or empty when there is none.
                initToolBar(leadData.getEnquiry().getCustomerName());
                mTvName.setText(leadData.getEnquiry().getCustomerName());
            } else
                initToolBar("");
            if (!TextUtils.isEmpty(leadData.getEnquiry().getMobileNumber())) {
                mTvPhone.setText(leadData.getEnquiry().getMobileNumber());
            }
            if (leadData.getEnquiry().getInstallationAddress() != null) {
                // Follows the same createdFrom rule as the model address: the mobile string when
                // createdFrom is set, otherwise getAddress.
                if (leadData.getCreatedFrom() != null) {
                    mTvIAddress.setText(leadData.getEnquiry().getInstallationAddress().getAddressStringMobile());

                } else {
                    mTvIAddress.setText(leadData.getEnquiry().getInstallationAddress().getAddress());
                }

            }
        }
        if (leadData.getMeetingAddress() != null) {
            // The meeting-address row is shown only when the lead has a meeting address.
            showVisibility(R.id.ll_meeting_address);
            if (leadData.getCreatedFrom() != null)
                mTvMAddress.setText(leadData.getMeetingAddress().getAddressStringMobile());

            else
                mTvMAddress.setText(leadData.getMeetingAddress().getAddress());
        }
        if (leadData.getLastStatus() != null) {
            if (!TextUtils.isEmpty(leadData.getLastStatus().getLastStatus())) {
                mTvStatus.setText(leadData.getLastStatus().getLastStatus());
            }
        }
        if (!TextUtils.isEmpty(leadData.getTotalAmount().toString())) {
            mTvTotalAmount.setText(leadData.getTotalAmount().toString());
        }
        if (leadData.getCreatedByEmployee() != null) {
            if (!TextUtils.isEmpty(leadData.getCreatedByEmployee().getName())) {
                mTvCreatedBy.setText(leadData.getCreatedByEmployee().getName());
            }
        }

        if (!TextUtils.isEmpty(leadData.getCreated())) {
            mTvCreatedDate.setText(leadData.getCreated());
        }
        if (!TextUtils.isEmpty(leadData.getUpdated())) {
            mTvUpdatedDate.setText(leadData.getUpdated());
        }
        // Once the lead is assigned, both assign buttons are hidden and the assignee's name shows;
        // the change icon appears except for leads opened from pending-payment sales.
        if (leadData.getAssignedToEmployee() != null) {
            btTo.setVisibility(View.GONE);
            btSelf.setVisibility(View.GONE);
            tvAssignedTo.setVisibility(View.VISIBLE);
            if(fromScreen==AppConstants.FROM_SCREEN.PENDING_PAYMENT_SALES){
                ivChangeAssign.setVisibility(View.GONE);
            }else{
                ivChangeAssign.setVisibility(View.VISIBLE);
            }
            tvAssignedTo.setText(leadData.getAssignedToEmployee().getName());
        }
        if (CollectionUtils.isNotEmpty(leadData.getPlans())) {
            // Copies the plan-specific fields into the generic id, name, amount and tax fields and
            // tags each item with the service-and-plan view type before the list goes to the
            // adapter; these same objects are later passed to the agreement form.
            for (PlanData p : leadData.getPlans()) {
                p.setId(p.getPlanId());
                p.setName(p.getPlanName());
                p.setAmount(p.getPlanAmount());
                p.setTax(p.getTaxAmount());
                p.setViewType(AppConstants.VIEW_CODES.SERVICE_AND_PLAN);
            }
            setRecyclerAdapter(leadData.getPlans());
            baseRecycleAdapter.notifyDataSetChanged();
        }
        // An empty or missing charge list hides the whole charges block.
        if(CollectionUtils.isNotEmpty(leadData.getCharges())){
            setRecyclerAdapterCharges(leadData.getCharges());
            baseRecycleAdapterCharges.notifyDataSetChanged();
        }else {
            rlCharges.setVisibility(View.GONE);
        }
    }
    private void setRecyclerAdapterCharges(List<ChargesData> chargesData) {
        baseRecycleAdapterCharges = new BaseRecycleAdapter<>(LeadAssignedDetailActivity.this, chargesData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewCharges.setLayoutManager(linearLayoutManager);
        recyclerViewCharges.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCharges.setNestedScrollingEnabled(true);
        recyclerViewCharges.setFocusable(false);
        recyclerViewCharges.setAdapter(baseRecycleAdapterCharges);
    }

    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        rfabHelper.toggleContent();
        String label = item.getLabel();
        switch (label) {
            case "Cancel":
                startOnClickActivity(1);
                break;
            case "FollowUP History":
                startOnClickActivity(2);
                break;
            case "Status History":
                startOnClickActivity(3);
                break;
            case "FollowUP":
                startOnClickActivity(4);
                break;
            case "New CAF/Close":
                openEcafProcess();
                break;
        }
    }

    /**
     * Builds customer details from the loaded lead and opens the agreement form when the lead has
     * plans, or the service-area screen when it has none; nothing starts if the lead has not
     * loaded.
     */
    private void openEcafProcess() {
        Bundle bundle = new Bundle();
        bundle.putInt("customerTypeId", bundle.getInt("customerTypeId"));
        if (leadData != null) {
            CustomerDetailsResponse customerDetailsResponse = new CustomerDetailsResponse();
            CustomerDetails customerDetails = new CustomerDetails();
            if (leadData.getEnquiry() != null) {
                // Starts from an empty name triple and replaces it with the enquiry's customer
                // name when there is one; the same object serves as customer name and authorized
                // name, so the mobile number set next appears in both.
                CustomerBasicData customerBasicData = new CustomerBasicData("", "", "");
                if (leadData.getEnquiry().getCustomerName() != null && !TextUtils.isEmpty(leadData.getEnquiry().getCustomerName())) {
                    customerBasicData = new CustomerBasicData(leadData.getEnquiry().getCustomerName(), "", "");
                }
                if (!TextUtils.isEmpty(leadData.getEnquiry().getMobileNumber())) {
                    customerBasicData.setMobileNumber(leadData.getEnquiry().getMobileNumber());
                    customerDetails.setMobile(leadData.getEnquiry().getMobileNumber());
                }
                // The enquiry's telephone number becomes the alternate mobile.
                if (!TextUtils.isEmpty(leadData.getEnquiry().getTelephoneNumber())) {
                    customerDetails.setAlternateMobile(leadData.getEnquiry().getTelephoneNumber());
                }
                customerDetails.setCustomerName(customerBasicData);
                customerDetails.setAuthorizedName(customerBasicData);
                if (leadData.getEnquiry().getEmailId() != null && !TextUtils.isEmpty(leadData.getEnquiry().getEmailId())) {
                    customerDetails.setEmailId(leadData.getEnquiry().getEmailId());
                }
            }
            bundle.putSerializable("salesman profile data", profileData);

            // A meeting address takes precedence over the enquiry's installation address and
            // serves as both installation and billing address; with neither address present, no
            // address is set.
            if (leadData.getMeetingAddress() != null) {
                customerDetails.setInstallationAddress(leadData.getMeetingAddress());
                customerDetails.setBillingAddress(leadData.getMeetingAddress());

            } else {
                if (leadData.getEnquiry() != null && leadData.getEnquiry().getInstallationAddress() != null) {
                    customerDetails.setInstallationAddress(leadData.getEnquiry().getInstallationAddress());
                    customerDetails.setBillingAddress(leadData.getEnquiry().getInstallationAddress());
                }
            }
            customerDetailsResponse.setCustomerDetails(customerDetails);
            bundle.putSerializable("customerJson", customerDetailsResponse);
            bundle.putInt("leadId", leadData.getId());
            // When plans are present, the city, area and charges travel with them to the agreement
            // form.
            if (CollectionUtils.isNotEmpty(leadData.getPlans())) {
                if (leadData.getCity() != null) {
                    bundle.putSerializable("city_data", leadData.getCity());
                }
                if (leadData.getArea() != null) {
                    bundle.putSerializable("area_data", leadData.getArea());
                }
                Map<String, ChargesData> chargesMap = new HashMap<>();
                if (CollectionUtils.isNotEmpty(leadData.getCharges())) {
                    // Charges are keyed by name, so two charges with the same name keep only the
                    // later one. The map is attached to the first plan only; for example, charges
                    // named A and B give a two-entry map on plans[0].
                    for (ChargesData chargesData : leadData.getCharges()) {
                        chargesMap.put(chargesData.getChargeName(), chargesData);
                    }
                    leadData.getPlans().get(0).setChargesMap(chargesMap);
                }
                bundle.putParcelableArrayList("planId", leadData.getPlans());
                startNextActivity(bundle, CustomerAgreementFormActivity.class);
            } else {
                // Without plans, the service-area fragment opens through ActivityContainer with
                // the same bundle, which carries the customer details, the profile and the lead id
                // but no plans.
                ActivityContainer.startActivity(LeadAssignedDetailActivity.this, AppConstants.FRAGMENT_TYPES.SERVICE_AREA, bundle);
            }
        }
    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        rfabHelper.toggleContent();
        String label = item.getLabel();
        switch (label) {
            case "Cancel":
                startOnClickActivity(1);
                break;
            case "FollowUP History":
                startOnClickActivity(2);
                break;
            case "Status History":
                startOnClickActivity(3);
                break;
            case "FollowUP":
                startOnClickActivity(4);
                break;
            case "New CAF/Close":
                openEcafProcess();
                break;
        }

    }

    // 1: cancel, 2: follow-up history, 3: status history, 4: follow-up, 5: new CAF
    public void startOnClickActivity(int viewType) {
        Bundle bundle = new Bundle();
        // The lead goes as a Parcelable under "lead", the same key this activity reads in
        // onCreate.
        bundle.putParcelable("lead", leadData);
        Intent intent;
        // Cancel and follow-up are started for a result, so their OK can close this screen; the
        // two history screens open through startNextActivity with no result. Any other value does
        // nothing.
        switch (viewType) {
            case 1:
                intent = new Intent(LeadAssignedDetailActivity.this, CancelEnquiryAndLeadActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.CANCEL_LEAD_ACTIVITY);
                break;
            case 2:
                startNextActivity(bundle, FollowUpHistoryActivity.class);
                break;
            case 3:
                startNextActivity(bundle, StatusHistoryActivity.class);
                break;
            case 4:
                intent = new Intent(LeadAssignedDetailActivity.this, FollowUpActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.FOLLOW_UP_ACTIVITY);
                break;
            case 5:
                openEcafProcess();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AppConstants.REQUEST_CODES.FOLLOW_UP_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case AppConstants.REQUEST_CODES.CANCEL_LEAD_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            // Request code 32 is handled the same way as the named codes.
            case 32:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case AppConstants.REQUEST_CODES.ASSIGN_TO_EMPLOYEE:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackgroundError(RestException error, Exception e, int requestCode, Object... results) {
        super.onBackgroundError(error, e, requestCode, results);
        switch (requestCode) {
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                if (error != null) {
                    showToast(error.getMessage());
                }
                break;
        }
    }
}
