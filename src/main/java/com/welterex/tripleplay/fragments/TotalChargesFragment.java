/*
 * Shows the selected plans with their charges and a rounded grand total, lets the user attach
 * extra charges to a plan through AddChargesActivity, and on submit either creates a lead or
 * forwards updated customer details to the services screen. The bundle key "from screen" picks the
 * flow. In the create-lead flow, submit calls beforeSubmit, and lead creation starts in
 * onLocationProcessingCompleted, the location base class callback. Each response step starts the
 * next: lead creation, then an enquiry status update, then a history post, then a return to
 * CrmActivity. Each plan keeps its charges in a map keyed by charge name, and setChargesFromMap
 * turns that map into a list and per-category sums.
 */
package com.welterex.tripleplay.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.activities.AddChargesActivity;
import com.welterex.tripleplay.activities.crm.CrmActivity;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.CustomerDetails.OrderPaymentDetails;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.Lead.Enquiry;
import com.welterex.tripleplay.models.Lead.LeadData;
import com.welterex.tripleplay.models.Lead.LeadUpdateResponse;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.PostLocationDataReponse;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerResponse;
import com.welterex.tripleplay.models.charges.ChargesData;
import com.welterex.tripleplay.models.charges.ChargesResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class TotalChargesFragment extends BaseLocationFragment implements BaseRecycleAdapter.RecyclerClickInterface {

    private BaseRecycleAdapter baseRecycleAdapter;
    TextView tv_totalAmount;
    CustomerAgreementModel customerData;
    private LinearLayout containerLL;
    private LinearLayout chargesLL;
    private List<CustomerAgreementModel> customerDataList = new ArrayList<>();
    /**
     * Sum of each plan's getPlanTotalAmountWithCharges as last computed by calclulateTotalPrice;
     * it is sent on as the lead total or as "servicesAmountIncludingExtraCharges".
     */
    double totalAmount = 0;
    private RecyclerView recyclerViewPlan;
    /**
     * In the create-lead flow this list and planDataList2 both hold the same list returned by
     * leadData.getPlans(), so charge edits made through one show up in the other.
     */
    List<PlanData> planDataList = new ArrayList<>();
    List<PlanData> planDataList2 = new ArrayList<>();
    private LeadData leadData;
    private ChargesResponse mChargesResponse;
    private CustomerDetailsResponse detailResponse;
    /**
     * position is the index of the plan that receives the next added charge; it is set by a row
     * click and reset to 0 by any result other than OK. The header add button does not set it, so
     * that button targets whatever index was stored last.
     */
    private int position = 0, fromScreen;

    @Override
    public int getViewID() {
        return R.layout.fragment_total_charges;
    }

    @Override
    public void initViews() {
        initActivityToolBar(getString(R.string.amount) + " And Charges");
        tv_totalAmount = (TextView) findView(R.id.tv_total_amount);
        containerLL = (LinearLayout) findView(R.id.ll_services);
        chargesLL = (LinearLayout) findView(R.id.ll_charges);
        recyclerViewPlan = (RecyclerView) findView(R.id.recyclerViewPlan);
        getBundleData();
        setOnClickListener(R.id.btn_add, R.id.submit);
    }

    @Override
    public void onLocationProcessingCompleted() {
        createLeadFunction();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_add:
                startNextActivityForResult(AddChargesActivity.class, AppConstants.REQUEST_CODES.RC_CHARGES);
                break;
            case R.id.submit:
                if (fromScreen == AppConstants.FROM_SCREEN.CREATE_LEAD) {
                    beforeSubmit();

                } else {
                    Bundle bundle = getArguments();
                    // Order matters: the plans and payment details are written into detailResponse
                    // first, then their charges are rebuilt, and only then is the result put into
                    // the arguments bundle that is forwarded.
                    setPlanDetails();
                    updateCustomer();
                    bundle.putDouble("servicesAmountIncludingExtraCharges", totalAmount);
                    bundle.putSerializable("customerDetailsData", detailResponse);
                    ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SERVICES_TYPE, bundle);
                }
                break;
        }
    }

    private void createLeadFunction() {
        leadData.setPlans((ArrayList) planDataList2);
        double chargesTotalAmount = 0;
        double planTotalAmount = 0;
        // Each plan's charge fields are rebuilt from its map before its total is added to the plan
        // sum.
        for (PlanData planData : planDataList) {
            setChargesFromMap(planData);
            planTotalAmount += planData.getTotalAmount();
        }

        double subTotal = 0;

        // The router amount is added when it is present, e.g. plans of 500 and 300 with a router
        // of 1200 give a subTotal of 2000.
        if (leadData.getRouterAmount() != null) {
            subTotal = planTotalAmount + leadData.getRouterAmount();
        } else {
            subTotal = planTotalAmount;
        }

        leadData.setTotalAmount(totalAmount);
        leadData.setSubTotal(subTotal);
        // Only the first plan's charges become the lead's charges, so planDataList must hold at
        // least one plan here.
        leadData.setCharges(planDataList.get(0).getCharges());
        if (leadData.getCharges() != null) {
            for (ChargesData chargesData : leadData.getCharges()) {
                chargesTotalAmount += chargesData.getChargeAmount();
                // Any charge whose name contains "Wifi Router", e.g. "Wifi Router 1500", is
                // flagged as a router charge.
                if (chargesData.getChargeName().contains("Wifi Router")) {
                    chargesData.setRouter(true);
                }
            }
        }
        leadData.setChargesTotal(chargesTotalAmount);
        setActivityHistoryModel("LEAD", "CREATE", "CRM", "CREATE LEAD",
                "Lead Created by " + SalesmanProfileData.getInstance().getId());
        // model is the activity-history record from the base class; its refId is filled in with
        // the new lead id once creation succeeds.
        model.setRemarks("Lead is created");
        executeTask(AppConstants.TASK_CODES.CREATE_LEAD, ApiRequestGenerator.createLead(leadData));
    }

    private void updateCustomer() {
        Bundle bundle = getArguments();
        // Without customer details passed in the arguments there is nothing to update, and the
        // bundle is left unchanged.
        if (detailResponse == null) return;

        setChargesForPlanFromMap();
        bundle.putSerializable("customerDetailsData", detailResponse);
    }

    private void setChargesForPlanFromMap() {
        if (detailResponse.getCustomerDetails() != null && CollectionUtils.isNotEmpty(detailResponse.getCustomerDetails().getPlans())) {
            for (PlanData dataPlan : detailResponse.getCustomerDetails().getPlans()) {
                setChargesFromMap(dataPlan);
            }
        }
    }

    /**
     * Worked example: a map of Activation Charges 500, Security Charges 1000, Wifi Router 1500 at
     * 1500 and Installation 200 yields active "500.0", security "500.0" wrong? no: security
     * "1000.0", other charges 200.0, and a list holding all four entries in the map's iteration
     * order.
     */
    private void setChargesFromMap(PlanData dataPlan) {
        Map<String, ChargesData> chargeDataMap = dataPlan.getChargesMap();
        if (chargeDataMap != null) {
            List<ChargesData> list = new ArrayList<>();
            double activeCharge = 0;
            double secCharge = 0;
            double otherChargeAmount = 0;
            for (Map.Entry<String, ChargesData> entry : chargeDataMap.entrySet()) {
                String chargeName = entry.getKey();
                double chargeAmount = entry.getValue().getChargeAmount();
                // Calling equalsIgnoreCase on the constant means a null key falls through to other
                // charges instead of throwing.
                if ("Activation Charges".equalsIgnoreCase(chargeName)) {
                    activeCharge += chargeAmount;
                    continue;
                }
                if ("Security Charges".equalsIgnoreCase(chargeName)) {
                    secCharge += chargeAmount;
                    continue;
                }
                // router charges are kept in the list but not counted as other charges
                if ("Wifi Router 1200".equalsIgnoreCase(chargeName) || "Wifi Router 1500".equalsIgnoreCase(chargeName)) {
                    continue;
                }
                otherChargeAmount += chargeAmount;
            }

            dataPlan.setActiveCharges("" + activeCharge);
            dataPlan.setSecurityDeposit("" + secCharge);
            list.addAll(chargeDataMap.values());
            dataPlan.setCharges(list);
            dataPlan.setOtherCharges(otherChargeAmount);
        }
        // This runs even when the map is null, so the plan's total fields are still refreshed from
        // the charges it already has.
        dataPlan.setPlanTotalCharge("" + dataPlan.getPlanChargesTotalAmount());
        dataPlan.setPlanFinalAmount(dataPlan.getPlanTotalAmountWithCharges());
    }

    private void setPlanDetails() {
        customerData.getBasicProfile().setPlanDataList(planDataList);
        OrderPaymentDetails orderPaymentDetails = new OrderPaymentDetails(planDataList);
        orderPaymentDetails.setServiceType(customerData.getBasicProfile().getServicesType());
        orderPaymentDetails.setApplicationType(customerData.getBasicProfile().getApplicationType());
        // Payment details already recorded for the customer are carried over into the newly built
        // order details.
        if (detailResponse != null && detailResponse.getOrderPaymentDetails() != null && detailResponse.getOrderPaymentDetails().getPaymentDetails() != null) {
            orderPaymentDetails.setPaymentDetails(detailResponse.getOrderPaymentDetails().getPaymentDetails());
        }
        if (detailResponse != null) {
            detailResponse.getCustomerDetails().setPlans(planDataList);
            detailResponse.setOrderPaymentDetails(orderPaymentDetails);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the add screen resets the target plan to the first one.
        if (resultCode != Activity.RESULT_OK) {
            position = 0;
            return;
        }
        switch (requestCode) {
            case AppConstants.REQUEST_CODES.RC_CHARGES:
                if (data.getExtras() != null) {
                    ChargesData chargesData = (ChargesData) data.getExtras().getSerializable("chargesData");
                    if (chargesData != null) {
                        if (CollectionUtils.isNotEmpty(planDataList) && planDataList.get(position) != null) {
                            // A non-empty map gets the charge added by name, and a charge with the
                            // same name replaces the earlier one; a null or empty map is replaced
                            // by a new map holding just this charge.
                            if (planDataList.get(position).getChargesMap() != null && planDataList.get(position).getChargesMap().size() > 0) {
                                planDataList.get(position).getChargesMap().put(chargesData.getChargeName(), chargesData);
                            } else {
                                Map<String, ChargesData> map = new HashMap<>();
                                map.put(chargesData.getChargeName(), chargesData);
                                planDataList.get(position).setChargesMap(map);
                            }
                            // The total is recomputed before the rows are redrawn, so the header
                            // and the list agree.
                            calclulateTotalPrice();
                            baseRecycleAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

        }
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        customerData = (CustomerAgreementModel) bundle.getSerializable("customerData");
        detailResponse = (CustomerDetailsResponse) bundle.getSerializable("customerDetailsData");
        leadData = bundle.getParcelable("lead");
        // A missing key yields 0, which selects the non-lead flow unless CREATE_LEAD itself is 0.
        fromScreen = bundle.getInt("from screen");
        if (fromScreen == AppConstants.FROM_SCREEN.CREATE_LEAD) {
            Address data = (Address) bundle.getSerializable("addressData");
            planDataList = leadData.getPlans();
            planDataList2 = leadData.getPlans();
            if (leadData != null) {
                // The mobile form of the address is used when the lead has a createdFrom value;
                // otherwise the plain address string is used.
                setCustomerAddressToModel(leadData.getCreatedFrom() != null ? data.getAddressStringMobile() : data.getAddressString(), data.getLatitude(), data.getLongitude());
            }
        } else {
            planDataList = customerData.getBasicProfile().getPlanDataList();
        }
        setRecyclerAdapter();
    }

    private void getChargesFromServer() {
        executeTask(AppConstants.TASK_CODES.GET_CHARGES_DATA, ApiRequestGenerator.getExtraCharges());
    }

    private void setRecyclerAdapter() {
        // A null or empty plan list leaves the adapter unset and the total text unchanged.
        if (!CollectionUtils.isNotEmpty(planDataList)) {
            return;
        }
        for (PlanData planData : planDataList) {
            // Every plan row is switched to the layout that shows a plan together with its
            // charges.
            planData.setViewType(AppConstants.VIEW_CODES.PLAN_DATA_WITH_CHARGES);
        }
        calclulateTotalPrice();
        baseRecycleAdapter = new BaseRecycleAdapter(getActivity(), planDataList);
        LinearLayoutManager ll = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewPlan.setLayoutManager(ll);
        recyclerViewPlan.setItemAnimator(new DefaultItemAnimator());
        recyclerViewPlan.setNestedScrollingEnabled(true);
        recyclerViewPlan.setFocusable(false);
        recyclerViewPlan.setAdapter(baseRecycleAdapter);
        baseRecycleAdapter.setClickInterface(this);
        baseRecycleAdapter.notifyDataSetChanged();
    }

    private void getUpdatedCustomerData(CustomerAgreementModel customerAgreementModel) {
        executeTask(AppConstants.TASK_CODES.UPDATE_CUSTOMER, ApiRequestGenerator.updateCustomer(customerAgreementModel));
    }

    @Override
    public void onPostExecute(Object response, int reqType, Object... params) {
        super.onPostExecute(response, reqType, params);
        switch (reqType) {
            case AppConstants.TASK_CODES.UPDATE_CUSTOMER:
                UpdateCustomerResponse customerResponse = (UpdateCustomerResponse) response;
                if (customerResponse.getError()) {
                    showToast(customerResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.GET_CHARGES_DATA:
                mChargesResponse = (ChargesResponse) response;

                if (mChargesResponse != null && !mChargesResponse.getError()) {
                    // The server's charges, keyed by name, replace the first plan's map, and then
                    // the adapter and total are rebuilt from scratch.
                    Map<String, ChargesData> map = new HashMap<>();
                    for (ChargesData chargesData : mChargesResponse.getChargesDataList()) {
                        map.put(chargesData.getChargeName(), chargesData);
                    }
                    planDataList.get(0).setChargesMap(map);
                    setRecyclerAdapter();

                }

                break;
            case AppConstants.TASK_CODES.CANCEL_LEAD:
                CancelLeadResponse cancelLeadResponse = (CancelLeadResponse) response;
                // Both outcomes show the server message, but only success moves on to posting the
                // history record.
                if (!cancelLeadResponse.getError()) {
                    showToast(cancelLeadResponse.getMessage());
                    saveEmployeeHistory();
                } else {
                    showToast(cancelLeadResponse.getMessage());
                }
                break;
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                PostLocationDataReponse postTrackResponse = (PostLocationDataReponse) response;
                // The last step of lead creation clears the back stack and returns to CrmActivity.
                if (!postTrackResponse.getError()) {
                    showToast(postTrackResponse.getMessage());
                    clearBackStackAndStartNextActivity(CrmActivity.class);
                    getActivity().finish();
                }

                break;
            case AppConstants.TASK_CODES.CREATE_LEAD:
                LeadUpdateResponse leadUpdateResponse = (LeadUpdateResponse) response;
                if (!leadUpdateResponse.getError()) {
                    // The new lead id is linked to the history record before the enquiry is
                    // marked, so the later history post carries it.
                    model.setRefId(leadUpdateResponse.getData().getId());
                    updateEnquiryStatus();
                } else {
                    showToast(leadUpdateResponse.getMessage());
                }
                break;
        }
    }


    private void saveEmployeeHistory() {
        executeTask(AppConstants.TASK_CODES.POST_TRACK_DATA, ApiRequestGenerator.postTrackData(model));
    }

    private void updateEnquiryStatus() {
        Enquiry enquiry = new Enquiry();
        enquiry.setId(leadData.getEnquiryId());
        // The enquiry is marked LEAD_CREATED through the cancel/enquiry request with argument 2,
        // and its response is handled under the CANCEL_LEAD task code.
        enquiry.setStatus("LEAD_CREATED");
        if (SalesmanProfileData.getInstance() != null && SalesmanProfileData.getInstance().getId() != null) {
            enquiry.setUpdatedByEmployeeId(SalesmanProfileData.getInstance().getId());
        }
        executeTask(AppConstants.TASK_CODES.CANCEL_LEAD, ApiRequestGenerator.cancelLeadorEnquiry(enquiry, 2));
    }

    @Override
    public void onItemClick(View view, int position, Object model, int actionType) {
        switch (actionType) {
            case AppConstants.ACTION_TYPE.START_ADD_CRAGES_ACTIVITY:
                // Stores the clicked plan index so onActivityResult knows which plan's map
                // receives the new charge.
                this.position = position;
                startNextActivityForResult(AddChargesActivity.class, AppConstants.REQUEST_CODES.RC_CHARGES);
                break;
            case AppConstants.ACTION_TYPE.CALCULATE_TOTAL_PRICE:
                calclulateTotalPrice();
                break;
        }
    }

    private void calclulateTotalPrice() {
        // Starts from zero each time, e.g. plans of 799.5 and 1200 give 1999.5, which Math.round
        // displays as 2000.
        totalAmount = 0;
        if (CollectionUtils.isNotEmpty(planDataList)) {
            for (PlanData planData : planDataList) {
                totalAmount = totalAmount + planData.getPlanTotalAmountWithCharges();
            }
            tv_totalAmount.setText(String.format(getString(R.string.tottal_amount), String.valueOf(Math.round(totalAmount))));
        }
    }

    @Override
    public void onBackgroundError(RestException error, Exception exp, int reqType, Object... params) {
        super.onBackgroundError(error, exp, reqType, params);
        // A failed history post still navigates back to CrmActivity, so the lead flow is never
        // left on this screen; any other failure shows the exception message.
        if (reqType != AppConstants.TASK_CODES.POST_TRACK_DATA) {
            showToast(exp.getMessage());
        } else {
            clearBackStackAndStartNextActivity(CrmActivity.class);
            getActivity().finish();
        }
    }

    private void setTotalAmount() {
    }

    private static class ChargesHolder {
        private TextView chargeNameTV;
        private TextView amountTv;
        private ImageView deleteIV;

        private ChargesHolder(View view) {
            chargeNameTV = (TextView) view.findViewById(R.id.tv_chargeName);
            amountTv = (TextView) view.findViewById(R.id.tv_chargeAmount);
            deleteIV = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    private static class ViewHolder {
        private TextView serviceName;
        private TextView planName;
        private TextView planAmount;

        private ViewHolder(View view) {
            serviceName = (TextView) view.findViewById(R.id.tv_serviceName);
            planName = (TextView) view.findViewById(R.id.tv_planName);
            planAmount = (TextView) view.findViewById(R.id.tv_planAmount);
        }
    }
}
