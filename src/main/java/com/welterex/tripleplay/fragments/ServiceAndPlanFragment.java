/*
 * Lets a salesperson pick services and their plans, then either submits them with an enquiry or
 * passes them on to the next screen. Services load when the view is created. Tapping a service
 * fetches its plans, keeps only that service's plans and flips the ViewFlipper to the plan page,
 * where the Done button stores the checked plans in that service's plans map. On the enquiry
 * screens, onLocationProcessingCompleted posts the chosen service and plan ids, then a tracking
 * record, and then opens CrmActivity; other screens hand the chosen plans on in a Bundle. Open
 * plans can be edited in a dialog that recomputes the amount and the total as its fields change.
 */
package com.welterex.tripleplay.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.ValidationUtils;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.activities.CustomerAgreementFormActivity;
import com.welterex.tripleplay.activities.crm.CrmActivity;
import com.welterex.tripleplay.adapter.BaseRecycleAdapter;
import com.welterex.tripleplay.models.CRM.PostCrmResponse;
import com.welterex.tripleplay.models.CrmUserDetails.CrmPartnerResponse;
import com.welterex.tripleplay.models.CrmUserDetails.CrmResellerResponse;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.Lead.Enquiry;
import com.welterex.tripleplay.models.Lead.LeadData;
import com.welterex.tripleplay.models.Lead.ServiceIdsAndPlanId;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.PostLocationDataReponse;
import com.welterex.tripleplay.models.Services.AllPlanResponse;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.Services.PlanResponse;
import com.welterex.tripleplay.models.Services.ServicesData;
import com.welterex.tripleplay.models.Services.ServicesResponse;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import galbeza.framework.asyncmanager.HttpParamObject;
import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

/**
 * Both recycler adapters report taps to onItemClick through RecyclerClickInterface. The action
 * type tells a service tap from a plan tap.
 */
public class ServiceAndPlanFragment extends BaseLocationFragment implements BaseRecycleAdapter.RecyclerClickInterface {
    /**
     * Both adapters read directly from mListServiceData and mListPlanData. Those lists are
     * therefore cleared and refilled in place and the adapters notified; they are never replaced.
     */
    private BaseRecycleAdapter mServiceListAdapter, mPlanListAdapter;
    private EditText mEdtTxtSearchBar;
    private ViewFlipper mVfSelectServiceAndPlan;
    private int mCustomerTypeId;
    private RecyclerView mRvServices, mRvPlans;
    /**
     * Rebuilt from scratch on each enquiry submit, with one entry for each pair of service and
     * selected plan.
     */
    private ArrayList<ServiceIdsAndPlanId> serviceIdsAndPlanIdsList = new ArrayList<>();
    private List<ServicesData> mListServiceData = new ArrayList<>();
    private List<PlanData> mListPlanData = new ArrayList<>();
    private int fromScreen;
    private Enquiry customerData;
    private UpdateCustomerData updateCafData;
    /**
     * Unfiltered plans of the current service. The search watcher rebuilds mListPlanData from this
     * list on every keystroke.
     */
    private List<PlanData> mCopyListPlanData = new ArrayList<>();
    private LeadData leadData;
    /**
     * Taken from the arguments. These ids are stamped onto plans when Done is pressed and are used
     * for the city and area plan request.
     */
    private String mCityId = "";
    private String mAreaId = "";
    private Address installationAddress;
    //dialog fields
    TextView dPlanName, dPlanTotalAmount;
    /**
     * Bound by initDialogView to the views of the most recently opened plan dialog. The dialog's
     * watchers, validation and OK handler all read these fields.
     */
    EditText dPlanBandwidth, dPlanValidity, dPlanPrice, dPlanAmount, dPlanTax;
    /**
     * Index into mListServiceData of the service whose plans are shown. It stays -1 until a
     * service is tapped. onPlanResponse and the Done handler both index the service list with it.
     */
    private int selectedServicePosituon = -1;

    @Override
    public void initViews() {
        // The arguments are read first because initFragmentViews uses fromScreen to decide the
        // label of the next button.
        getValuesFromArguments();
        initActivityToolBar("Select Service and Plan");
        initFragmentViews();
        initServiceRecyclerView();
        initPlanRecyclerView();
        setOnTextChangeListener();
        setOnClickListener(R.id.btn_next, R.id.btn_back, R.id.btn_done);
    }

    @Override
    public void onLocationProcessingCompleted() {
        // On the two enquiry screens, this flattens every service's selected plans into id pairs.
        // For example, service 3 with plans 7 and 9 gives (3,7) and (3,9). The pairs go onto
        // customerData, and createFunnel is sent under CREATE_FUNNEL. Any other fromScreen value
        // does nothing here.
        switch (fromScreen){
            case AppConstants.FROM_SCREEN.UPDATE_FUNNEL:
                serviceIdsAndPlanIdsList.clear();
                for (ServicesData service : mListServiceData) {
                    if (CollectionUtils.isNotEmpty(service.getAllSelectedPlans())) {
                        for (PlanData plan : service.getAllSelectedPlans()) {
                            ServiceIdsAndPlanId serviceIdsAndPlanId = new ServiceIdsAndPlanId();
                            serviceIdsAndPlanId.setServiceId(service.getId());
                            serviceIdsAndPlanId.setPlanId(plan.getId());
                            serviceIdsAndPlanIdsList.add(serviceIdsAndPlanId);
                        }
                    }
                }
                customerData.setServiceIdsAndPlanIds(serviceIdsAndPlanIdsList);
                // An update already has the enquiry id, so it becomes the history reference up
                // front. The create path has no id yet and takes it from the CREATE_FUNNEL
                // response in onPostExecute.
                model.setRefId(customerData.getId());
                model.setRemarks("enquiry updated");
                setActivityHistoryModel("ENQUIRY", "UPDATE", "CRM", "UPDATE ENQUIRY", "Enquiry updated by " + SalesmanProfileData.getInstance().getId());
                executeTask(AppConstants.TASK_CODES.CREATE_FUNNEL, ApiRequestGenerator.createFunnel(customerData,fromScreen));
                break;
            case AppConstants.FROM_SCREEN.CREATE_FUNNEL:
                serviceIdsAndPlanIdsList.clear();
                for (ServicesData service : mListServiceData) {
                    if (CollectionUtils.isNotEmpty(service.getAllSelectedPlans())) {
                        for (PlanData plan : service.getAllSelectedPlans()) {
                            ServiceIdsAndPlanId serviceIdsAndPlanId = new ServiceIdsAndPlanId();
                            serviceIdsAndPlanId.setServiceId(service.getId());
                            serviceIdsAndPlanId.setPlanId(plan.getId());
                            serviceIdsAndPlanIdsList.add(serviceIdsAndPlanId);
                        }
                    }
                }
                customerData.setServiceIdsAndPlanIds(serviceIdsAndPlanIdsList);
                setActivityHistoryModel("ENQUIRY", "CREATE", "CRM", "CREATE ENQUIRY", "Enquiry created by " + SalesmanProfileData.getInstance().getId());
                model.setRemarks("enquiry created");
                executeTask(AppConstants.TASK_CODES.CREATE_FUNNEL, ApiRequestGenerator.createFunnel(customerData,fromScreen));
                break;
        }

    }

    private void getValuesFromArguments() {
        Bundle args = getArguments();
        // These keys must match the ones the caller put in the Bundle, including the spaced "from
        // screen" and "my caf object". A missing int key reads as 0.
        mCustomerTypeId = args.getInt("customerTypeId");
        mCityId = args.getString("cityId");
        mAreaId = args.getString("areaId");
        fromScreen = args.getInt("from screen");
        updateCafData = (UpdateCustomerData) args.getSerializable("my caf object");
        if (fromScreen == AppConstants.FROM_SCREEN.CREATE_FUNNEL || fromScreen == AppConstants.FROM_SCREEN.UPDATE_FUNNEL) {
            customerData = args.getParcelable("customerData");
            // An enquiry with a createdFrom value uses the mobile address string; others use the
            // plain one. Both pass the installation coordinates to the inherited
            // setCustomerAddressToModel.
            if (customerData.getCreatedFrom() != null)
                setCustomerAddressToModel(customerData.getInstallationAddress().getAddressStringMobile(), customerData.getInstallationAddress().getLatitude(), customerData.getInstallationAddress().getLongitude());
            else
                setCustomerAddressToModel(customerData.getInstallationAddress().getAddressString(), customerData.getInstallationAddress().getLatitude(), customerData.getInstallationAddress().getLongitude());
        }
        // The lead flow keeps the lead and its address so that startCustomerAgreementFormActivity
        // can send them on to the charges screen.
        if (fromScreen == AppConstants.FROM_SCREEN.CREATE_LEAD) {
            leadData = args.getParcelable("lead");
            installationAddress = (Address) args.getSerializable("addressData");
        }

    }

    private void initFragmentViews() {
        // Only the enquiry screens relabel the next button to Submit; other screens keep the
        // layout's label.
        setText("Cancel", R.id.btn_back);
        if (fromScreen == AppConstants.FROM_SCREEN.CREATE_FUNNEL || fromScreen == AppConstants.FROM_SCREEN.UPDATE_FUNNEL)
            setText("Submit", R.id.btn_next);
        mEdtTxtSearchBar = findView(R.id.edtTxt_search);
        mVfSelectServiceAndPlan = findView(R.id.vf_selectServiceAndPlan);
    }

    private void initServiceRecyclerView() {
        mRvServices = findView(R.id.rv_selectService);
        mRvServices.setLayoutManager(new LinearLayoutManager(getActivity()));
        mServiceListAdapter = new BaseRecycleAdapter(getActivity(), mListServiceData);
        mRvServices.setAdapter(mServiceListAdapter);
        // Taps in the service list come back to onItemClick, mainly as START_SELECT_PLAN.
        mServiceListAdapter.setClickInterface(this);
    }

    private void initPlanRecyclerView() {
        mRvPlans = findView(R.id.rv_selectPlan);
        mRvPlans.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPlanListAdapter = new BaseRecycleAdapter(getActivity(), mListPlanData);
        mRvPlans.setAdapter(mPlanListAdapter);
        mPlanListAdapter.setClickInterface(this);
    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs before the buttons handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                onNextButtonClicked();
                break;
            case R.id.btn_back:
                onBackButtonClicked();
                break;
            case R.id.btn_done:
                // Done gathers only the checked plans currently in the visible list. While a
                // search filter is active, checked plans hidden by the filter are not gathered.
                List<PlanData> planDatas = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(mListPlanData)) {
                    for (PlanData plan : mListPlanData) {
                        if (plan.isSelected())
                            planDatas.add(plan);
                    }
                }
                if (!CollectionUtils.isEmpty(mListServiceData)) {
                    ServicesData service = mListServiceData.get(selectedServicePosituon);
                    if (service != null) {
                        // A fresh map keyed by plan name replaces whatever the service held
                        // before. Both branches below put into this same map. Plans that share a
                        // name keep only the last one, and a Done with nothing checked leaves the
                        // service with an empty map.
                        Map<String, PlanData> plans = new HashMap<>();
                        for (PlanData plan : planDatas) {
                            // Each stored plan records the service, city and area it was chosen
                            // under, for use by later screens.
                            plan.setService(service);
                            plan.setAreaId(mAreaId);
                            plan.setCityId(mCityId);
                            if (CollectionUtils.isMapNotEmpty(service.getPlansMap())) {
                                plans.put(plan.getPlanName(), plan);
                                service.setPlansMap(plans);
                            } else {
                                plans.put(plan.getPlanName(), plan);
                                service.setPlansMap(plans);
                            }
                        }
                        service.setPlansMap(plans);
                    }
                }
                // Returns to the service page and disables Done. The service list is then
                // refreshed so the new plan choices show on its rows.
                onBackButtonClicked();
                mServiceListAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void onNextButtonClicked() {
        startCustomerAgreementFormActivity();
    }

    private void onBackButtonClicked() {
        // Shows child 0 with the backward slide. Done is disabled until a plan tap or a restored
        // selection in onPlanResponse enables it again.
        toggleCityAndAreaScreen(0, true);
        onDoneButtonStatusUpdate(false);
    }

    private void onDoneButtonStatusUpdate(boolean enable) {
        findView(R.id.btn_done).setEnabled(enable);
    }

    private void setOnTextChangeListener() {
        mEdtTxtSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the visible list from mCopyListPlanData: all of it when the query is
                // empty, otherwise the plans that isSearchable accepts for the trimmed query or
                // whose total amount text contains it. For example, "59" matches a total of 590.0.
                // The not-found label follows the result.
                mListPlanData.clear();
                if (TextUtils.isEmpty(s)) {
                    mListPlanData.addAll(mCopyListPlanData);
                    mPlanListAdapter.notifyDataSetChanged();
                    checkForEmptyList();
                    return;
                }
                for (PlanData planData : mCopyListPlanData) {
                    if (planData.isSearchable(s.toString().trim()) ||
                            planData.getTotalAmount().toString().toLowerCase().contains(s.toString().trim())) {
                        mListPlanData.add(planData);
                    }
                }
                mPlanListAdapter.notifyDataSetChanged();
                checkForEmptyList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // LCO users request only the services of their partners and resellers; everyone else
        // requests all services. TRIPLEPLAY users also see the cached ServicesResponse at once,
        // and the server response later refills the list in place.
        if (SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("LCO_USER"))
            getServicesByResellerPartner();
        else
            getServicesFromServer();
        if (SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("TRIPLEPLAY_USER") ) {
            onServicesResponse(ServicesResponse.getSavedInstance());
        }
        // getView is non-null here because this runs inside onViewCreated after super.
        setOnBackButtonPressedListener();
    }

    private void getServicesByResellerPartner() {
        // Joins the partner ids and the reseller ids into two comma lists. For example, partners A
        // and B with reseller R give "A,B" and "R", with the trailing comma dropped. With no
        // partner details, a toast is shown and no request is sent, so the service list stays
        // empty.
        StringBuilder partner = new StringBuilder();
        StringBuilder reseller = new StringBuilder();
        if(CollectionUtils.isNotEmpty(SalesmanProfileData.getInstance().getCrmResellerPartnerDetails())){
            for (CrmPartnerResponse.CrmPartnerData crmPartnerDetails : SalesmanProfileData.getInstance().getCrmResellerPartnerDetails()) {
                partner.append(crmPartnerDetails.getPartner());
                partner.append(",");
                if(CollectionUtils.isNotEmpty(crmPartnerDetails.getResellers())) {
                    for (CrmResellerResponse.CrmResellerDetails crmResellerDetails : crmPartnerDetails.getResellers()) {
                        reseller.append(crmResellerDetails.getReseller());
                        reseller.append(",");
                    }
                }
            }
            if(!TextUtils.isEmpty(partner))
                partner.deleteCharAt(partner.length()-1);
            if(!TextUtils.isEmpty(reseller))
                reseller.deleteCharAt(reseller.length() - 1);
            executeTask(AppConstants.TASK_CODES.GET_SERVICE, ApiRequestGenerator.getServicesByPartnerReseller(partner.toString(), reseller.toString()));
        }else
            showToast("Please Contact Administrator...");
    }

    private void setOnBackButtonPressedListener() {
        // The root view must be focusable in touch mode and hold focus to receive the hardware
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on the plan page returns to the services page and consumes the event. On
                // the services page it returns false so the host activity handles back.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mVfSelectServiceAndPlan.getDisplayedChild() != 0) {
                        toggleCityAndAreaScreen(0, true);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void toggleCityAndAreaScreen(int index, boolean backButtonPressed) {
        // When backButtonPressed is true, the pages slide left to right; otherwise they slide
        // right to left.
        mVfSelectServiceAndPlan.setInAnimation(AnimationUtils.loadAnimation(getContext(), backButtonPressed ? R.anim.slide_in_from_left : R.anim.slide_in_from_right));
        mVfSelectServiceAndPlan.setOutAnimation(AnimationUtils.loadAnimation(getContext(), backButtonPressed ? R.anim.slide_out_to_right : R.anim.slide_out_to_left));
        mVfSelectServiceAndPlan.setDisplayedChild(index);
    }

    private void checkForEmptyList() {
        if (mListPlanData.size() == 0)
            findView(R.id.label_notFound).setVisibility(View.VISIBLE);
        else
            findView(R.id.label_notFound).setVisibility(View.GONE);
    }


    private void getServicesFromServer() {
        executeTask(AppConstants.TASK_CODES.GET_SERVICE, ApiRequestGenerator.getAllService());
    }

    private void getPlanByServiceIdServer(Integer serviceId) {
        HttpParamObject obj;
        // Three kinds of request. Enquiry and lead screens ask by service id only. LCO users
        // elsewhere ask by service plus comma-joined partner and reseller lists, built as in
        // getServicesByResellerPartner. Everyone else asks by city, area and service id.
        if (fromScreen == AppConstants.FROM_SCREEN.CREATE_FUNNEL || fromScreen == AppConstants.FROM_SCREEN.UPDATE_FUNNEL || fromScreen == AppConstants.FROM_SCREEN.CREATE_LEAD)
            obj = ApiRequestGenerator.getPlanByServiceId(String.valueOf(serviceId));
        else
            if(SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("LCO_USER")){
                StringBuilder partner = new StringBuilder();
                StringBuilder reseller = new StringBuilder();
                if(CollectionUtils.isNotEmpty(SalesmanProfileData.getInstance().getCrmResellerPartnerDetails())) {
                    for (CrmPartnerResponse.CrmPartnerData crmPartnerDetails : SalesmanProfileData.getInstance().getCrmResellerPartnerDetails()) {
                        partner.append(crmPartnerDetails.getPartner());
                        partner.append(",");
                        if(CollectionUtils.isNotEmpty(crmPartnerDetails.getResellers()))
                        for (CrmResellerResponse.CrmResellerDetails crmResellerDetails : crmPartnerDetails.getResellers()) {
                            reseller.append(crmResellerDetails.getReseller());
                            reseller.append(",");
                        }
                    }
                }
                partner.deleteCharAt(partner.length()-1);
                if(!TextUtils.isEmpty(reseller))
                    reseller.deleteCharAt(reseller.length() - 1);
                obj = ApiRequestGenerator.getPlanByResellerPartner(serviceId,partner.toString(),reseller.toString());
            }else
            obj = ApiRequestGenerator.getPlanById(mCityId, mAreaId, String.valueOf(serviceId));
        executeTask(AppConstants.TASK_CODES.GET_PLAN, obj);
    }

    @Override
    public void onPostExecute(Object result, int method, Object... param) {
        // The base class handles the result first; then the result is routed by task code.
        super.onPostExecute(result, method, param);
        switch (method) {
            case AppConstants.TASK_CODES.GET_SERVICE:
                onServicesResponse(result);
                break;
            case AppConstants.TASK_CODES.GET_PLAN:
                onPlanResponse(result);
                break;
            case AppConstants.TASK_CODES.CREATE_FUNNEL:
                // On success, the new record's id becomes the history reference and the tracking
                // data is posted. When the response reports an error, nothing further happens
                // here.
                PostCrmResponse crmResponse = (PostCrmResponse) result;
                if (!crmResponse.getError()) {
                    model.setRefId(crmResponse.getData().getId());
                    saveEmployeeHistory();
                }
                break;
            case AppConstants.TASK_CODES.POST_TRACK_DATA:
                onCreateFunnelResponse(result);
                break;
        }
    }

    private void onCreateFunnelResponse(Object result) {
        // Both enquiry screens handle the tracking response the same way. On success they show a
        // toast, clear the back stack into CrmActivity and finish the host activity; on failure
        // they only show the message and stay.
        PostLocationDataReponse response= (PostLocationDataReponse) result;
        if (fromScreen == AppConstants.FROM_SCREEN.CREATE_FUNNEL) {
            if (!response.getError()) {
                showToast(response.getMessage());
                clearBackStackAndStartNextActivity(CrmActivity.class);
                getActivity().finish();
            } else showToast(response.getMessage());
        }
        if (fromScreen == AppConstants.FROM_SCREEN.UPDATE_FUNNEL) {
            if (!response.getError()) {
                showToast(response.getMessage());
                clearBackStackAndStartNextActivity(CrmActivity.class);
                getActivity().finish();
            } else {
                showToast(response.getMessage());
            }
        }
    }
    private void saveEmployeeHistory() {
        // Posts the history model, filled in by onLocationProcessingCompleted and given its ref
        // id, under POST_TRACK_DATA.
        executeTask(AppConstants.TASK_CODES.POST_TRACK_DATA, ApiRequestGenerator.postTrackData(model));
    }

    private void onServicesResponse(Object result) {
        // A null or error response leaves the current service list untouched.
        if (result == null) return;
        ServicesResponse servicesResponse = (ServicesResponse) result;
        if (servicesResponse.getError()) return;
        mListServiceData.clear();
        mListServiceData.addAll(servicesResponse.getListServices());
        // With no services, the adapter is notified and this returns before the prefill.
        if (CollectionUtils.isEmpty(mListServiceData)) {
            mServiceListAdapter.notifyDataSetChanged();
            return;
        }
        // When editing a CAF, each stored plan marks the first service with a matching int id as
        // selected. It also seeds that service's plans map, keyed by plan name or else by name, so
        // onPlanResponse can check the plan again later.
        if (fromScreen == AppConstants.FROM_SCREEN.MY_CAF_EDIT) {
            if (updateCafData != null && updateCafData.getMetaInfo().getCustomerJson().getCustomerDetails().getPlans() != null) {
                for (PlanData plan : updateCafData.getMetaInfo().getCustomerJson().getCustomerDetails().getPlans()) {
                    for (int i = 0; i < mListServiceData.size(); i++) {
                        if (mListServiceData.get(i).getId().intValue() == plan.getServiceId().intValue()) {
                            mListServiceData.get(i).setSelected(true);
                            Map<String, PlanData> plans = new HashMap<>();
                            if (!TextUtils.isEmpty(plan.getPlanName())) {
                                plans.put(plan.getPlanName(), plan);
                            } else if (!TextUtils.isEmpty(plan.getName())) {
                                plans.put(plan.getName(), plan);
                            }
                            mListServiceData.get(i).setPlansMap(plans);
                            break;
                        }
                    }
                }
            }
        }

        // Same prefill as above, this time from the lead's stored plans.
        if (fromScreen == AppConstants.FROM_SCREEN.CREATE_LEAD) {
            if (leadData != null && leadData.getPlans() != null) {
                for (PlanData plan : leadData.getPlans()) {
                    for (int i = 0; i < mListServiceData.size(); i++) {
                        if (mListServiceData.get(i).getId().intValue() == plan.getServiceId().intValue()) {
                            mListServiceData.get(i).setSelected(true);
                            Map<String, PlanData> plans = new HashMap<>();
                            if (!TextUtils.isEmpty(plan.getPlanName())) {
                                plans.put(plan.getPlanName(), plan);
                            } else if (!TextUtils.isEmpty(plan.getName())) {
                                plans.put(plan.getName(), plan);
                            }
                            mListServiceData.get(i).setPlansMap(plans);
                            break;
                        }
                    }
                }
            }
        }
        mServiceListAdapter.notifyDataSetChanged();
    }

    private void onPlanResponse(Object result) {
        if (result == null) return;
        PlanResponse planResponse = (PlanResponse) result;
        // Also called directly with the cached AllPlanResponse for TRIPLEPLAY users, before their
        // server request returns.
        if (!planResponse.getError() && planResponse.getListPlan() != null) {
            mListPlanData.clear();
            mCopyListPlanData.clear();
            // Keeps only the plans of the tapped service, which is why selectedServicePosituon
            // must be set before any plan response arrives.
            for (PlanData planData : planResponse.getListPlan()) {
                if (planData.getServiceId().intValue() == mListServiceData.get(selectedServicePosituon).getId().intValue()) {
                    mListPlanData.add(planData);
                }
            }
            for (PlanData planData : mListPlanData) {
                // Each kept plan gets the plan-row view type. A non-empty name overwrites
                // planName, or else planName fills name. A positive amount overwrites planAmount,
                // or else a positive planAmount fills amount. For example, amount null with
                // planAmount 499 leaves both at 499.
                planData.setViewType(AppConstants.VIEW_CODES.SELECT_PLAN);
                if (!TextUtils.isEmpty(planData.getName())) {
                    planData.setPlanName(planData.getName());
                } else if (!TextUtils.isEmpty(planData.getPlanName())) {
                    planData.setName(planData.getPlanName());
                }
                Double amount = planData.getAmount();
                Double planAmount = planData.getPlanAmount();
                if (amount != null && amount > 0) {
                    planData.setPlanAmount(planData.getAmount());
                } else if (planAmount != null && planAmount > 0) {
                    planData.setAmount(planData.getPlanAmount());
                }

            }

            // The copy was cleared above, so it always takes this response's filtered plans and
            // becomes the base for search.
            if (mCopyListPlanData.isEmpty())
                mCopyListPlanData.addAll(mListPlanData);
            // Plans stored earlier by Done or by the prefill are checked again by case-insensitive
            // plan name. Their stored values (amount, validity, bandwidth, totals) overwrite the
            // fresh server values, so edits made in the dialog survive reopening. Any match
            // enables Done.
            if (CollectionUtils.isNotEmpty(mListServiceData)) {
                ServicesData servicesData = mListServiceData.get(selectedServicePosituon);
                if (servicesData != null) {
                    if (CollectionUtils.isMapNotEmpty(servicesData.getPlansMap())) {
                        Map<String, PlanData> map = servicesData.getPlansMap();
                        if (CollectionUtils.isMapNotEmpty(map)) {
                            List<String> planName = new ArrayList<>(map.keySet());
                            for (PlanData planData : mListPlanData) {
                                for (String s : planName) {
                                    if (!TextUtils.isEmpty(planData.getPlanName()))
                                        if (planData.getPlanName().equalsIgnoreCase(s)) {
                                            planData.setAmount(map.get(s).getAmount());
                                            planData.setName(map.get(s).getName());
                                            planData.setPlanAmount(map.get(s).getPlanAmount());
                                            planData.setValidity(map.get(s).getValidity());
                                            planData.setTotalAmount(map.get(s).getTotalAmount());
                                            planData.setBandWidth(map.get(s).getBandWidth());
                                            planData.setAmountPerMbps(map.get(s).getAmountPerMbps());
                                            planData.setSelected(true);
                                            onDoneButtonStatusUpdate(true);
                                        }
                                }
                            }
                        }
                    }
                }
            }

            mPlanListAdapter.notifyDataSetChanged();
            // Moves forward to the plan page only after the list is refreshed.
            toggleCityAndAreaScreen(1, false);
        } else {
            mListPlanData.clear();
            // An error response clears the visible plans and shows the server message.
            // checkForEmptyList below then shows the not-found label.
            showToast(planResponse.getMessage());
        }
        checkForEmptyList();
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_service_and_plans;
    }

    @Override
    public void onBackgroundError(RestException restException, Exception e, int method, Object... param) {
        // A failure of any other task shows the REST message when there is one. A failed tracking
        // post still goes on to CrmActivity, because tracking is only posted after the enquiry
        // save succeeded.
        super.onBackgroundError(restException, e, method, param);
        if (method != AppConstants.TASK_CODES.POST_TRACK_DATA) {
            if (restException != null)
                showToast(restException.getMessage());
        } else {
            clearBackStackAndStartNextActivity(CrmActivity.class);
            getActivity().finish();
        }
    }

    private void startCustomerAgreementFormActivity() {
        // Gathers the selected plans of services marked as selected. When the service list is
        // empty, nothing happens at all, not even a toast.
        List<PlanData> planDatas = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mListServiceData)) {
            for (ServicesData service : mListServiceData) {
                if (service.isSelected())
                    planDatas.addAll(service.getAllSelectedPlans());
            }
            // Codes 11 and 5 call the inherited beforeSubmit without checking whether any plan is
            // selected. Code 16 sends the plans on inside the lead. Any other code opens
            // CustomerAgreementFormActivity.
            switch (this.fromScreen){
                case 11:
                    beforeSubmit();
                    break;
                case 5:
                    beforeSubmit();
                    break;
                case 16:
                    // Each selected plan, taken from every service that has selected plans, gets
                    // planName from name. Amount and planAmount are synced with a positive amount
                    // winning, tax and taxAmount are synced the same way, and the service is
                    // attached before the plans go onto leadData. For example, amount 0 with
                    // planAmount 499 sets the amount to 499.
                    if (planDatas.size() > 0) {
                        List<PlanData> plans = new ArrayList<>();
                        for (ServicesData service : mListServiceData) {
                            if (CollectionUtils.isNotEmpty(service.getAllSelectedPlans())) {
                                for (PlanData plan : service.getAllSelectedPlans()) {
                                    if (!TextUtils.isEmpty(plan.getName()))
                                        plan.setPlanName(plan.getName());
                                    if (plan.getAmount() > 0)
                                        plan.setPlanAmount(plan.getAmount());
                                    else
                                        plan.setAmount(plan.getPlanAmount());
                                    if (plan.getTax() > 0)
                                        plan.setTaxAmount(plan.getTax());
                                    else
                                        plan.setTax(plan.getTaxAmount());
                                    plan.setService(service);
                                    plans.add(plan);
                                }
                            }
                        }
                        // This cast holds because plans was created as an ArrayList.
                        leadData.setPlans((ArrayList<PlanData>) plans);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("addressData", installationAddress);
                        bundle.putSerializable("lead", leadData);
                        // The next screen is told it comes from CREATE_LEAD, together with the
                        // lead and its installation address.
                        bundle.putInt("from screen", AppConstants.FROM_SCREEN.CREATE_LEAD);
                        ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.TOTAL_CHARGES, bundle);
                    } else showToast("Please select at least one service and one plan");
                    break;
                default:
                    if (planDatas.size() > 0) {
                        Bundle bundle = new Bundle();
                        // Forwards all incoming arguments and adds the customer type and the
                        // selected plans under the "planId" key.
                        if (getArguments() != null)
                            bundle.putAll(getArguments());
                        bundle.putInt("customerTypeId", mCustomerTypeId);
                        bundle.putSerializable("planId", (Serializable) planDatas);
                        startNextActivity(bundle, CustomerAgreementFormActivity.class);
                    } else showToast("Please select at least one service and one plan");
                    break;
            }
        }
    }

    @Override
    public void onItemClick(View v, int position, Object data, int actionType) {
        switch (actionType) {
            case AppConstants.ACTION_TYPE.START_SELECT_PLAN:
                if (CollectionUtils.isNotEmpty(mListServiceData)) {
                    // The position is stored before loading so that onPlanResponse filters and
                    // restores against this service. TRIPLEPLAY users see the cached plans first,
                    // and then the server request refreshes them.
                    selectedServicePosituon = position;
                    if(SalesmanProfileData.getInstance().getUserType().equalsIgnoreCase("TRIPLEPLAY_USER")){
                        onPlanResponse(AllPlanResponse.getSavedInstance());
                    }
                    getPlanByServiceIdServer(mListServiceData.get(position).getId());
                }
                break;
            case AppConstants.ACTION_TYPE.SELECT_SERVICE:
            // A service checkbox change or an explicit notify request only redraws the service
            // list.
            case AppConstants.ACTION_TYPE.NOTIFY_DATA_CHNAGES:
                mServiceListAdapter.notifyDataSetChanged();
                break;
            case AppConstants.ACTION_TYPE.SELECT_PLAN:
                // Any plan tap enables Done.
                onDoneButtonStatusUpdate(true);
                if(data!=null){
                    PlanData currentPlan= (PlanData) data;
                    if(currentPlan !=null){
                        // Unchecks the other plans in the visible list so the tapped plan stays
                        // the single choice. Entries with a null id are skipped.
                        for (PlanData plan : mListPlanData) {
                            if(plan.getId()!=null && currentPlan.getId()!=null && plan.getId() != currentPlan.getId())
                                plan.setSelected(false);
                        }
                        // An open plan opens the edit dialog only once it has been checked.
                        if(currentPlan.isSelected() && currentPlan.isOpenPlan())
                        changePlanDetails(currentPlan)
                        ;
                    }
                }
                mPlanListAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void changePlanDetails(PlanData planData){
        // Fills the dialog before its watchers are attached, so the initial values are shown as
        // given and not recomputed. The tax field starts at 18, which calculateTotalPrice reads as
        // a percent.
        Dialog dialog=new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_plan_update);
        dialog.show();
        initDialogView(dialog);
        dialog.setTitle("Update Plan");
        dPlanName.setText(planData.getName());
        dPlanBandwidth.setText(""+planData.getBandWidth());
        dPlanPrice.setText(""+planData.getAmountPerMbps());
        dPlanAmount.setText(""+planData.getAmount());
        dPlanValidity.setText(planData.getValidity());
        dPlanTax.setText("18");
        dPlanTotalAmount.setText(""+planData.getTotalAmount());
        // Watchers are attached only after the setText calls above, so filling the dialog does not
        // fire them.
        setOnDialogTextChangeListner(planData);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(view -> {
            // After validation, the fields are parsed back into planData, with an empty tax or
            // price stored as 0. The values are then copied to list entries with the matching id,
            // where planAmount also takes the amount and planName takes the name.
            if(isDialogValid()){
                planData.setValidity(dPlanValidity.getText().toString());
                planData.setAmount(Double.parseDouble(dPlanAmount.getText().toString()));
                planData.setTax(TextUtils.isEmpty(dPlanTax.getText()) ? 0 : Double.parseDouble(dPlanTax.getText().toString()));
                planData.setTotalAmount(Double.parseDouble(dPlanTotalAmount.getText().toString()));
                planData.setBandWidth(Double.parseDouble(dPlanBandwidth.getText().toString()));
                planData.setAmountPerMbps(TextUtils.isEmpty(dPlanPrice.getText()) ? 0 : Double.parseDouble(dPlanPrice.getText().toString()));
                planData.setName(dPlanName.getText().toString());
                for (PlanData plan : mListPlanData) {
                    if(plan.getId()!=null && planData.getId()!=null &&plan.getId() == planData.getId()){
                        plan.setTotalAmount(planData.getTotalAmount());
                        plan.setTax(planData.getTax());
                        plan.setAmount(planData.getAmount());
                        plan.setValidity(planData.getValidity());
                        plan.setPlanAmount(planData.getAmount());
                        plan.setName(planData.getName());
                        plan.setPlanName(planData.getName());
                    }
                }
                mPlanListAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        // Cancel closes the dialog without touching planData.
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Only bandwidth, amount and validity are required. Price and tax may be empty, but every
     * filled number field must parse.
     */
    private boolean isDialogValid() {
        // The checks run in order; the first one that fails shows its toast and the method returns
        // false.
        if(TextUtils.isEmpty(dPlanBandwidth.getText())){
            showToast("Plan Bandwidth cannot be empty");
            return false;
        }else if (TextUtils.isEmpty(dPlanAmount.getText())){
            showToast("Plan Price per Mb cannot be empty");
            return false;
        } else if (TextUtils.isEmpty(dPlanValidity.getText())) {
            showToast("Validity cannot be empty");
            return false;
        } else if (!ValidationUtils.isEmptyOrNumber(dPlanBandwidth.getText())
                || !ValidationUtils.isEmptyOrNumber(dPlanPrice.getText())
                || !ValidationUtils.isEmptyOrNumber(dPlanAmount.getText())
                || !ValidationUtils.isEmptyOrNumber(dPlanTax.getText())) {
            showToast("Enter a valid number");
            return false;
        }else return true;
    }

    private void setOnDialogTextChangeListner(PlanData planData) {
        // Editing the amount recomputes the total. Editing the price recomputes the amount, which
        // recomputes the total through this watcher. Editing the bandwidth changes only the name.
        dPlanAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                calculateTotalPrice();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        dPlanPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                calculatePlanAmount();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dPlanBandwidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Builds the name from the plan's stored name, the bandwidth and "_Mbps"; for
                // example, "Home" with 50 gives "Home_50_Mbps". The stored name stays unchanged
                // until OK, so repeated edits do not stack. Clearing the field restores the stored
                // name.
                if (!TextUtils.isEmpty(charSequence)) {
                    String s = planData.getName() + "_" + charSequence + "_Mbps";
                    dPlanName.setText(s);
                }else dPlanName.setText(planData.getName());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Amount is bandwidth times price per Mbps. For example, 50 × 10 gives "500.00". An empty
     * or unparsable field (such as a lone ".") counts as 0. Writing the result into the amount
     * field fires that field's watcher, so the total is recomputed as well.
     */
    private void calculatePlanAmount() {
        double amount = 0.0;
        double perMb = 0.0;
        double bandWidth = 0.0;
        if (ValidationUtils.isNumber(dPlanBandwidth.getText()))
            bandWidth = Double.parseDouble(dPlanBandwidth.getText().toString());
        if (ValidationUtils.isNumber(dPlanPrice.getText()))
            perMb = Double.parseDouble(dPlanPrice.getText().toString());

        amount = bandWidth * perMb;
        // Locale.US keeps a dot as the decimal separator, so Double.parseDouble can read the text
        // back on OK.
        String amountString = String.format(Locale.US, "%.2f", amount);
        dPlanAmount.setText(amountString);
    }

    /**
     * Total is the amount plus the tax percent of the amount. For example, amount 500 with tax 18
     * gives 500 + 90 = "590.00". An empty or unparsable field counts as 0. This runs on every
     * change of the amount field, including the change written by calculatePlanAmount.
     */
    private void calculateTotalPrice() {
        double totalAmount = 0;
        double amount = 0;
        double tax = 0;
        if (ValidationUtils.isNumber(dPlanAmount.getText()))
            amount = Double.parseDouble(dPlanAmount.getText().toString());
        // The tax field has no watcher of its own, so a tax edit reaches the total only on the
        // next change to the amount.
        if (ValidationUtils.isNumber(dPlanTax.getText()))
            tax = Double.parseDouble(dPlanTax.getText().toString());

        totalAmount += amount;
        totalAmount += (tax * amount) / 100;
        // Locale.US keeps the total parseable by Double.parseDouble when OK is pressed.
        dPlanTotalAmount.setText(String.format(Locale.US, "%.2f", totalAmount));
    }

    private void initDialogView(Dialog dialog) {
        // Rebinds the shared dialog fields to this dialog's views. It must run after
        // setContentView, or findViewById finds nothing.
        dPlanName = dialog.findViewById(R.id.tv_dialog_plan_name);
        dPlanTotalAmount = dialog.findViewById(R.id.tv_dlg_total);
        dPlanAmount = dialog.findViewById(R.id.et_dlg_plan_amount);
        dPlanValidity = dialog.findViewById(R.id.et_dlg_plan_validity);
        dPlanTax = dialog.findViewById(R.id.et_dlg_plan_tax);
        dPlanBandwidth = dialog.findViewById(R.id.et_dlg_bandwidth);
        dPlanPrice = dialog.findViewById(R.id.et_dlg_price);
    }
}
