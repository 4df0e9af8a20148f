/*
 * Edits the authorized signatory and organization names, plus the designation, held in a
 * CustomerAgreementModel's basic profile. getInstance stores the shared model, and initViews
 * copies the existing profile values into the fields. validateAndSetData checks the required
 * fields, then writes every field back into that same profile object, so the caller's model
 * carries the edits.
 */
package com.welterex.tripleplay.fragments;

import android.text.TextUtils;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerDetailModel;

public class AuthorizedSignatoryDetailFragment extends AppBaseFragment {
    CustomerAgreementModel customerAgreementModel;

    @Override
    public void initViews() {
        setDefaultData();
    }

    private void setDefaultData() {
        // Skips prefill when there is no model or profile. The two first names and the designation
        // are set even when null; middle and last names are set only when present.
        if (customerAgreementModel != null && customerAgreementModel.getBasicProfile()!=null){
            setEditText(R.id.et_first_name_sig, customerAgreementModel.getBasicProfile().getFirstNameSig());
            if (customerAgreementModel.getBasicProfile().getLastNameSig() != null) {
                setEditText(R.id.et_last_name_sig, customerAgreementModel.getBasicProfile().getLastNameSig());
            }
            if (customerAgreementModel.getBasicProfile().getMiddleNameSig() != null) {
                setEditText(R.id.et_middle_name_sig, customerAgreementModel.getBasicProfile().getMiddleNameSig());
            }
            setEditText(R.id.et_first_name_org, customerAgreementModel.getBasicProfile().getFirstNameOrg());
            if (customerAgreementModel.getBasicProfile().getLastNameOrg() != null) {
                setEditText(R.id.et_last_name_org, customerAgreementModel.getBasicProfile().getLastNameOrg());
            }
            if (customerAgreementModel.getBasicProfile().getMiddleNameOrg() != null) {
                setEditText(R.id.et_middle_name_org, customerAgreementModel.getBasicProfile().getMiddleNameOrg());
            }

            setEditText(R.id.et_designation_sig, customerAgreementModel.getBasicProfile().getDesignation());
        }


    }

    public static AuthorizedSignatoryDetailFragment getInstance(CustomerAgreementModel customerAgreementModel) {
        AuthorizedSignatoryDetailFragment authorizedSignatoryDetailFragment = new AuthorizedSignatoryDetailFragment();
        authorizedSignatoryDetailFragment.customerAgreementModel=customerAgreementModel;
        return authorizedSignatoryDetailFragment;
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_authorized_signatory_detail;
    }

    /**
     * Checks in a fixed order and stops at the first gap, so only one toast shows: signatory first
     * name, then designation, then organization first name. Middle and last names may be empty.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(getEditText(R.id.et_first_name_sig))) {
            showToast(getResources().getString(R.string.error_empty_first_name));
            return false;
        } else if (TextUtils.isEmpty(getEditText(R.id.et_designation_sig))) {
            showToast(getResources().getString(R.string.error_empty_designation));
            return false;
        } else if (TextUtils.isEmpty(getEditText(R.id.et_first_name_org))) {
            showToast(getResources().getString(R.string.error_empty_first_name)+" of organization");
            return false;
        }
        return true;
    }
    @Override
    public boolean validateAndSetData(){
        boolean isvalidate = isValid();
        if(!isvalidate){
            return false;
        }
        // Writing happens only after validation passes, so a failed check leaves the profile
        // unchanged.
        setDataToModel();
        return true;
    }

    /**
     * Assumes getBasicProfile() is non-null, which setDefaultData checks but this method does not.
     * Optional fields are written as whatever the views hold, so cleared text replaces earlier
     * values.
     */
    private void setDataToModel() {
        CustomerDetailModel basicProfile = customerAgreementModel.getBasicProfile();
        basicProfile.setFirstNameSig(getEditText(R.id.et_first_name_sig));
        basicProfile.setMiddleNameSig(getEditText(R.id.et_middle_name_sig));
        basicProfile.setLastNameSig(getEditText(R.id.et_last_name_sig));
        basicProfile.setFirstNameOrg(getEditText(R.id.et_first_name_org));
        basicProfile.setMiddleNameOrg(getEditText(R.id.et_middle_name_org));
        basicProfile.setLastNameOrg(getEditText(R.id.et_last_name_org));
        basicProfile.setDesignation(getEditText(R.id.et_designation_sig));
    }
}
