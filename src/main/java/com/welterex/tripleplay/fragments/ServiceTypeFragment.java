/*
 * Takes a CustomerDetailsResponse from the arguments, lets the user choose a service type and
 * enter a deposit and referral code, then opens the signature screen. getCustomerDetails must run
 * before setPrefilledData, which shows the stored service type and a positive deposit. The spinner
 * listener keeps the chosen label text in serviceType. The Next click checks it and the deposit,
 * writes them into the same response object, and puts it back into the argument bundle for the
 * next screen.
 */
package com.welterex.tripleplay.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.models.CustomerDetails.CustomerDetailsResponse;
import com.welterex.tripleplay.models.CustomerDetails.ServiceDetails;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.utility.AppConstants;

public class ServiceTypeFragment extends AppBaseFragment {

    private RadioGroup rgServiceType;
    /**
     * Holds the label text, not an id. It is set by the spinner, by the prefill, or by the radio
     * listener in setServiceType.
     */
    private String serviceType;
    private Spinner mSpServiceType;
    private List<String> mServiceTypeItems = new ArrayList<>();

    Bundle bundle;
    UpdateCustomerData data;
    private CustomerDetailsResponse detailsResponse;

    @Override
    public int getViewID() {
        return R.layout.fragment_service_type;
    }


    @Override
    public void initViews() {

        rgServiceType = (RadioGroup) findView(R.id.radio_group_service_type);
        mSpServiceType = (Spinner) findView(R.id.sp_serviceType);

        initActivityToolBar(getString(R.string.serviceDetails));

        initSpinnersAdapter();
        setOnSpinnerItemSelectedListener();
        // Fills detailsResponse, which setPrefilledData below reads, so these two calls must stay
        // in this order.
        getCustomerDetails();

        setPrefilledData();


        setOnClickListener(R.id.next);
    }

    private void initSpinnersAdapter() {
        // Position 0 is a placeholder that onClick rejects as "select" in any letter case.
        mServiceTypeItems.add("Select");
        mServiceTypeItems.add(getString(R.string.fttn));
        mServiceTypeItems.add(getString(R.string.fttf));
        mServiceTypeItems.add(getString(R.string.fttp));
        mServiceTypeItems.add(getString(R.string.rf));
        mServiceTypeItems.add(getString(R.string.ftth_guesthouse));
        mServiceTypeItems.add(getString(R.string.fttf_guesthouse));
        mServiceTypeItems.add(getString(R.string.fttp_guesthouse));
        mServiceTypeItems.add(getString(R.string.rf_guesthouse));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, mServiceTypeItems);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpServiceType.setAdapter(dataAdapter);
    }

    private void setOnSpinnerItemSelectedListener() {
        mSpServiceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the label at the chosen position, so position 0 gives "Select".
                serviceType = mServiceTypeItems.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setPrefilledData() {
        if (detailsResponse != null && detailsResponse.getServiceDetails() != null && !TextUtils.isEmpty(detailsResponse.getServiceDetails().getServiceType())) {

            // Selects the first spinner label that equals the stored type, ignoring case. If none
            // matches, the spinner stays put but serviceType still takes the stored value.
            for (int i = 0; i < mSpServiceType.getCount(); i++) {
                if (mSpServiceType.getItemAtPosition(i).toString().equalsIgnoreCase(detailsResponse.getServiceDetails().getServiceType())) {
                    mSpServiceType.setSelection(i);
                    break;
                }
            }
            serviceType = detailsResponse.getServiceDetails().getServiceType();
        }

        // Prefills only a deposit above 0. A zero deposit leaves the field empty, so the user must
        // type one.
        if (detailsResponse.getCrmCustomerDetails().getDepositeAmount() > 0) {
            setEditText(R.id.et_deposite, "" + detailsResponse.getCrmCustomerDetails().getDepositeAmount());
        }
    }

    /**
     * Checks the first radio button whose text equals serviceType, ignoring case. Children are
     * cast to RadioButton, so the group must hold only those.
     */
    private void setChecked(String serviceType) {

        int childCount = rgServiceType.getChildCount();
        for (int index = 0; index < childCount; index++) {
            RadioButton radioButton = (RadioButton) rgServiceType.getChildAt(index);
            if (radioButton.getText().toString().equalsIgnoreCase(serviceType)) {
                radioButton.setChecked(true);
                break;

            }
        }


    }

    private void setServiceType() {
        rgServiceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps each radio id to a fixed code. Any other id leaves serviceType unchanged.
                switch (i) {
                    case R.id.rb_fttf:
                        serviceType = "FTTF";
                        break;

                    case R.id.rb_fttn:
                        serviceType = "FTTH";
                        break;

                    case R.id.rb_fttp:
                        serviceType = "FTTP";
                        break;

                    case R.id.rb_rf:
                        serviceType = "RF";
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.next:
                // This is the fragment's own argument bundle, so the response put into it below
                // travels to the next screen with the other arguments.
                Bundle bundle = getArguments();
                ServiceDetails serviceDetails = detailsResponse.getServiceDetails();

                if(TextUtils.isEmpty(serviceType) || serviceType.equalsIgnoreCase("select")){
                    showToast("Please select service type");
                    break;
                }

                if(TextUtils.isEmpty(getEditText(R.id.et_deposite))){
                    showToast("Enter Deposit/Security amount");
                    break;
                }
                // The type is written before the deposit is parsed, so a rejected deposit still
                // leaves the new type on the shared response object.
                serviceDetails.setServiceType(serviceType);

                int amount;
                try {
                    // Integer.parseInt rejects text like "12.5" or anything above 2147483647 and
                    // shows the toast. A value like "-5" is accepted.
                    amount = Integer.parseInt(getEditText(R.id.et_deposite));
                } catch (NumberFormatException e) {
                    showToast("Enter a valid Deposit/Security amount");
                    break;
                }
                detailsResponse.getCrmCustomerDetails().setDepositeAmount(amount);

                serviceDetails.setRefferalCode(getEditText(R.id.et_enter_refferal));
                // Uses the same key that getCustomerDetails reads, so the next screen gets the
                // updated object.
                bundle.putSerializable("customerDetailsData", detailsResponse);

                ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.SIGNATURE, bundle);
                break;
        }
    }

    public static ServiceTypeFragment getInstance() {
        // The new fragment has no arguments, and initViews reads them, so the caller must set them
        // before the fragment is shown.
        return new ServiceTypeFragment();
    }

    private void getCustomerDetails() {
        bundle = getArguments();
        // Both values come from the arguments. detailsResponse is what the prefill and the Next
        // click work on.
        data = (UpdateCustomerData) bundle.getSerializable("editSignature");
        detailsResponse = (CustomerDetailsResponse) bundle.getSerializable("customerDetailsData");
        if (data == null)
            return;
    }
}
