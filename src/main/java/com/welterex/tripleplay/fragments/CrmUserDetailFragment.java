/*
 * Collects customer details for an enquiry and forwards them as a new Enquiry to the
 * service-and-plan screen; when the arguments hold an "enquiry", the form is prefilled for an
 * update. initViews reads the arguments first so setDefaultData can prefill, and starts the
 * asynchronous source-type request whose answer arrives in onPostExecute and fills the source
 * spinner. Address and reseller picks come back through onActivityResult and update the fields
 * that setDataToModel later reads. The next button runs isValid, then setDataToModel, which itself
 * calls submitBtnClick to navigate.
 */
package com.welterex.tripleplay.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.activities.AddressActivity;
import com.welterex.tripleplay.activities.ResellerListActivity;
import com.welterex.tripleplay.models.Company.AllCompany;
import com.welterex.tripleplay.models.Company.CompanyModel;
import com.welterex.tripleplay.models.Customer.request.Address;
import com.welterex.tripleplay.models.Lead.Enquiry;
import com.welterex.tripleplay.models.Login.SalesmanProfileData;
import com.welterex.tripleplay.models.ReasonData;
import com.welterex.tripleplay.models.ReasonResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.CollectionUtils;

public class CrmUserDetailFragment extends AppBaseFragment {
    private Enquiry customerData;
    /**
     * Non-null only when editing; its id and status are carried into the submitted Enquiry.
     */
    private Enquiry customerUpdateData;
    private String installAddress;
    private String billAddress;
    private String reason;
    public EditText etCustomerName;
    public EditText etComment;
    public EditText etPartner;
    public EditText etSeller;
    Address addressData;

    private CompanyModel companyModel;

    Address billData;

    CheckBox cb_address;

    private ReasonData reasonData;
    /**
     * Maps each reason text to its ReasonData; it is rebuilt on each non-empty response, and the
     * spinner items are taken from its keys.
     */
    private HashMap<String, ReasonData> reasonDataHashMap = new HashMap<>();
    private String gender;
    private String  nationality,resellerName;
    private static String INDIA = "India";
    /**
     * Zero until a reseller is picked or taken from the salesman profile; setDataToModel sends it
     * as it is.
     */
    private int resellerId;

    private Spinner mSpSourceType;
    private int mSelectedSourceType;
    private List<String> mSourceTypeItems = new ArrayList<>();
    private String mSelectedReason;
    private int fScreen;
    private ImageView reseller;

    public static CrmUserDetailFragment getInstance() {
        CrmUserDetailFragment cust = new CrmUserDetailFragment();
        return cust;
    }

    @Override
    public void initViews() {

        getValuesFromArguement();
        mSpSourceType = (Spinner) findView(R.id.sp_source_type);
        etCustomerName = (EditText) findView(R.id.et_name);
        etComment = (EditText) findView(R.id.et_comment);
        etPartner = (EditText) findView(R.id.et_partner);
        etSeller = (EditText) findView(R.id.et_reseller);
        cb_address= (CheckBox) findView(R.id.cb_address_same);
        checkButtonCheked(cb_address);
        reseller= (ImageView) findView(R.id.iv_reseller);
        setOnClickListener(R.id.btn_address, R.id.lay_location_inst, R.id.btn_next);
        // The spinner stays empty until this request returns, and reason and mSelectedReason stay
        // null until then, so a submit before that sends a null source type.
        getReasonList("SOURCE_TYPE");

        // A salesman without a fixed reseller picks one through the icon and ResellerListActivity;
        // otherwise the icon is hidden and the profile's reseller is used, so resellerName is set
        // before setDefaultData shows it.
        if (SalesmanProfileData.getInstance().getReseller()==null) {
            reseller.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent searchActivity= new Intent(getActivity(), ResellerListActivity.class);
                    startActivityForResult(searchActivity, AppConstants.REQUEST_CODES.RESELLER_LIST);
                }
            });
        } else {
            reseller.setVisibility(View.GONE);
            companyModel=SalesmanProfileData.getInstance().getReseller();
            resellerId= companyModel.getId();
            resellerName = companyModel.getName();
        }
        setDefaultData();
    }

    private void setDefaultData() {

        // Only the update case prefills; the installation address is kept both as text in
        // installAddress and as the Address object that setDataToModel sends.
        if (customerUpdateData != null) {
            etCustomerName.setText(customerUpdateData.getCustomerName());
            setEditText(R.id.et_mobile, customerUpdateData.getMobileNumber());
            setEditText(R.id.et_alterMobile, customerUpdateData.getTelephoneNumber());
            setEditText(R.id.et_address, customerUpdateData.getInstallationAddress().getAddressString());
            installAddress = customerUpdateData.getInstallationAddress().getAddressString();
            addressData=customerUpdateData.getInstallationAddress();
            setEditText(R.id.et_email, customerUpdateData.getEmailId());
            etComment.setText(customerUpdateData.getComment());
            etPartner.setText(customerUpdateData.getPartner());



        }
        if (!TextUtils.isEmpty(resellerName))
            setEditText(R.id.et_reseller, resellerName);

    }

    private void getValuesFromArguement() {
        Bundle extras = getArguments();
        fScreen = extras.getInt("from screen");
        // A missing "enquiry" leaves customerUpdateData null, which is the create case; the
        // arguments themselves must be present, and a missing "from screen" reads as 0.
        customerUpdateData = (Enquiry) extras.getParcelable("enquiry");
    }

    public void getReasonList(String sourceType) {
        String url = ApiRequestGenerator.getReasonsByType(sourceType);
        executeTask(AppConstants.TASK_CODES.GET_REASON_BY_TYPE, url);

    }

    @Override
    public void onPostExecute(Object parsedResponse, int responseCode, Object... params) {
        super.onPostExecute(parsedResponse, responseCode, params);
        if (responseCode == AppConstants.TASK_CODES.GET_REASON_BY_TYPE) {
            ReasonResponse response = (ReasonResponse) parsedResponse;
            // An error flag only shows the message and leaves the spinner as it was; a successful
            // but empty list still gets a spinner holding just Other.
            if (!response.getError()) {
                if (CollectionUtils.isNotEmpty(response.getData())) {
                    reasonDataHashMap = new HashMap<>();
                    for (ReasonData data : response.getData()) {
                        // Reasons with the same text keep only the last entry, since put replaces
                        // the earlier one.
                        reasonDataHashMap.put(data.getReason(), data);
                    }
                    setSpinnerForReasons();
                } else {
                    setSpinnerForReasons();
                    showToast(response.getMessage());
                }
            } else {
                showToast(response.getMessage());
            }
        }
    }

    private void setSpinnerForReasons() {
        // The map is replaced only by a non-empty response, so it is empty here when no reasons
        // have arrived, giving a spinner with Other only.
        if (reasonDataHashMap.isEmpty()) {
            List<String> data = new ArrayList<>();
            data.add("Other");
            setSpinner(mSpSourceType, data);
        } else {
            // Items follow HashMap key order, not the order of the response, and Other is appended
            // last; for reasons A and B the list could read B, A, Other.
            List<String> reasonArray = new ArrayList<>(reasonDataHashMap.keySet());
            reasonArray.add(reasonArray.size(), "Other");
            setSpinner(mSpSourceType, reasonArray);
        }
    }

    private void setSpinner(Spinner spinner, List<String> data) {
        setAdapter(spinner, data);
        // When editing, the stored source is selected, so submitting does not replace it.
        if (customerUpdateData != null && data.contains(customerUpdateData.getSourceType()))
            spinner.setSelection(data.indexOf(customerUpdateData.getSourceType()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every position, including 0, updates reason and mSelectedReason.
                reason = parent.getItemAtPosition(position).toString();
                // Null for the appended Other entry unless the response also contains a reason
                // named Other.
                reasonData = reasonDataHashMap.get(reason);
                mSelectedReason = parent.getItemAtPosition(position).toString();
                if(parent.getItemAtPosition(position).toString().equals("Other"))
                    showVisibility(R.id.ll_other_reason);
                else
                    hideVisibility(R.id.ll_other_reason);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setAdapter(Spinner spinner, List<String> data) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, data);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
    }

    private void initSourceTypeAdapter() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, mSourceTypeItems);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpSourceType.setAdapter(dataAdapter);
    }

    private void setOnSourceTypeSelectedListener() {
        mSpSourceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedSourceType = position;
                if (mSelectedSourceType == 7) {
                    showVisibility(R.id.ll_other_reason);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The bill address is copied from the installation address when the box is checked; picking a
     * new address afterwards does not change it.
     */
    private void checkButtonCheked(final CheckBox cb_address) {
        cb_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_address.isChecked()) {
                    billData = addressData;
                    setEditText(R.id.et_billadd,installAddress);
                } else {
                    setEditText(R.id.et_billadd, null);
                }
            }
        });
    }

    /**
     * Builds a fresh Enquiry from the current field values and navigates at the end, so callers
     * must run isValid first, as onClick does.
     */
    private void setDataToModel() {
        customerData = new Enquiry();
        if (customerUpdateData!= null) {
            customerData.setId(customerUpdateData.getId());
            customerData.setStatus(customerUpdateData.getStatus());
        }
        // Name, contact fields, comment and partner are read from the screen at submit time, not
        // from customerUpdateData, so edits made on screen are the ones sent.
        customerData.setCustomerName(getEditText(R.id.et_name));
        customerData.setEmailId(getEditText(R.id.et_email));
        customerData.setMobileNumber(getEditText(R.id.et_mobile));
        customerData.setTelephoneNumber(getEditText(R.id.et_alterMobile));
        customerData.setComment(getEditText(R.id.et_comment));
        customerData.setPartner(getEditText(R.id.et_partner));
        customerData.setInstallationAddress(addressData);
        customerData.setCreatedFrom("MOBILE");
        customerData.setSourceType(mSelectedReason);
        // The other-source text is sent whenever its field has text, even when a reason other than
        // Other is selected and the row is hidden.
        if(!TextUtils.isEmpty(getEditText(R.id.et_other_source)))
            customerData.setOtherSourceType(getEditText(R.id.et_other_source));
        customerData.setCreatedByEmployeeId(SalesmanProfileData.getInstance().getId());
        // Reseller id and name come from the salesman profile or from the last RESELLER_LIST
        // result.
        customerData.setResellerId(resellerId);
        customerData.setReseller(resellerName);

        submitBtnClick();

    }

    public boolean isValid() {
        if (TextUtils.isEmpty(getEditText(R.id.et_name))) {
            showToast(getResources().getString(R.string.error_no_name));
            return false;

        } else if (TextUtils.isEmpty(getEditText(R.id.et_mobile))) {
            showToast(getResources().getString(R.string.error_empty_mobile));
            return false;

        } else if (getEditText(R.id.et_mobile).length() > 0 && getEditText(R.id.et_mobile).length() != 10) {
            showToast(getResources().getString(R.string.error_invalid_mobile));
            return false;
        } else if (TextUtils.isEmpty(getEditText(R.id.et_address))) {
            showToast("Please Select Address");
            return false;
        }
        return true;
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_crm_user_detail;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent addressactivity = new Intent(getActivity(), AddressActivity.class);
        Bundle passAddressData = new Bundle();
        switch (v.getId()) {
            case R.id.btn_address:
            case R.id.lay_location_inst:
                // When an address is already shown, the current Address is sent under
                // "customerAddress"; otherwise the activity starts without it.
                if (!TextUtils.isEmpty(getEditText(R.id.et_address))) {
                    passAddressData.putSerializable("addressData", addressData);
                    addressactivity.putExtra("customerAddress", passAddressData);
                    startActivityForResult(addressactivity, AppConstants.REQUEST_CODES.REQUEST_CODE);
                } else
                    startActivityForResult(addressactivity, AppConstants.REQUEST_CODES.REQUEST_CODE);
                break;
            case R.id.btn_next: {
                if (isValid()) {
                    setDataToModel();
                }
                break;
            }
        }
    }

    /**
     * The enquiry travels under "customerData" together with a "from screen" value for the next
     * screen.
     */
    private void submitBtnClick() {
        Bundle dataBundle = new Bundle();
        dataBundle.putParcelable("customerData", customerData);
        // Only an update-funnel origin is forwarded unchanged; any other origin, including a
        // missing key read as 0, is sent as the create funnel.
        if(fScreen==AppConstants.FROM_SCREEN.UPDATE_FUNNEL)
            dataBundle.putInt("from screen", fScreen);
        else
        dataBundle.putInt("from screen", AppConstants.FROM_SCREEN.CREATE_FUNNEL);
        ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SERVICE_AND_PLAN_FRAGMENT, dataBundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case AppConstants.REQUEST_CODES.REQUEST_CODE:
                if (requestCode == AppConstants.REQUEST_CODES.REQUEST_CODE) {
                    // AddressActivity reports a picked address with result code 1
                    if (resultCode == AppConstants.RESULT_CODE.RESULT_DONE) {
                        // Without extras the method returns before the field is touched.
                        if (data.getExtras() == null) {
                            return;
                        }
                        addressData = (Address) data.getExtras().getSerializable("addressData");

                        if (addressData == null) {
                            return;
                        }
                        // The field shows getAddress() of the picked address; a result code other
                        // than done rewrites it with the current installAddress.
                        installAddress = addressData.getAddress();

                    }
                    setEditText(R.id.et_address, installAddress);
                }

                break;
            case AppConstants.REQUEST_CODES.RESELLER_LIST:
                // Only RESULT_OK is handled; the chosen company arrives under "allCompanies" and
                // replaces both the reseller name and id.
                if (resultCode == Activity.RESULT_OK) {
                    AllCompany allCompanies= (AllCompany) data.getExtras().getSerializable("allCompanies");
                    resellerName=allCompanies.getName();
                    resellerId=allCompanies.getId();
                    setEditText(R.id.et_reseller,resellerName);
                }
        }

    }

}
