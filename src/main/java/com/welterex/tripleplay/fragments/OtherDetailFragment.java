/*
 * Fills the customer's addresses and identity numbers on the agreement form and writes them back
 * into the shared model's basic profile. getInstance must hand over the model and eKYC data before
 * the view is built, because initViews preloads the fields from them. The installation and billing
 * addresses are held in fields rather than read from the text boxes: each arrives from
 * AddressActivity through onActivityResult, and the same-address checkbox can tie billing to
 * installation. validateAndSetData changes the model only when isValid passes, then derives the
 * CRM details from the installation address.
 */
package com.welterex.tripleplay.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.activities.AddressActivity;
import com.welterex.tripleplay.models.Aadhar.UidData;
import com.welterex.tripleplay.models.CrmUserDetails.CrmCustomerDetails;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerAgreementModel;
import com.welterex.tripleplay.models.CustomerAgreement.CustomerDetailModel;

import galbeza.framework.utility.AppConstants;

/**
 * Last page of the customer agreement form: installation and billing address (AddressActivity),
 * registered mobile number, property type, Aadhaar number (fixed to the verified one when the
 * form comes from an Aadhaar eKYC), GST number and ONT serial number. They go into the basic
 * profile of the shared model, together with the customer's CRM details (kept from the CAF being
 * edited, or new), whose address is the installation address.
 */
public class OtherDetailFragment extends AppBaseFragment {

    /**
     * Set only by getInstance; when null, nothing is preloaded.
     */
    CustomerAgreementModel customerAgreementModel;
    private UidData uidData;
    private CheckBox cbAddressSame;
    /**
     * Null until preloaded or returned by AddressActivity; isValid refuses the form while it is
     * null.
     */
    private Address installationAddress;
    /**
     * May be the same object as installationAddress while the checkbox ties them together.
     */
    private Address billingAddress;
    /**
     * Kept from the edited CAF so that its other CRM fields survive; setDataToModel creates one
     * when it is null.
     */
    private CrmCustomerDetails crmCustomerDetails;

    public static OtherDetailFragment getInstance(CustomerAgreementModel customerAgreementModel, UidData uidData) {
        OtherDetailFragment otherDetailFragment = new OtherDetailFragment();
        otherDetailFragment.customerAgreementModel = customerAgreementModel;
        otherDetailFragment.uidData = uidData;
        return otherDetailFragment;
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_other_detail;
    }

    @Override
    public void initViews() {
        cbAddressSame = (CheckBox) findView(R.id.cb_address_same);
        setOnClickListener(R.id.et_installation_address, R.id.et_billing_address);
        cbAddressSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking copies the current installation address, which may still be null.
                // Unchecking drops the billing address and clears its field, so the user has to
                // pick one again before isValid passes.
                billingAddress = isChecked ? installationAddress : null;
                setEditText(R.id.et_billing_address, billingAddress != null ? billingAddress.getAddress() : null);
            }
        });
        // Runs after the listener is set, but it never changes the checkbox, so the listener does
        // not fire during preloading.
        setDefaultData();
    }

    /**
     * Runs when the pager builds the page, before the basic page replaces the basic profile, so a
     * CAF being edited keeps its addresses and CRM details.
     */
    private void setDefaultData() {
        if (customerAgreementModel != null && customerAgreementModel.getBasicProfile() != null) {
            CustomerDetailModel basicProfile = customerAgreementModel.getBasicProfile();
            installationAddress = basicProfile.getInstallationAddress();
            billingAddress = basicProfile.getBillingAddress();
            crmCustomerDetails = basicProfile.getCrmCustomerDetails();
            if (installationAddress != null) {
                setEditText(R.id.et_installation_address, installationAddress.getAddress());
            }
            if (billingAddress != null) {
                setEditText(R.id.et_billing_address, billingAddress.getAddress());
            }
            setTextToView(R.id.et_reg_mobile_number, basicProfile.getRegMobileNumber());
            setTextToView(R.id.et_property_type, basicProfile.getPropertyType());
            // The eKYC check below runs after this line, so a verified UID replaces any stored
            // Aadhaar number.
            setTextToView(R.id.et_aadhar_number, basicProfile.getAadharNumber());
            setTextToView(R.id.et_gst_number, basicProfile.getCustomerGstNumber());
            setTextToView(R.id.et_ont_serial_number, basicProfile.getOntSerialNumber());
        }
        if (uidData != null && !TextUtils.isEmpty(uidData.getUid())) {
            setEditText(R.id.et_aadhar_number, uidData.getUid());
            // Disabled so that the verified number cannot be edited. setDataToModel still reads it
            // through textOrNull.
            findView(R.id.et_aadhar_number).setEnabled(false);
        }
    }

    private void setTextToView(int viewId, String textToSet) {
        // Empty stored values leave the field unchanged, so it is not overwritten with blank text.
        if (!TextUtils.isEmpty(textToSet)) {
            setEditText(viewId, textToSet);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.et_installation_address:
                // Passes the current address so that AddressActivity opens prefilled and the user
                // edits it instead of starting over.
                startAddressActivity(installationAddress, 11);
                break;
            case R.id.et_billing_address:
                startAddressActivity(billingAddress, 2);
                break;
        }
    }

    /**
     * The address screen is prefilled with the address already chosen, if any.
     */
    private void startAddressActivity(Address address, int requestCode) {
        Intent intent = new Intent(getActivity(), AddressActivity.class);
        if (address != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressData", address);
            intent.putExtra("customerAddress", bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddressActivity answers with result code 1; anything else keeps the address chosen
        // before.
        if (resultCode != 1 || data == null || data.getExtras() == null) {
            return;
        }
        Address address = (Address) data.getExtras().getSerializable("addressData");
        // A result without an address leaves both addresses and their fields unchanged.
        if (address == null) {
            return;
        }
        if (requestCode == AppConstants.REQUEST_CODES.REQUEST_CODE) {
            installationAddress = address;
            setEditText(R.id.et_installation_address, address.getAddress());
            // Keeps the tie: while the box is checked, a new installation address also becomes the
            // billing address.
            if (cbAddressSame.isChecked()) {
                billingAddress = address;
                setEditText(R.id.et_billing_address, address.getAddress());
            }
        } else if (requestCode == AppConstants.REQUEST_CODES.REQ_DONE) {
            billingAddress = address;
            setEditText(R.id.et_billing_address, address.getAddress());
        }
    }

    /**
     * Checks run in form order and only the first failure is toasted. Property type, Aadhaar,
     * GST and ONT numbers are optional.
     */
    public boolean isValid() {
        if (installationAddress == null) {
            showToast(getResources().getString(R.string.intallation_address));
            return false;
        } else if (billingAddress == null) {
            showToast(getResources().getString(R.string.bill_address));
            return false;
        } else if (TextUtils.isEmpty(getEditText(R.id.et_reg_mobile_number))) {
            showToast(getResources().getString(R.string.error_empty_mobile));
            return false;
        } else if (getEditText(R.id.et_reg_mobile_number).length() != 10) {
            showToast(getResources().getString(R.string.error_invalid_mobile));
            return false;
        }
        return true;
    }

    @Override
    public boolean validateAndSetData() {
        // Validation comes first, so a failed check leaves the model exactly as it was.
        if (!isValid()) {
            return false;
        }
        setDataToModel();
        return true;
    }

    /**
     * Needs the basic profile, which the basic page sets before this last page is reached.
     */
    private void setDataToModel() {
        CustomerDetailModel basicProfile = customerAgreementModel.getBasicProfile();
        basicProfile.setInstallationAddress(installationAddress);
        basicProfile.setBillingAddress(billingAddress);
        // Stored as typed, untrimmed, unlike the optional fields below.
        basicProfile.setRegMobileNumber(getEditText(R.id.et_reg_mobile_number));
        basicProfile.setPropertyType(textOrNull(R.id.et_property_type));
        basicProfile.setAadharNumber(textOrNull(R.id.et_aadhar_number));
        basicProfile.setCustomerGstNumber(textOrNull(R.id.et_gst_number));
        basicProfile.setOntSerialNumber(textOrNull(R.id.et_ont_serial_number));

        if (crmCustomerDetails == null) {
            crmCustomerDetails = new CrmCustomerDetails();
        }
        // The CRM record takes its location from the installation address: city becomes the
        // service area and locality becomes location level 1. The billing address is not used
        // here.
        crmCustomerDetails.setHouseNo(installationAddress.getFlatNum());
        crmCustomerDetails.setServiceArea(installationAddress.getCity());
        crmCustomerDetails.setLocationLevel1(installationAddress.getLocality());
        crmCustomerDetails.setPinCode(installationAddress.getPinCode());
        crmCustomerDetails.setAddress(installationAddress.getAddress());
        basicProfile.setCrmCustomerDetails(crmCustomerDetails);
    }

    private String textOrNull(int id) {
        // Trimming first means blank input such as "   " is stored as null rather than as spaces,
        // so an unfilled optional field is saved as absent.
        String text = getEditText(id).trim();
        return TextUtils.isEmpty(text) ? null : text;
    }
}
