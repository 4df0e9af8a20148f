/*
 * Collects passport, visa and local-reference details for a customer of another nationality and
 * writes them into the CustomerAgreementModel handed to getInstance. Tapping either validity field
 * opens a date picker that fills it. Tapping the installation-address row starts AddressActivity
 * for a result, and onActivityResult stores the returned Address and shows its text. The host
 * calls validateAndSetData, which runs isValid first and copies the fields plus the stored address
 * into the model's basic profile only when every check passes.
 */
package com.welterex.tripleplay.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.AppUtil;
import com.welterex.tripleplay.activities.AddressActivity;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerDetailModel;

import galbeza.framework.utility.AppConstants;

public class OtherNationalityDetailFragment extends AppBaseFragment {


    /**
     * Set only through getInstance and kept as a field rather than in the arguments;
     * setDataToModel writes into its basic profile in place, so it must be non-null before
     * validateAndSetData runs.
     */
    CustomerAgreementModel customerAgreementModel;
    private EditText etPassportUpto;
    private EditText etVizaUpto;
    private String installAddress;
    private String billAddress;
    /**
     * Last Address returned under the billing request code; billAddress holds its text for
     * display.
     */
    Address billData;
    /**
     * Last Address returned from AddressActivity for the installation address; it is sent back
     * when the picker is reopened and stored as the local-reference address.
     */
    Address addressData;

    public static OtherNationalityDetailFragment getInstance(CustomerAgreementModel customerAgreementModel) {
        OtherNationalityDetailFragment fragment = new OtherNationalityDetailFragment();
        fragment.customerAgreementModel = customerAgreementModel;
        return fragment;
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_other_nationality_detail;
    }
    @Override
    public void initViews() {
        etPassportUpto = (EditText) findView(R.id.et_passport_valid_upto);
        etVizaUpto = (EditText) findView(R.id.et_viza_upto);

        setOnClickListener(R.id.et_passport_valid_upto, R.id.et_viza_upto,R.id.rl_installaton_address);
    }

    @Override
    public void onClick(View view) {
        // The intent and bundle are built on every click, but only the address-row case uses them.
        Intent intent = new Intent(getActivity(), AddressActivity.class);
        Bundle bundle = new Bundle();

        super.onClick(view);
        switch (view.getId()) {
            case R.id.et_passport_valid_upto:
                // The picker writes the chosen date into the field itself, formatted without time;
                // the same call serves the visa field below.
                AppUtil.getDate(getActivity(), etPassportUpto, AppUtil.DATE_FORMAT_WITH_OUT_TIME, false, false);
                break;
            case R.id.et_viza_upto:
                AppUtil.getDate(getActivity(), etVizaUpto, AppUtil.DATE_FORMAT_WITH_OUT_TIME, false, false);
                break;

            case R.id.rl_installaton_address:
                // Pass the current address along only when one has already been entered
                if (!TextUtils.isEmpty(getEditText(R.id.et_address_nationality))){
                    // The previous Address travels in a nested bundle under "customerAddress" so
                    // AddressActivity can start prefilled; with an empty field it starts blank.
                    bundle.putSerializable("addressData", addressData);
                    intent.putExtra("customerAddress", bundle);
                    startActivityForResult(intent,AppConstants.REQUEST_CODES.REQUEST_CODE);
                } else {
                    startActivityForResult(intent,AppConstants.REQUEST_CODES.REQUEST_CODE);
                }

                break;
        }
    }

    public boolean isValid() {

        // Checks run in screen order and return at the first failure, so only one toast is shown
        // per attempt.
        if (TextUtils.isEmpty(getEditText(R.id.et_passport_num))) {
            showToast(getResources().getString(R.string.error_empty_passport_num));
            return false;

        }

        if (TextUtils.isEmpty(getEditText(R.id.et_passport_valid_upto))) {
            showToast(getResources().getString(R.string.error_empty_passport_valid_upto));
            return false;
        }

        if (TextUtils.isEmpty(getEditText(R.id.et_viza_type))) {

            showToast(getResources().getString(R.string.error_empty_viza_type));
            return false;
        }

        if (TextUtils.isEmpty(getEditText(R.id.et_viza_upto))) {

            showToast(getResources().getString(R.string.error_empty_viza_upto));
            return false;
        }

        if (TextUtils.isEmpty(getEditText(R.id.et_first_name_natinality))) {
            showToast(getResources().getString(R.string.error_empty_first_name));
            return false;

        }

        if (TextUtils.isEmpty(getEditText(R.id.et_mobile_number_nationality))) {

            showToast(getResources().getString(R.string.error_empty_mobile));
            return false;
        }


        // The empty check above has already returned, so this branch always runs and the method
        // passes only when the number has exactly ten characters; for example "98765" has length 5
        // and shows error_invalid_mobile.
        if (getEditText(R.id.et_mobile_number_nationality).length() > 0) {
            if (getEditText(R.id.et_mobile_number_nationality).length() == 10) {
                return true;
            } else {
                showToast(getResources().getString(R.string.error_invalid_mobile));
                return false;
            }
        }

        return true;

    }

    @Override
    public boolean validateAndSetData() {
        if (!isValid()){
            return false;
        }
        setDataToModel();
        return true;
    }

    /**
     * Middle name, last name and PAN are copied without any check and may be empty; the address is
     * whatever AddressActivity last returned, or null if nothing was picked.
     */
    private void setDataToModel() {
        CustomerDetailModel basicProfile = customerAgreementModel.getBasicProfile();
        basicProfile.setPassportNumber(getEditText(R.id.et_passport_num));
        basicProfile.setPassValidUpto(getEditText(R.id.et_passport_valid_upto));
        basicProfile.setVizaType(getEditText(R.id.et_viza_type));
        basicProfile.setVizaUpto(getEditText(R.id.et_viza_upto));
        basicProfile.setLocRefFirstName(getEditText(R.id.et_first_name_natinality));
        basicProfile.setLocRefMiddleName(getEditText(R.id.et_middle_name_natinality));
        basicProfile.setLocRefLastName(getEditText(R.id.et_last_name_natinality));
        basicProfile.setLocRefPanNumber(getEditText(R.id.et_pan_number_nationality));
        basicProfile.setLocRefPhoneNumber(getEditText(R.id.et_mobile_number_nationality));
        basicProfile.setLocRefAddress(addressData);




    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.REQUEST_CODES.REQUEST_CODE) {
            if (resultCode == AppConstants.RESULT_CODE.RESULT_DONE) {

                // A RESULT_DONE intent without extras or without an address leaves the stored
                // address and the field unchanged.
                if (data.getExtras() == null) {
                    return;
                }
                addressData = (Address) data.getExtras().getSerializable("addressData");

                if (addressData == null) {
                    return;
                }

                installAddress = addressData.getAddress();

            }

            // For this request code the field is rewritten even when the result is not
            // RESULT_DONE, using the previously stored installAddress, which is null until a first
            // successful pick.
            setEditText(R.id.et_address_nationality, installAddress);
        } else  if (requestCode == AppConstants.REQUEST_CODES.REQ_DONE) {
            if (resultCode == AppConstants.RESULT_CODE.RESULT_DONE) {

                if (data.getExtras() == null) {
                    return;
                }
                billData = (Address) data.getExtras().getSerializable("addressData");

                if (billData == null) {
                    return;
                }

                billAddress = billData.getAddress();

            }

            setEditText(R.id.et_billing_address, billAddress);
        }

    }


}
