/*
 * Collects a customer's details on one form and sends them either as a new-customer request or as
 * an update, depending on whether the arguments carried an existing record. initViews wires the
 * checkboxes and buttons, reads plan ids and customer type from the arguments, and prefills the
 * form through setCustomerDetails, which also switches the fragment into update mode. On submit,
 * isValid checks the fields, setValues copies them into fields, and postCustomerData or
 * updateCustomer builds the request and runs it with executeTask, whose result onPostExecute
 * routes by task code. Addresses are picked in AddressActivity and come back through
 * onActivityResult, which stores the Address objects the requests carry.
 */
package com.welterex.tripleplay.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.activities.AddressActivity;
import com.welterex.tripleplay.activities.MainActivity;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.Customer.request.RequestData;
import com.welterex.tripleplay.models.Customer.response.CustomerResponse;
import com.welterex.tripleplay.models.Profile.MetaInfo;
import com.welterex.tripleplay.models.Services.PlanData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerResponse;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateRequestData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Util;

public class CustomerFragment extends AppBaseFragment {

    /**
     * Joint-applicant checkbox and the "billing same as installation" checkbox, found in
     * initViews.
     */
    CheckBox cb_jName,cb_address;
    /**
     * Snapshot of the form text, taken by setValues just before each request; jName and jRelation
     * are null when there is no joint applicant, and installAddress and billAddress hold the last
     * text returned from AddressActivity.
     */
    String name, mobile, email, addName, alternateMobile, designation,
            companyName, companyAddress, gst, jName,jRelation,billAddress,installAddress;
    /**
     * Comes from the customerTypeId argument, or becomes 1 when prefilled data has any company
     * detail; 1 makes company name and address required in isValid.
     */
    Integer customerTypeId;
    /**
     * Signature url of a prefilled record, sent only with updates.
     */
    String signatureUrl;
    /**
     * Installation and billing addresses, filled from AddressActivity results or prefilled data;
     * billData is also copied from addressData when the same-address box is checked.
     */
    Address addressData, billData;
    RequestData customerRequest;
    /**
     * Plan ids sent only with new customers; getPlanId appends without clearing, so each call adds
     * the ids again.
     */
    List<Integer> planId = new ArrayList<>();
    /**
     * Set from a prefilled record for updates, or from the create response before it is handed to
     * the signature screen.
     */
    Integer customerId;
    /**
     * updateCustomerFlag becomes true once setData applies a prefilled record, and decides whether
     * submit updates or creates.
     */
    boolean jointApplicantFlag, updateCustomerFlag;
    /**
     * Meta info of the prefilled record, kept so updateCustomer can pass it along with the edited
     * company fields.
     */
    MetaInfo metaInfo;

    /**
     * Calls setValues first so the request reflects the current fields, then sends plan ids and
     * company meta info; the reply arrives in onPostExecute under POST_CUSTOMER_DATA.
     */
    private void postCustomerData() {
        setValues();
        MetaInfo metaInfo=new MetaInfo(companyName,companyAddress,gst);

        customerRequest = new RequestData(
                name, addName, jName, jRelation, addressData, billData,
                mobile, alternateMobile, email, designation, planId);
        customerRequest.setMetaInfo(metaInfo);
        executeTask(AppConstants.TASK_CODES.POST_CUSTOMER_DATA, ApiRequestGenerator.postCustomerData(customerRequest));
    }

    /**
     * Turns the serializable PlanData list stored under "planId" into ids; a missing list leaves
     * planId empty.
     */
    private void getPlanId() {
        List<PlanData> planData = (List<PlanData>) getArguments().getSerializable("planId");
        if (planData != null) {
            for (PlanData p : planData) {
                planId.add(p.getId());
            }
        }
    }

    /**
     * Uses the same field snapshot as creation, but passes null for plans and wraps the request
     * with the stored customer id and signature url.
     */
    private void updateCustomer() {
        setValues();

        // The meta info loaded with the record goes in with the edited values; it is null when the
        // record had none.
        MetaInfo metaInfo=new MetaInfo(companyName,companyAddress,gst,this.metaInfo);

        customerRequest = new RequestData(
                name, addName, jName, jRelation, addressData, billData,
                mobile, alternateMobile, email, designation, null);

        UpdateRequestData updateCustomer = new UpdateRequestData(
                customerRequest, customerId, signatureUrl);
        updateCustomer.setMetaInfo(metaInfo);

        executeTask(AppConstants.TASK_CODES.UPDATE_CUSTOMER, ApiRequestGenerator.updateCustomer(updateCustomer));
    }

    /**
     * A null response shows the generic error and stops; otherwise the response is cast by task
     * code, and one flagged as an error shows its server message instead of continuing.
     */
    @Override
    public void onPostExecute(Object response, int requestType, Object... params) {
        super.onPostExecute(response, requestType, params);
        if (response == null) {
            showToast(getString(R.string.error));
            return;
        }

        switch (requestType) {
            // new customer created
            case AppConstants.TASK_CODES.POST_CUSTOMER_DATA:
                CustomerResponse customerResponse = (CustomerResponse) response;
                if (!customerResponse.getError()) {
                    onResponseReceived(customerResponse);
                } else {
                    showToast(customerResponse.getMessage());
                }
                break;

            // existing customer updated
            case AppConstants.TASK_CODES.UPDATE_CUSTOMER:
                UpdateCustomerResponse updateCustomerResponse = (UpdateCustomerResponse) response;
                if (!updateCustomerResponse.getError()) {
                    onSuccessfullyUpdation(updateCustomerResponse);
                } else {
                    showToast(updateCustomerResponse.getMessage());
                }
                break;
        }

    }

    /**
     * On success, returns to MainActivity with the back stack cleared and finishes the host
     * activity; a response without data stops here.
     */
    private void onSuccessfullyUpdation(UpdateCustomerResponse response) {
        if (response == null) {
            showToast(response.getMessage());
        }
        if (response.getData() == null) {
            return;
        }
        clearBackStackAndStartNextActivity(MainActivity.class, true);
        getActivity().finish();
    }

    /**
     * Shows the server message, then hands the new customer id and the request just sent to the
     * signature screen and finishes this activity.
     */
    private void onResponseReceived(CustomerResponse response) {
        if (response != null) {
            final List<UpdateCustomerData> lead = response.getData();
            showToast(response.getMessage());
            if (lead == null) {
                return;
            }
            // Only the last entry's id is kept; data with ids 7 then 9 leaves customerId at 9.
            for (UpdateCustomerData l : lead) {
                customerId = l.getId();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("customerId", customerId);
            bundle.putSerializable("customerData", customerRequest);
            ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SIGNATURE, bundle);
            getActivity().finish();
        } else {
            showToast(response.getMessage());
        }
    }

    /**
     * Submit sends only when isValid passes. Each address button opens AddressActivity; when its
     * text field already has text, the stored Address goes along under customerAddress so it can
     * be edited. The request code tells onActivityResult which address came back.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent address = new Intent(getActivity(), AddressActivity.class);
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.submit:
                if (isValid()) {
                    if(updateCustomerFlag){
                        updateCustomer();
                    }
                    else {
                        postCustomerData();
                    }
                }
                break;
            case R.id.btn_address:
                if (!TextUtils.isEmpty(getEditText(R.id.et_address))) {
                    bundle.putSerializable("addressData", addressData);
                    address.putExtra("customerAddress", bundle);
                    startActivityForResult(address, AppConstants.REQUEST_CODES.REQUEST_CODE);
                } else {
                    startActivityForResult(address, AppConstants.REQUEST_CODES.REQUEST_CODE);
                }
                break;
            case R.id.btn_billadd:
                if (!TextUtils.isEmpty(getEditText(R.id.et_billadd))) {
                    bundle.putSerializable("addressData", billData);
                    address.putExtra("customerAddress", bundle);
                    startActivityForResult(address, AppConstants.REQUEST_CODES.REQ_DONE);
                } else {
                    startActivityForResult(address, AppConstants.REQUEST_CODES.REQ_DONE);
                }
                break;
        }
    }

    /**
     * For either request code, a RESULT_DONE result replaces the stored Address and its text, and
     * the field is then set from the stored text, so any other result code rewrites the field with
     * the earlier value. Missing extras or a missing address return before the field is touched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 11: installation address, 2: billing address
        if (requestCode == AppConstants.REQUEST_CODES.REQUEST_CODE) {
            if (resultCode == AppConstants.RESULT_CODE.RESULT_DONE) {
                if (data.getExtras() == null)
                    return;

                addressData = (Address) data.getExtras().getSerializable("addressData");

                if (addressData == null)
                    return;
                installAddress=addressData.getAddress();
            }
            setEditText(R.id.et_address, installAddress);
        }

        else if (requestCode == AppConstants.REQUEST_CODES.REQ_DONE) {
            if (resultCode == AppConstants.RESULT_CODE.RESULT_DONE) {
                if (data.getExtras() == null)
                    return;

                billData = (Address) data.getExtras().getSerializable("addressData");

                if (billData == null)
                    return;
                billAddress=billData.getAddress();
            }
            setEditText(R.id.et_billadd, billAddress);
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, showing one toast. Mobile needs
     * at least 10 characters, so 9 digits fails; email and alternate mobile may be empty but, when
     * filled, must be a valid email or at least 10 characters. Joint fields come next, then
     * company fields for type 1, and only when all applicable checks pass is true returned.
     */
    private boolean isValid() {
        String mobile = getEditText(R.id.et_mobile);

        if (TextUtils.isEmpty( getEditText(R.id.et_name))) {
            showToast(getString(R.string.full_name));
        } else if (TextUtils.isEmpty( getEditText(R.id.et_addName))) {
            showToast(getString(R.string.additionalName));
        } else if (TextUtils.isEmpty( getEditText(R.id.et_address))) {
            showToast(getString(R.string.intallation_address));
        } else if (TextUtils.isEmpty( getEditText(R.id.et_billadd))) {
            showToast(getString(R.string.bill_address));
        } else if (TextUtils.isEmpty( getEditText(R.id.et_mobile)) || mobile.length() < 10) {
            showToast(getString(R.string.correct_mobile_number));
        } else if (!Util.isValidEmail(getEditText(R.id.et_email)) && getEditText(R.id.et_email).length() > 0) {
            showToast(getString(R.string.incorrect_email));
        } else if (getEditText(R.id.et_alterMobile).length() < 10 && getEditText(R.id.et_alterMobile).length() > 0) {
            showToast(getString(R.string.incorrect_alternate_no));
        } else if(isJointApplicantValid()){

            // corporate customers also need company details
            if (customerTypeId == 1) {
                return checkCompanyDetails();
            }
            return true;
        }

        return false;
    }

    /**
     * Joint name and relation are required only while the joint-applicant box is checked.
     */
    private boolean isJointApplicantValid() {
        if(jointApplicantFlag)
        {
            if (TextUtils.isEmpty( getEditText(R.id.et_jName))) {
                showToast(getString(R.string.incorrect_jointName));
            }
            else if (TextUtils.isEmpty( getEditText(R.id.et_relation))) {
                showToast(getString(R.string.enter_relation));
            }
            else {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Requires company name and address; GST is optional.
     */
    private boolean checkCompanyDetails() {
        if (TextUtils.isEmpty( getEditText(R.id.et_companyName))) {
            showToast(getString(R.string.Company_name));
        } else if (TextUtils.isEmpty( getEditText(R.id.et_companyAddress))) {
            showToast(getString(R.string.companyAddress));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Copies each text field right before a request is built; joint values follow the current
     * checkbox state, so unchecking sends null name and relation even if text remains.
     */
    void setValues() {
        mobile = getEditText(R.id.et_mobile);
        name = getEditText(R.id.et_name);
        email = getEditText(R.id.et_email);
        addName = getEditText(R.id.et_addName);
        alternateMobile = getEditText(R.id.et_alterMobile);
        designation = getEditText(R.id.et_designation);
        companyName = getEditText(R.id.et_companyName);
        companyAddress = getEditText(R.id.et_companyAddress);
        gst = getEditText(R.id.et_gst);
        setJointApplicantValues(jointApplicantFlag);
    }


    /**
     * Looks for a stored record under userDetails, then customerCafData, and applies each entry
     * with setData in order, so with several entries the later ones overwrite the fields they set.
     */
    private void setCustomerDetails() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        List<UpdateCustomerData> customer = (List<UpdateCustomerData>) bundle.getSerializable("userDetails");
        if(customer==null){
            customer=(List<UpdateCustomerData>) bundle.getSerializable("customerCafData");
        }

        if(customer!=null){
            for (UpdateCustomerData data : customer) {
                setData(data);
            }
        }
    }

    /**
     * Fills the form from a stored record, shows the joint and company sections when their values
     * exist, and keeps the id, signature url and meta info that updateCustomer needs.
     */
    private void setData(UpdateCustomerData data) {
        updateCustomerFlag=true;
        if (data.getName() != null) {
            setEditText(R.id.et_name,data.getName());
        }
        if (data.getJointName() != null) {
            // When this changes the box's state, the listener registered in initViews sets
            // jointApplicantFlag, so the joint fields are validated and sent.
            cb_jName.setChecked(true);
            showVisibility(R.id.ll_jName);
            setEditText(R.id.et_jName,data.getJointName());

        }
        if (data.getJointRelation() != null) {
            showVisibility(R.id.ll_relation);
            setEditText(R.id.et_relation,data.getJointRelation());

        }
        if (data.getAdditionalName() != null) {
            setEditText(R.id.et_addName,data.getAdditionalName());
        }
        if (data.getInstallationAddress() != null) {
            setEditText(R.id.et_address,data.getInstallationAddress().getAddress());
            addressData=data.getInstallationAddress();
        }
        if (data.getBillingAddress() != null) {
            // Checking the same-address box runs its listener, which writes installAddress into
            // the billing field, so the billing text and data are set after the check to keep the
            // record's values.
            if(data.getInstallationAddress().getAddress().equals(data.getBillingAddress().getAddress())){
                cb_address.setChecked(true);
                setEditText(R.id.et_billadd,data.getBillingAddress().getAddress());
                billData=data.getBillingAddress();
            }
            else {
                setEditText(R.id.et_billadd,data.getBillingAddress().getAddress());
                billData=data.getBillingAddress();
            }
        }
        if (!TextUtils.isEmpty(data.getPhoneNumber())) {
            setEditText(R.id.et_mobile,data.getPhoneNumber());
        }
        if (!TextUtils.isEmpty(data.getAltPhoneNumber())) {
            setEditText(R.id.et_alterMobile,data.getAltPhoneNumber());
        }
        if (!TextUtils.isEmpty(data.getEmail())) {
            setEditText(R.id.et_email,data.getEmail());
        }
        if (!TextUtils.isEmpty(data.getDesignation())) {
            setEditText(R.id.et_designation,data.getDesignation());
        }

        // Both are kept for updateCustomer.
        customerId=data.getId();
        signatureUrl=data.getSignatureUrl();
        setCompanyDetails(data.getMetaInfo());
    }

    /**
     * Keeps the record's meta info for updateCustomer and fills whichever company fields have
     * text, showing the company section.
     */
    private void setCompanyDetails(MetaInfo metaInfo) {
        if(metaInfo==null){
            return;
        }
        this.metaInfo=metaInfo;

        // any company detail marks the customer as corporate (type 1)
        if(!TextUtils.isEmpty(metaInfo.getCompanyName()) && !Objects.equals(metaInfo.getCompanyName(),"")){
            customerTypeId=1;
            showVisibility(R.id.ll_companyDetails);
            setEditText(R.id.et_companyName,metaInfo.getCompanyName());
        }
        if(!TextUtils.isEmpty(metaInfo.getCompanyAddress()) && !Objects.equals(metaInfo.getCompanyAddress(),"")){
            customerTypeId=1;
            showVisibility(R.id.ll_companyDetails);
            setEditText(R.id.et_companyAddress,metaInfo.getCompanyAddress());
        }
        if(!TextUtils.isEmpty(metaInfo.getGst())&& !Objects.equals(metaInfo.getGst(),"")){
            customerTypeId=1;
            showVisibility(R.id.ll_companyDetails);
            setEditText(R.id.et_gst,metaInfo.getGst());
        }
    }

    private void setJointApplicantValues(Boolean jointApplicantFlag) {
        if (jointApplicantFlag) {
            jName = getEditText(R.id.et_jName);
            jRelation = getEditText(R.id.et_relation);
        } else {
            jRelation = null;
            jName = null;
        }
    }

    /**
     * Bundle.getInt returns 0 when the key is absent, so the company section stays hidden unless
     * the type is 1.
     */
    private void getCustomerTypeId() {
        Bundle bundle=getArguments();
        if(bundle!=null){
            customerTypeId= bundle.getInt("customerTypeId");
            if(customerTypeId==1) {
                showVisibility(R.id.ll_companyDetails);
            }
        }
    }

    /**
     * Checking copies the installation Address and its last picked text into billing; unchecking
     * clears only the text field and leaves billData unchanged.
     */
    private void checkButtonCheked(final CheckBox cb_address) {

        cb_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_address.isChecked()) {
                    billData=addressData;
                    setEditText(R.id.et_billadd,installAddress);
                } else {
                    setEditText(R.id.et_billadd,null);
                }
            }
        });
    }

    /**
     * Listeners are registered before setCustomerDetails so prefilling, which checks boxes, runs
     * the same handlers a tap would; getCustomerTypeId runs before prefilling, so a type set from
     * company details replaces the argument.
     */
    @Override
    public void initViews() {

        initActivityToolBar(getString(R.string.customer_details));

        setOnClickListener(new int[]{R.id.submit, R.id.btn_address, R.id.btn_billadd});

        cb_jName = (CheckBox) findView(R.id.cb_isJoint);
        cb_address = (CheckBox) findView(R.id.cb_address_same);

        cb_jName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_jName.isChecked()) {
                    showVisibility(R.id.ll_jName, R.id.ll_relation);
                    jointApplicantFlag = true;
                } else {
                    hideVisibility(R.id.ll_jName, R.id.ll_relation);
                    jointApplicantFlag = false;
                }
            }
        });

        checkButtonCheked(cb_address);
        getPlanId();
        getCustomerTypeId();

        setCustomerDetails();
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_customer;
    }
}
