/*
 * Runs a multi-page customer agreement form in a ViewPager, then packages what was entered into a
 * CustomerDetailsResponse and opens the document-data screen. loadBundle reads lead, plan,
 * location, profile and customer-type extras. onCreate can rebuild the selected customer type's
 * profile from a saved customer JSON before addFragments and setPagerAdapter build the pages.
 * Every page shares the one customerAgreementModel and writes into it through validateAndSetData
 * as Next advances. On the last page, submitBtnClick converts the model through
 * setCustomerDetails, setAuthorizedDetails and setPassportDetails into the outgoing bundle.
 * Navigation depends on page indexes, because the nationality page at index 1 is skipped for
 * Indian customers in both directions.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.AadharUtil;
import com.welterex.tripleplay.fragments.AppBaseFragment;
import com.welterex.tripleplay.fragments.AuthorizedSignatoryDetailFragment;
import com.welterex.tripleplay.fragments.BasicDetailFragment;
import com.welterex.tripleplay.fragments.OtherDetailFragment;
import com.welterex.tripleplay.fragments.OtherNationalityDetailFragment;
import com.welterex.tripleplay.models.Aadhar.UidData;
import com.welterex.tripleplay.models.CrmCustomer.CrmCustomerAccountData;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerDetailModel;
import com.welterex.tripleplay.models.CustomerDetails.CustomerBasicData;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetails;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.CustomerDetails.Documents;
import com.welterex.tripleplay.models.CustomerDetails.LocalReferenceDetails;
import com.welterex.tripleplay.models.CustomerDetails.OrderPaymentDetails;
import com.welterex.tripleplay.models.CustomerDetails.PassportDetails;
import com.welterex.tripleplay.models.Lead.CreatedByEmployee;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.Profile.ProfileData;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.welterex.tripleplay.models.city_and_area.AreaData;
import com.welterex.tripleplay.models.city_and_area.CityData;
import com.welterex.tripleplay.models.city_and_area.SubAreaData;
import com.example.ekycsdkdemo.mantra.model.ResponseModel;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import galbeza.framework.ListAdapters.CustomPagerAdapter;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

/**
 * Acts as the pager's fragment source (getFragmentItem, getPageTitle) and as its page-change
 * listener, so it hosts the pages and also drives their order.
 */
public class CustomerAgreementFormContainerActivity extends AppBaseActivity implements CustomPagerAdapter.PagerAdapterInterface, ViewPager.OnPageChangeListener{

    /**
     * Ordered pages of the form: index 0 is the basic page, index 1 the nationality page, and the
     * last index the other-detail page. Navigation, the Submit label and the submit trigger all
     * work from these positions. The list is only appended to.
     */
    private List<AppBaseFragment> fragmentList = new ArrayList<>();
    /**
     * Plans sent with the customer. loadBundle replaces it from the "planId" extra, and onCreate
     * replaces it with saved plans except in MY_CAF_EDIT mode. setCustomerDetails sends it only
     * when it is not empty.
     */
    private List<PlanData> planDataList = new ArrayList<>();
    private Button btnNext;
    private ViewPager viewPager;
    private CustomPagerAdapter customPagerAdapter;
    private BasicDetailFragment basicDetailFragment;
    private OtherNationalityDetailFragment otherNationalityDetailFragment;
    private AuthorizedSignatoryDetailFragment authorizedSignatoryDetailFragment;
    private OtherDetailFragment otherDetailFragment;
    /**
     * Shared by every page: the fragments receive this same instance and fill its basic profile,
     * which submitBtnClick later reads.
     */
    private CustomerAgreementModel customerAgreementModel;
    private UpdateCustomerData myCafData;
    /**
     * Boxed values read from extras in loadBundle. They are unboxed when compared with
     * AppConstants and when written back with putInt on submit.
     */
    private Integer fromScreen, leadId;
    /**
     * Saved response from the "customerJson" extra. When present, submitBtnClick reuses this same
     * object as the outgoing response, so its fields are overwritten in place.
     */
    private CustomerDetailsResponse customerJsonData;
    private CityData cityData;
    private AreaData areaData;
    private SubAreaData subAreaData;
    private PlanData planMetaInfo;
    private UidData uidData;
    private int customerTypeId;
    private ProfileData profileData;
    private CrmCustomerAccountData existingCustomerAccount;
    /**
     * Customer types sent as the customer-type field on submit. It is taken from extras, or from
     * the saved JSON when that holds a non-empty type list.
     */
    private List<CustomerAgreementModel> customerTypeList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_form_container);
        initToolBar(getResources().getString(R.string.customer_agreement_form));
        btnNext = (Button)findViewById(R.id.btn_next);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // The unchecked cast trusts the sender to have put a serializable List of
            // CustomerAgreementModel under this key. It can be replaced below by the saved JSON's
            // types.
            customerTypeList = (List<CustomerAgreementModel>) bundle.getSerializable("customerTypeList");
            customerJsonData = (CustomerDetailsResponse) bundle.getSerializable("customerJson");

            // The saved-JSON path only runs when the response and its customer details both exist;
            // otherwise the models from loadBundle are used unchanged.
            if(customerJsonData != null && customerJsonData.getCustomerDetails() != null) {
                CustomerDetails customerDetails = customerJsonData.getCustomerDetails();


                if (CollectionUtils.isNotEmpty(customerDetails.getCustomerType())) {
                    customerTypeList = new ArrayList<>();
                    customerTypeList.addAll(customerDetails.getCustomerType());

                    // Only the first type with its selected flag set is used; the break after
                    // setBasicProfile stops the loop, and that type becomes both customerTypeId
                    // and the shared model.
                    for (CustomerAgreementModel customerAgreementModel : customerTypeList) {
                        if(customerAgreementModel.isSelected()) {
                            customerTypeId = customerAgreementModel.getCustomerTypeId();
                            this.customerAgreementModel = customerAgreementModel;
                            // A fresh profile is built from the saved JSON and replaces whatever
                            // basic profile the selected type carried.
                            CustomerDetailModel customerDetailModel = new CustomerDetailModel();

                            if(customerDetails.getCustomerName() != null){
                                CustomerBasicData customerBasicData = customerDetails.getCustomerName();
                                customerDetailModel.setFirstName(customerBasicData.getFirstName());
                                customerDetailModel.setLastName(customerBasicData.getLastName());
                                customerDetailModel.setMiddleName(customerBasicData.getMiddleName());
                                customerDetailModel.setImageUrl(customerBasicData.getImageUrl());
                            }

                            if(customerJsonData.getResellerDetails() != null){
                                customerDetailModel.setResellerDetails(customerJsonData.getResellerDetails());
                            }

                            if(customerJsonData.getSalesmanImageUrl() != null){
                                customerDetailModel.setSalesmanImageUrl(customerJsonData.getSalesmanImageUrl());
                            }

                            if(customerDetails.getAuthorizedName() != null){
                                customerDetailModel.setFirstNameSig(customerDetails.getAuthorizedName().getFirstName());
                                customerDetailModel.setLastNameSig(customerDetails.getAuthorizedName().getLastName());
                                customerDetailModel.setMiddleNameSig(customerDetails.getAuthorizedName().getMiddleName());
                            }

                            if(customerDetails.getAutorizedDesignation() != null){
                                customerDetailModel.setDesignation(customerDetails.getAutorizedDesignation());
                            }


                            if(customerDetails.getCoordinatorName() != null){
                                customerDetailModel.setFirstNameOrg(customerDetails.getCoordinatorName().getFirstName());
                                customerDetailModel.setLastNameOrg(customerDetails.getCoordinatorName().getLastName());
                                customerDetailModel.setMiddleNameOrg(customerDetails.getCoordinatorName().getMiddleName());
                            }

                            customerDetailModel.setEmailId(customerDetails.getEmailId());
                            customerDetailModel.setMobileNumber(customerDetails.getMobile());
                            customerDetailModel.setAlternateMobileNumber(customerDetails.getAlternateMobile());
                            customerDetailModel.setFatherHusbandName(customerDetails.getFatherName());
                            customerDetailModel.setGender(customerDetails.getGender());
                            customerDetailModel.setNationality(customerDetails.getNationality());
                            // Stores the plan list held at this moment. If saved plans are loaded
                            // just below, planDataList points to a new list, and
                            // setCustomerDetails later puts that newer list back on the profile
                            // when it is not empty.
                            customerDetailModel.setPlanDataList(planDataList);
                            customerDetailModel.setPropertyType(customerDetails.getPropertyType());
                            customerDetailModel.setRegMobileNumber(customerDetails.getRegisteredNumber());
                            customerDetailModel.setDateOfBirth(customerDetails.getBirthDate());

                            // Each address falls back to the other. If the JSON has only an
                            // installation address, both billing and installation get it; with
                            // neither, both stay unset.
                            if(customerDetails.getBillingAddress() != null){
                                customerDetailModel.setBillingAddress(customerDetails.getBillingAddress());
                            }else if(customerDetails.getInstallationAddress() != null) {
                                customerDetailModel.setBillingAddress(customerDetails.getInstallationAddress());
                            }

                            if(customerDetails.getInstallationAddress() != null){
                                customerDetailModel.setInstallationAddress(customerDetails.getInstallationAddress());
                            }else if(customerDetails.getBillingAddress() != null) {
                                customerDetailModel.setInstallationAddress(customerDetails.getBillingAddress());
                            }

                            if(customerJsonData.getDocuments() != null){
                                Documents documents = customerJsonData.getDocuments();

                                if(CollectionUtils.isNotEmpty(documents.getAddressProof())){
                                    customerDetailModel.setAddressProofList(documents.getAddressProof());
                                }
                                if(CollectionUtils.isNotEmpty(documents.getIdProof())){
                                    customerDetailModel.setIdProofList(documents.getIdProof());
                                }
                            }

                            if(customerJsonData.getOrderPaymentDetails() != null){
                                OrderPaymentDetails orderPaymentDetails = customerJsonData.getOrderPaymentDetails();
                                customerDetailModel.setApplicationType(orderPaymentDetails.getApplicationType());
                                customerDetailModel.setServicesType(orderPaymentDetails.getServiceType());
                            }

                            if(customerJsonData.getBillDate() != null){
                                customerDetailModel.setBillDate(customerJsonData.getBillDate());
                            }

                            if(customerDetails.getCustomerGstNo() != null){
                                customerDetailModel.setCustomerGstNumber(customerDetails.getCustomerGstNo());
                            }

                            if(customerJsonData.getCrmCustomerDetails() != null){
                                customerDetailModel.setCrmCustomerDetails(customerJsonData.getCrmCustomerDetails());
                            }

                            if(customerDetails.getOntSerialNo() != null){
                                customerDetailModel.setOntSerialNumber(customerDetails.getOntSerialNo());
                            }

                            customerAgreementModel.setBasicProfile(customerDetailModel);
                            break;
                        }
                    }
                }
                // In MY_CAF_EDIT mode saved plans are ignored and the plans from the "planId"
                // extra stay. fromScreen is only assigned in loadBundle, and the comparison
                // unboxes it.
                if(fromScreen != AppConstants.FROM_SCREEN.MY_CAF_EDIT) {
                    if (CollectionUtils.isNotEmpty(customerDetails.getPlans())) {
                        planDataList = new ArrayList<>();
                        planDataList.addAll(customerDetails.getPlans());
                    }
                }
            }
        }

        // Pages are built only after the extras and saved JSON are processed, so each fragment
        // receives the final shared model and uidData.
        addFragments();
        setPagerAdapter();
        setOnClickListener(R.id.btn_next);
    }

    private void testAadhar() {
        AadharUtil.getInstance().initEKYC("123456789012",this);
    }
    /**
     * Handles only request code 7281. A result other than OK closes the form, and so does a
     * returned status other than "Y", after a toast. A "Y" status builds the pages and adapter
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 7281){
            if(resultCode == RESULT_OK){
                if(data!=null) {
                    ResponseModel aadhar = (ResponseModel) data.getSerializableExtra("RESULT");
                    AadharUtil.getInstance().printResponseModel(aadhar);
                    if (!aadhar.getStatus().equals("Y")) {
                        showToast(getString(R.string.invalid_aadhar));
                        finish();
                    } else {
                        new ByteArrayInputStream(aadhar.getKycInfo().getBytes());
                        addFragments();
                        setPagerAdapter();
                    }
                }
            }else {
                finish();
            }
        }

    }

    @Override
    protected void loadBundle(Bundle bundle) {
        // Extras are read by key. Several keys contain spaces ("from screen", "plan meta info",
        // "my caf object"), and submitBtnClick writes those same keys back for the next screen.
        leadId = bundle.getInt("leadId");
        existingCustomerAccount = (CrmCustomerAccountData) bundle.get("customerData");
        fromScreen = bundle.getInt("from screen");
        myCafData = (UpdateCustomerData) bundle.getSerializable("my caf object");
        planMetaInfo = (PlanData) bundle.getSerializable("plan meta info");
        customerAgreementModel = ((CustomerAgreementModel) bundle.getSerializable("customerType"));
        customerTypeId = bundle.getInt("customerTypeId");
        planDataList = (List<PlanData>) bundle.getSerializable("planId");
        uidData = ((UidData) bundle.getSerializable("uidData"));
        cityData = ((CityData) bundle.getSerializable("city_data"));
        areaData = ((AreaData) bundle.getSerializable("area_data"));
        subAreaData = ((SubAreaData) bundle.getSerializable("sub_area_data"));
        profileData = (ProfileData) bundle.getSerializable("salesman profile data");
         // In MY_CAF_EDIT mode the reseller details come from the my-caf object's customer JSON.
         // This needs both the "customerType" model with a basic profile and the "my caf object"
         // extra.
         if(fromScreen == AppConstants.FROM_SCREEN.MY_CAF_EDIT)
            customerAgreementModel.getBasicProfile().setResellerDetails(myCafData.getMetaInfo().getCustomerJson().getResellerDetails());
    }

    /**
     * Creates four pages around the shared model but adds either three or four of them. The basic
     * and other-detail pages also receive uidData.
     */
    private void addFragments() {
        basicDetailFragment = BasicDetailFragment.getInstance(customerAgreementModel, uidData);
        otherNationalityDetailFragment = OtherNationalityDetailFragment.getInstance(customerAgreementModel);
        authorizedSignatoryDetailFragment = AuthorizedSignatoryDetailFragment.getInstance(customerAgreementModel);
        otherDetailFragment = OtherDetailFragment.getInstance(customerAgreementModel, uidData);

        fragmentList.add(basicDetailFragment);
        fragmentList.add(otherNationalityDetailFragment);

        if(customerAgreementModel != null) {
            // The signatory page is added for every type other than "Individual". A
            // "Proprietorship" type already passes the first test. With a null model the type
            // check is skipped and three pages result.
            if (!customerAgreementModel.getType().equals("Individual") || customerAgreementModel.getType().equals("Proprietorship")) {
                fragmentList.add(authorizedSignatoryDetailFragment);
            }
        }

        fragmentList.add(otherDetailFragment);

    }

    private void setPagerAdapter() {
        customPagerAdapter = new CustomPagerAdapter<>(getSupportFragmentManager(), fragmentList, this);
        // The offscreen limit equals the page count, so every page stays alive. This keeps entered
        // data when Next or Back jumps two pages at once.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(customPagerAdapter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.btn_next:
                nextBtnHandling();
                break;
        }
    }

    /**
     * Validates the current page and moves forward. i is captured before any move, so the
     * last-page check below still sees the page the user was on.
     */
    private void nextBtnHandling() {
        int i = viewPager.getCurrentItem();

        if(i < fragmentList.size()) {
            if (fragmentList.get(i).validateAndSetData()) {
                // Indian customers skip the other-nationality page
                if (i == 0 && "Indian".equalsIgnoreCase(customerAgreementModel.getBasicProfile().getNationality())) {
                    // addFragments always adds at least three pages, so this branch jumps from 0
                    // to 2. With three pages that is the other-detail page; with four it is the
                    // signatory page.
                    if(fragmentList.size() > 2) {
                        viewPager.setCurrentItem(i + 2);
                    }else{
                        viewPager.setCurrentItem(i + 1);
                    }
                } else if(i < fragmentList.size()){
                    viewPager.setCurrentItem(i + 1);
                }
            }
        }

        // On the last page the forward move above has no effect because ViewPager clamps the
        // index. The page is validated again here, and only a passing result submits.
        if (i==fragmentList.size()-1) {
            if(fragmentList.get(i).validateAndSetData()){
                submitBtnClick();
            }
        }
    }

    /**
     * Builds the outgoing response from the shared model and starts the document-data screen with
     * it and the pass-through extras.
     */
    private void submitBtnClick() {
        Bundle bundle = new Bundle();
        // Reusing customerJsonData keeps saved fields such as documents and order payment details
        // that this screen does not edit.
        CustomerDetailsResponse customerDetailsResponse = customerJsonData != null ? customerJsonData : new CustomerDetailsResponse();


        // eKYC timestamp, transaction id, sign date and the profile's referral code are sent only
        // when uidData was supplied.
        if(uidData != null){
            customerDetailsResponse.setEkycTs(uidData.getEkycTs());
            customerDetailsResponse.setEkycTxnId(uidData.getEkycTxnId());
            customerDetailsResponse.setCafSignDate(uidData.getCafSignDate());
            customerDetailsResponse.setReferralCode(customerAgreementModel.getBasicProfile().getRefferal());

        }

        if(customerAgreementModel.getBasicProfile().getBillDate() != null){
            customerDetailsResponse.setBillDate(customerAgreementModel.getBasicProfile().getBillDate());
        }

        // The profile's CRM details replace those on the response, and the user id is then
        // overridden from the existing account when one was passed in.
        if(customerAgreementModel.getBasicProfile().getCrmCustomerDetails() != null){
            customerDetailsResponse.setCrmCustomerDetails(customerAgreementModel.getBasicProfile().getCrmCustomerDetails());

            if(existingCustomerAccount != null){
                customerDetailsResponse.getCrmCustomerDetails().setUserId(existingCustomerAccount.getUserId());
            }
        }


        CustomerDetails customerDetails = setCustomerDetails(customerAgreementModel);

        customerDetailsResponse.setResellerDetails(customerAgreementModel.getBasicProfile().getResellerDetails());
        customerDetailsResponse.setSalesmanImageUrl(customerAgreementModel.getBasicProfile().getSalesmanImageUrl());

        CreatedByEmployee createdByEmployee = new CreatedByEmployee();

        // The creating employee comes from the passed profile, else from the SalesmanProfileData
        // singleton. With neither, an empty employee is sent.
        if(profileData != null){
            createdByEmployee.setId(profileData.getId());
            createdByEmployee.setMobileNumber(profileData.getMobileNumber());
            createdByEmployee.setTripleplayEmployeeId(profileData.getTripleplayEmployeeId());
            createdByEmployee.setName(profileData.getName());

        }else if(SalesmanProfileData.getInstance() != null){
            createdByEmployee.setName(SalesmanProfileData.getInstance().getName());
            createdByEmployee.setTripleplayEmployeeId(SalesmanProfileData.getInstance().getTripleplayEmployeeId());
            createdByEmployee.setMobileNumber(SalesmanProfileData.getInstance().getMobileNumber());
            createdByEmployee.setId(SalesmanProfileData.getInstance().getId());
        }

        customerDetailsResponse.setEkycCreatedBySalesman(createdByEmployee);
        // Expects CRM details on the response, from the saved JSON or from the profile above,
        // because the sales representative name is written into them.
        customerDetailsResponse.getCrmCustomerDetails().setSalesRepresentative(customerDetailsResponse.getEkycCreatedBySalesman().getName());
        customerDetailsResponse.setCustomerDetails(customerDetails);

        if(customerJsonData != null && customerJsonData.getDocuments() != null){
            customerDetailsResponse.setDocuments(this.customerJsonData.getDocuments());
        }

        // putInt unboxes leadId and fromScreen. customerTypeId travels under "customerId", and the
        // shared model under "customerData".
        bundle.putInt("leadId", leadId);
        bundle.putSerializable("customerDetailsData", customerDetailsResponse);
        bundle.putInt("customerId", customerTypeId);
        bundle.putInt("from screen", fromScreen);
        bundle.putSerializable("plan meta info", planMetaInfo);
        bundle.putSerializable("my caf object", myCafData);
        bundle.putSerializable("customerData", customerAgreementModel);
        ActivityContainer.startActivity(this, AppConstants.FRAGMENT_TYPES.DOCUMENT_DATA, bundle);

    }

    /**
     * Maps the shared profile onto a new CustomerDetails and returns null when the model has no
     * basic profile. Optional parts are filled only when their source values are present.
     */
    private CustomerDetails setCustomerDetails(CustomerAgreementModel customerAgreementModel) {
        CustomerDetailModel customerDetailModel = customerAgreementModel.getBasicProfile();


        if(customerDetailModel == null)
            return null;

        CustomerDetails customerDetails = new CustomerDetails();
        customerDetails.setInstallationAddress(customerDetailModel.getInstallationAddress());
        customerDetails.setBillingAddress(customerDetailModel.getBillingAddress());
        customerDetails.setAadharNo(customerDetailModel.getAadharNumber());
        customerDetails.setBirthDate(customerDetailModel.getDateOfBirth());
        // The name object is whatever setFullName on the profile returns, not a getter result.
        customerDetails.setCustomerName(customerDetailModel.setFullName());
        customerDetails.setEmailId(customerDetailModel.getEmailId());
        customerDetails.setMobile(customerDetailModel.getMobileNumber());
        customerDetails.setAlternateMobile(customerDetailModel.getAlternateMobileNumber());
        customerDetails.setFatherName(customerDetailModel.getFatherHusbandName());
        customerDetails.setGender(customerDetailModel.getGender());
        customerDetails.setNationality(customerDetailModel.getNationality());
        customerDetails.setRegisteredNumber(customerDetailModel.getRegMobileNumber());
        customerDetails.setPropertyType(customerDetailModel.getPropertyType());

        customerDetails.setRegisteredNumber(customerDetailModel.getRegMobileNumber());
        customerDetails.setPropertyType(customerDetailModel.getPropertyType());
        // The whole type list is sent, with each entry's selected flag as it currently stands,
        // rather than only the chosen type.
        customerDetails.setCustomerType(customerTypeList);

        // Plans are sent only when present, and the same list is put back on the profile so both
        // point to the one sent.
        if(!CollectionUtils.isEmpty(planDataList)){
            customerDetails.setPlans(planDataList);
            customerDetailModel.setPlanDataList(planDataList);
        }

        // A passport number is what triggers the local-reference block; without it no passport or
        // local-reference details are sent.
        if(customerDetailModel.getPassportNumber() != null){
            setPassportDetails(customerDetailModel, customerDetails);
        }

        if(cityData != null){
            customerDetails.setCity(cityData);
        }

        if(areaData != null){
            customerDetails.setArea(areaData);
        }

        if(subAreaData != null){
            customerDetails.setSubArea(subAreaData);
        }

        setAuthorizedDetails(customerDetailModel, customerDetails);


        if(customerDetailModel.getCustomerGstNumber() != null){
            customerDetails.setCustomerGstNo(customerDetailModel.getCustomerGstNumber());
        }

        if(customerDetailModel.getOntSerialNumber() != null){
            customerDetails.setOntSerialNo(customerDetailModel.getOntSerialNumber());
        }

        return customerDetails;
    }

    /**
     * Designation gates the organisation fields: coordinator and authorized names are copied only
     * when a designation is set, whatever name parts the profile holds.
     */
    private void setAuthorizedDetails(CustomerDetailModel customerDetailModel, CustomerDetails customerDetails) {
        if(customerDetailModel.getDesignation() != null){
            customerDetails.setAutorizedDesignation(customerDetailModel.getDesignation());

            customerDetails.setCoordinatorName(customerDetailModel.setOrgFullName());
            customerDetails.setAuthorizedName(customerDetailModel.setAuthFullName());
        }
    }

    /**
     * Builds the passport record from number, validity, visa type and visa end date, then nests it
     * inside a local-reference record with that reference's address, PAN, name and phone.
     */
    private void setPassportDetails(CustomerDetailModel customerDetailModel, CustomerDetails customerDetails) {
        PassportDetails passportDetails = new PassportDetails(customerDetailModel.getPassportNumber(),
                customerDetailModel.getPassValidUpto(), customerDetailModel.getVizaType(), customerDetailModel.getVizaUpto());


        LocalReferenceDetails localReferenceDetails = new LocalReferenceDetails();

        localReferenceDetails.setPassportDetails(passportDetails);
        localReferenceDetails.setAddress(customerDetailModel.getLocRefAddress());
        localReferenceDetails.setPanNo(customerDetailModel.getLocRefPanNumber());
        localReferenceDetails.setName(customerDetailModel.setLocRefFullName());
        localReferenceDetails.setMobileNo(customerDetailModel.getLocRefPhoneNumber());

        customerDetails.setLocalReferenceDetails(localReferenceDetails);
    }

    @Override
    public Fragment getFragmentItem(int position, Object Items) {
        return fragmentList.get(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The button reads Submit only on the last index, matching the point where nextBtnHandling
        // calls submitBtnClick.
        if (position == fragmentList.size() - 1) {
            btnNext.setText("Submit");
        } else {
            btnNext.setText("Next");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Mirrors the forward skip. From index 2 with Indian nationality it returns straight to 0,
     * since there are always more than two pages. Other pages step back by one, and page 0 leaves
     * the activity normally.
     */
    @Override
    public void onBackPressed() {
        int i = viewPager.getCurrentItem();
        if(viewPager.getCurrentItem()>0) {
            if (i == 2 && "Indian".equalsIgnoreCase(customerAgreementModel.getBasicProfile().getNationality())) {
                if(fragmentList.size() > 2) {
                    viewPager.setCurrentItem(i - 2);
                }else {
                    viewPager.setCurrentItem(i - 1);
                }
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        }else {
            super.onBackPressed();
        }
    }

    /**
     * No page titles are supplied.
     */
    @Override
    public CharSequence getPageTitle(int position, Object Items) {
        return null;
    }


}
