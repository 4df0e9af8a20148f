/*
 * Shows one CRM list for the signed-in salesman, either leads or enquiries, chosen by the
 * fromScreen code that loadBundle reads from the launch bundle. onPostCreate calls getCrmData,
 * which builds the paged request for that code, sets the toolbar title and runs a task.
 * onPostExecute casts the reply by task code and passes the rows to one of two adapter builders,
 * which fill leadList or enquiryList and attach a new BaseRecycleAdapter whose row taps come back
 * to onItemClick. onItemClick opens a lead or enquiry detail screen for the same fromScreen code,
 * and a RESULT_OK from either detail screen makes onActivityResult call getCrmData again to reload
 * the list.
 */
package com.welterex.tripleplay.activities.crm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.AppBaseActivity;
import com.welterex.tripleplay.activities.EnquiryDetailActivity;
import com.welterex.tripleplay.activities.LeadAssignedDetailActivity;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.Lead.Enquiry;
import com.welterex.tripleplay.models.Lead.EnquiryResponse;
import com.welterex.tripleplay.models.Lead.LeadData;
import com.welterex.tripleplay.models.Lead.LeadResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class AllCrmActivity extends AppBaseActivity implements BaseRecycleAdapter.RecyclerClickInterface {

    /**
     * Backing list handed by reference to the adapter; it is refilled in place rather than
     * replaced, so an adapter built over it shows whatever the list holds at the time.
     */
    private List<LeadData> leadList = new ArrayList<>();
    /**
     * Enquiry counterpart of leadList, filled only on the enquiry task path.
     */
    private List<Enquiry> enquiryList = new ArrayList<>();
    private RecyclerView recyclerView;
    private BaseRecycleAdapter baseRecycleAdapter;
    private TextView emptyView;
    /**
     * VIEW_CODES value that decides which request getCrmData sends, and which cast and detail
     * screen onItemClick uses; it is 0 if the bundle lacks the key, since Bundle.getInt defaults
     * to 0.
     */
    private int fromScreen;
    /**
     * Page number sent with every request, alongside a fixed page size of 40.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_assigned);
        // The views are bound here so they exist before the reply path that starts in onPostCreate
        // uses them.
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.emptyView = (TextView) findViewById(R.id.tv_empty_view);

    }

    @Override
    protected void loadBundle(Bundle bundle) {
        super.loadBundle(bundle);
        if (bundle != null) {
            // The key read here is "fromScreen"; the detail screens started from this activity
            // receive their code under "from screen" instead.
            fromScreen = bundle.getInt("fromScreen");
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate has returned, so recyclerView and emptyView are bound
        // before any reply arrives; fromScreen must already be set by loadBundle at this point.
        getCrmData();
    }


    private void getCrmData() {

        String url = "";
        // non-zero loads enquiries, zero loads leads
        int isLead = 0;
        // Every URL below filters on this id as the assigned employee.
        int salesmanId = SalesmanProfileData.getInstance().getId();
        // Lead codes go to the lead endpoint, embedding enquiry, lead history and follow-up
        // history; enquiry codes go to the funnelCustomer endpoint, embedding enquiry history and
        // follow-up history. Example: LEAD_FOLLOWUP with salesman id 12 and pageNo 1 gives a lead
        // URL with status=FOLLOW_UP, assignedToEmployeeId=12, size=40 and page=1.
        switch (fromScreen) {
            case AppConstants.VIEW_CODES.LEAD_ASSIGNED:
                url = String.format("http://crm.example:8090/api/lead/statusAndAssignedEmp?status=ASSIGNED&assignedToEmployeeId=%s", salesmanId) + "&createdFrom=MOBILE&allLead=true&size=40&page="
                        + pageNo + "&embed=enquiry,leadHistory,followUpHistory";
                isLead = 0;
                initToolBar(getString(R.string.lead_assigned));
                break;
            case AppConstants.VIEW_CODES.LEAD_FOLLOWUP:
                url = String.format("http://crm.example:8090/api/lead/statusAndAssignedEmp?status=FOLLOW_UP&assignedToEmployeeId=%s", salesmanId) + "&createdFrom=MOBILE&allLead=true&size=40&page="
                        + pageNo + "&embed=enquiry,leadHistory,followUpHistory";
                isLead = 0;
                initToolBar(getString(R.string.lead_followup));
                break;
            case AppConstants.VIEW_CODES.CLOSED_SALES:
                url = String.format("http://crm.example:8090/api/lead/statusAndAssignedEmp?status=CLOSED&assignedToEmployeeId=%s", salesmanId) + "&createdFrom=MOBILE&allLead=true&size=40&page="
                        + pageNo + "&embed=enquiry,leadHistory,followUpHistory";
                isLead = 0;
                initToolBar(getString(R.string.closed_sales));
                break;
            // NEW_ENQUIRY omits the allEnquiry=true parameter that the other enquiry cases send.
            case AppConstants.VIEW_CODES.NEW_ENQUIRY:
                url = "http://crm.example:8090/api/funnelCustomer/statusAndAssignedEmp?status=NEW&assignedToEmployeeId=" + salesmanId
                        + "&createdFrom=MOBILE&size=40&page="
                        + pageNo + "&embed=enquiryHistory,followUpHistory";
                isLead = 1;
                initToolBar(getString(R.string.new_enquiry));
                break;
            case AppConstants.VIEW_CODES.ASSIGNED_ENQUIRY:
                url = "http://crm.example:8090/api/funnelCustomer/statusAndAssignedEmp?status=ASSIGNED&assignedToEmployeeId=" + salesmanId
                        + "&createdFrom=MOBILE&allEnquiry=true&size=40&page="
                        + pageNo + "&embed=enquiryHistory,followUpHistory";
                isLead = 1;
                initToolBar(getString(R.string.assigned_enquiry));
                break;
            case AppConstants.VIEW_CODES.FOLLOW_UPS:
                url = "http://crm.example:8090/api/funnelCustomer/statusAndAssignedEmp?status=FOLLOW_UP&assignedToEmployeeId="
                        + salesmanId + "&createdFrom=MOBILE&allEnquiry=true&size=40&page="
                        + pageNo + "&embed=enquiryHistory,followUpHistory";
                isLead = 1;
                initToolBar(getString(R.string.follow_ups));
                break;
            case AppConstants.VIEW_CODES.CANCELLED_ENQ:
                url = "http://crm.example:8090/api/funnelCustomer/statusAndAssignedEmp?status=CANCELLED&assignedToEmployeeId="
                        + salesmanId + "&createdFrom=MOBILE&allEnquiry=true&size=40&page="
                        + pageNo + "&embed=enquiryHistory,followUpHistory";
                isLead = 1;
                initToolBar(getString(R.string.cancelled_enquiry));
                break;
            // Confirmed sales are fetched as leads whose status is NEW.
            case AppConstants.VIEW_CODES.CONFIRMED_SALES:
                url = String.format("http://crm.example:8090/api/lead/statusAndAssignedEmp?status=NEW&assignedToEmployeeId=%s", salesmanId) + "&createdFrom=MOBILE&allLead=true&size=40&page="
                        + pageNo + "&embed=enquiry,leadHistory,followUpHistory";
                isLead = 0;
                initToolBar(getString(R.string.confirmed_sales));
                break;
            case AppConstants.VIEW_CODES.CANCELLED_SALES:
                url = String.format("http://crm.example:8090/api/lead/statusAndAssignedEmp?status=CANCELLED&assignedToEmployeeId=%s", salesmanId) + "&createdFrom=MOBILE&allLead=true&size=40&page="
                        + pageNo + "&embed=enquiry,leadHistory,followUpHistory";
                isLead = 0;
                initToolBar(getString(R.string.cancelled_sales));
                break;
            case AppConstants.VIEW_CODES.PENDING_PAYMENT_EKYC:
                isLead = 0;
                url = String.format("http://crm.example:8090/api/lead/statusAndAssignedEmp?status=PAYMENT_PENDING_EKYC_LEAD&assignedToEmployeeId=%s", salesmanId) + "&createdFrom=MOBILE&allLead=true&size=40&page="
                        + pageNo + "&embed=enquiry,leadHistory,followUpHistory";
                initToolBar(getString(R.string.pending_payment_ekyc));
                break;
        }

        // The same flag picks the task code, which is how onPostExecute knows whether to cast the
        // reply to EnquiryResponse or LeadResponse.
        if (0 != isLead) {
            executeTask(AppConstants.TASK_CODES.ENQUIRY, ApiRequestGenerator.getCrmDataEnquiry(url));
        } else {
            executeTask(AppConstants.TASK_CODES.LEAD_AASIGNED, ApiRequestGenerator.getCrmDataLead(url));
        }
    }

    @Override
    public void onPostExecute(Object data, int requestCode, Object... params) {
        super.onPostExecute(data, requestCode, params);

        // requestCode here is the task code given to executeTask, not an activity request code.
        switch (requestCode) {
            case AppConstants.TASK_CODES.LEAD_AASIGNED:
                LeadResponse leadResponse = (LeadResponse) data;
                // On success with rows, the setter copies them into leadList and rebuilds the
                // adapter over it.
                if (!leadResponse.getError()) {

                    if (CollectionUtils.isNotEmpty(leadResponse.getData())) {
                        setRecyclerAdapterLeadData(leadResponse.getData());
                        baseRecycleAdapter.notifyDataSetChanged();
                    } else {
                        // The setter leaves leadList untouched for an empty or null list, so it is
                        // cleared here first; the adapter is then rebuilt over the empty list,
                        // which removes rows left from an earlier load.
                        leadList.clear();
                        showToast("No Data Found");
                        emptyView.setText("No Data Found");
                        setRecyclerAdapterLeadData(leadResponse.getData());
                        baseRecycleAdapter.notifyDataSetChanged();

                    }

                } else {
                    // On a server error the previous rows stay in place while the empty-view text
                    // is shown.
                    showToast(leadResponse.getMessage());
                    showVisibility(R.id.tv_empty_view);
                    emptyView.setText("No Data Found");
                }
                break;

            case AppConstants.TASK_CODES.ENQUIRY:
                EnquiryResponse enquiryResponse = (EnquiryResponse) data;
                if (!enquiryResponse.getError()) {
                    if (CollectionUtils.isNotEmpty(enquiryResponse.getData())) {
                        setRecyclerAdapterEnquiryData(enquiryResponse.getData());
                        baseRecycleAdapter.notifyDataSetChanged();
                    } else {
                        // Same clearing rule as the lead branch, with the empty view also made
                        // visible.
                        enquiryList.clear();
                        showToast("No Data Found");
                        showVisibility(R.id.tv_empty_view);
                        setRecyclerAdapterEnquiryData(enquiryResponse.getData());
                        baseRecycleAdapter.notifyDataSetChanged();
                        emptyView.setText("No Data Found");
                    }
                } else {
                    // An enquiry error only shows the server message and leaves the list and empty
                    // view as they were.
                    showToast(enquiryResponse.getMessage());
                }


                break;
        }
    }

    /**
     * Copies list into leadList only when it has rows, then builds a new adapter, layout manager
     * and animator on every call and registers this activity for clicks; the caller's
     * notifyDataSetChanged afterwards goes to that new adapter.
     */
    private void setRecyclerAdapterLeadData(List<LeadData> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            leadList.clear();
            leadList.addAll(list);
            if (!CollectionUtils.isNotEmpty(leadList)) {
                showVisibility(R.id.tv_empty_view);
            }
        }
        // The adapter holds leadList itself, so later clear and addAll calls change what it shows.
        baseRecycleAdapter = new BaseRecycleAdapter<LeadData>(this, leadList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(baseRecycleAdapter);
        baseRecycleAdapter.setClickInterface(this);

    }

    /**
     * Same steps as setRecyclerAdapterLeadData, applied to enquiryList.
     */
    private void setRecyclerAdapterEnquiryData(List<Enquiry> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            enquiryList.clear();
            enquiryList.addAll(list);
            if (!CollectionUtils.isNotEmpty(enquiryList)) {
                showVisibility(R.id.tv_empty_view);
            }
        }
        baseRecycleAdapter = new BaseRecycleAdapter(this, enquiryList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(baseRecycleAdapter);
        baseRecycleAdapter.setClickInterface(this);
    }

    @Override
    public void onItemClick(View v, int position, Object obj, int actionCode) {
        Bundle bundle = new Bundle();
        Intent intent;
        switch (fromScreen) {
            case AppConstants.VIEW_CODES.LEAD_ASSIGNED:
                bundle.putParcelable("lead", (LeadData) obj);
                // The FROM_SCREEN code tells the detail screen which list the lead was opened
                // from.
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.ASSIGNED_LEAD);
                intent = new Intent(this, LeadAssignedDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.START_LEAD_ASSIGNED_DETAIL);

                break;

            case AppConstants.VIEW_CODES.LEAD_FOLLOWUP:
                bundle.putParcelable("lead", (LeadData) obj);
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.FOLLOW_UP_LEAD);
                intent = new Intent(this, LeadAssignedDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.START_LEAD_ASSIGNED_DETAIL);

                break;
            case AppConstants.VIEW_CODES.CLOSED_SALES:
                bundle.putParcelable("lead", (LeadData) obj);
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.CLOSED_SALES);
                intent = new Intent(this, LeadAssignedDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.START_LEAD_ASSIGNED_DETAIL);

                break;
            // Enquiry rows open EnquiryDetailActivity instead of the lead detail screen.
            case AppConstants.VIEW_CODES.NEW_ENQUIRY:
                bundle.putParcelable("enquiry", (Enquiry) obj);
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.NEW_ENQUIRY);
                intent = new Intent(this, EnquiryDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.START_ENQUIRY_DETAIL_ACTIVITY);

                break;
            case AppConstants.VIEW_CODES.ASSIGNED_ENQUIRY:
                bundle.putParcelable("enquiry", (Enquiry) obj);
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.ASSIGNED_ENQUIRY);
                intent = new Intent(this, EnquiryDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.START_ENQUIRY_DETAIL_ACTIVITY);

                break;
            case AppConstants.VIEW_CODES.FOLLOW_UPS:

                bundle.putParcelable("enquiry", (Enquiry) obj);
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.FOLLOW_UPS);
                intent = new Intent(this, EnquiryDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.START_ENQUIRY_DETAIL_ACTIVITY);
                break;

            case AppConstants.VIEW_CODES.CANCELLED_ENQ:
                bundle.putParcelable("enquiry", (Enquiry) obj);
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.CANCELLED_ENQ);
                intent = new Intent(this, EnquiryDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 29);
                break;

            case AppConstants.VIEW_CODES.CONFIRMED_SALES:
                bundle.putParcelable("lead", (LeadData) obj);
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.CONFIRMED_SALES);
                intent = new Intent(this, LeadAssignedDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.START_LEAD_ASSIGNED_DETAIL);
                break;
            case AppConstants.VIEW_CODES.CANCELLED_SALES:
                bundle.putParcelable("lead", (LeadData) obj);
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.CANCELLED_SALES);
                intent = new Intent(this, LeadAssignedDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.START_LEAD_ASSIGNED_DETAIL);
                break;

            case AppConstants.VIEW_CODES.ALL_ENQUIRY_AND_SALES:
                showToast("Coming Soon");
                break;
            case AppConstants.VIEW_CODES.PENDING_PAYMENT_EKYC:
                bundle.putParcelable("lead", (LeadData) obj);
                bundle.putInt("from screen", AppConstants.FROM_SCREEN.PENDING_PAYMENT_SALES);
                intent = new Intent(this, LeadAssignedDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODES.START_LEAD_ASSIGNED_DETAIL);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case AppConstants.REQUEST_CODES.START_ENQUIRY_DETAIL_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    getCrmData();
                }
                break;
            case AppConstants.REQUEST_CODES.START_LEAD_ASSIGNED_DETAIL:
                if (resultCode == RESULT_OK) {
                    getCrmData();
                }
                break;
        }
    }
}
