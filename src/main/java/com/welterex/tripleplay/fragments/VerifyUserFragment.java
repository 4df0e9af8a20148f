/*
 * Collects a mobile number, looks the customer up by it and opens the customer-data screen with
 * the result. The fromNewCafe argument selects the mode: only the value 2 sets the title, limits
 * input to 10 characters, hides the verify button and makes the login button send the request. The
 * CUSTOMER_DETAILS reply is handled in onPostExecute, which passes the returned list on.
 */
package com.welterex.tripleplay.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.activities.ActivityContainer;
import com.welterex.tripleplay.models.Login.LoginMetaInfo;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerData;
import com.welterex.tripleplay.models.UpdateCustomer.UpdateCustomerResponse;

import java.io.Serializable;
import java.util.List;

import galbeza.framework.fragments.BaseFragment;
import galbeza.framework.utility.AppConstants;

public class VerifyUserFragment extends BaseFragment {
    Button submit;
    String number;
    /**
     * Read from the arguments; it stays 0 when there are no arguments or no such key, and then the
     * login button sends no request.
     */
    private int fromNewCafe;


    @Override
    public int getViewID() {
        return R.layout.fragment_verify_user;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromNewCafe = bundle.getInt("fromNewCafe");
        }
        setData();
        submit = (Button) findView(R.id.btn_login);

        // Both buttons are registered, but onClick reacts only to btn_login.
        setOnClickListener(R.id.btn_login, R.id.btn_verify);

    }

    private void setData() {
        EditText et_mobileNumber = (EditText) findView(R.id.et_username);

        if (fromNewCafe == 2) {
            initActivityToolBar(getString(R.string.enter_mobile));
            et_mobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            hideVisibility(R.id.btn_verify);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.btn_login) {
            // An empty field gives a toast; anything else, including a number shorter than 10
            // digits, is accepted.
            if (!TextUtils.isEmpty(getEditText(R.id.et_username))) {
                number = getEditText(R.id.et_username);
                if (fromNewCafe == 2) {
                    postMobileData();
                }
            } else showToast(getString(R.string.correct_mobile_number));

        }
    }

    private void postMobileData() {
        if (!TextUtils.isEmpty(number)) {
            executeTask(AppConstants.TASK_CODES.CUSTOMER_DETAILS, ApiRequestGenerator.postMobileData(number, "1", new LoginMetaInfo(), false));
        }
    }

    @Override
    public void onPostExecute(Object result, int requestCode, Object... params) {
        super.onPostExecute(result, requestCode, params);

        if (result == null) {
            showToast(getString(R.string.error));
        } else if (requestCode == AppConstants.TASK_CODES.CUSTOMER_DETAILS) {
            UpdateCustomerResponse updateCustomerResponse = (UpdateCustomerResponse) result;
            // The server message is shown on success as well as on error.
            if (!updateCustomerResponse.getError()) {
                showToast(updateCustomerResponse.getMessage());
                onResponseReceived(updateCustomerResponse);
            } else {
                showToast(updateCustomerResponse.getMessage());
            }
        }
    }

    /**
     * The cast succeeds only if the list from getData is itself serializable, such as an
     * ArrayList. The number field is reset only after the next screen is launched; failed lookups
     * keep the typed number.
     */
    private void onResponseReceived(UpdateCustomerResponse updateCustomerResponse) {
        if (updateCustomerResponse.getData() != null) {
            List<UpdateCustomerData> updateCustomerDataList = updateCustomerResponse.getData();
            if (updateCustomerDataList != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userDetails", (Serializable) updateCustomerDataList);
                ActivityContainer.startActivity(getActivity(), AppConstants.FRAGMENT_TYPES.CUSTOMER_DATA, bundle);
                setEditText(R.id.et_username, null);
            }
        }
    }

}
