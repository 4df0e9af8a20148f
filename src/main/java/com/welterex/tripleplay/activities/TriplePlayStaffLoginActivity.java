/*
 * Runs the staff login form, and the isCrmBroadband extra switches it to a broadband variant. A
 * tap on login first checks connectivity, then validates name, mobile number and password in that
 * order. It then builds a StaffDataModel with the typed values and device identifiers and sends it
 * as the STAFF_LOGIN task. A successful response saves the returned UAN and the typed name under
 * preference keys that depend on the broadband flag, then finishes with RESULT_OK. On start it
 * also asks for the phone state permission and closes the screen if that is still denied.
 */
package com.welterex.tripleplay.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.Utility.TMUtil;
import com.welterex.tripleplay.Utility.ValidationUtils;
import com.welterex.tripleplay.models.Staff.StaffDataModel;
import com.welterex.tripleplay.models.Staff.StaffDataResponse;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Preferences;
import galbeza.framework.utility.Util;

public class TriplePlayStaffLoginActivity extends AppBaseActivity {

    private EditText mEdtTxtUserName;
    private EditText mEdtTxtUserMobile;
    private EditText mEdtTxtUserPassword;
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    /**
     * Read once from the intent. It picks the brand label, the CRM type sent in the request and
     * the preference keys used on success.
     */
    private boolean isCrmBroadband;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triple_staff);
        // Must run before initViews, which reads isCrmBroadband to set the brand label.
        getBundleData();
        initViews();
        setOnClickListener(R.id.btn_login);
        askForPermissionIfNotGranted();
    }

    private void getBundleData() {
        if (getIntent().getExtras() != null) {
            // getBoolean returns false when the key is missing, so the regular login is the
            // default.
            isCrmBroadband = getIntent().getExtras().getBoolean("isCrmBroadband");
        }
    }

    private void initViews() {
        mEdtTxtUserName = (EditText) findViewById(R.id.edtTxt_userName);
        mEdtTxtUserMobile = (EditText) findViewById(R.id.edtTxt_userMobile);
        mEdtTxtUserPassword = (EditText) findViewById(R.id.edtTxt_userPassword);

        if (isCrmBroadband) {
            setText("Tripleplay Broadband Login", R.id.tv_brand);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_login:
                // Connectivity is checked before validation, so with no connection the field
                // errors are not shown.
                if (Util.isConnectingToInternet(this)) {
                    onLoginButtonCLicked();
                } else {
                    showToast("Internet Not Connected");
                }
                break;
        }
    }

    private void onLoginButtonCLicked() {
        if (checkedLoginDetails()) {
            executeStaffLogin();
        }
    }

    private void executeStaffLogin() {
        StaffDataModel staffDataModel = new StaffDataModel();
        if (isCrmBroadband){
            // For a regular login, crmType is not set and keeps whatever value StaffDataModel
            // starts with.
            staffDataModel.setCrmType("CRM");
        }
        staffDataModel.setName(mEdtTxtUserName.getText().toString());
        staffDataModel.setMobile(mEdtTxtUserMobile.getText().toString());
        staffDataModel.setPassword(mEdtTxtUserPassword.getText().toString());
        staffDataModel.setDeviceMac(TMUtil.getDeviceMacAddress(this));
        // getImei takes the typed mobile number as well as the context.
        staffDataModel.setImei(TMUtil.getImei(this, mEdtTxtUserMobile.getText().toString()));
        // IMSI is always sent as an empty string.
        staffDataModel.setImsi("");
        staffDataModel.setMssidn(TMUtil.getMssidn(this));
        staffDataModel.setType("Staff");
        executeTask(AppConstants.TASK_CODES.STAFF_LOGIN, ApiRequestGenerator.postStaffLogin(staffDataModel));
    }

    /**
     * Stops at the first field that fails and shows one toast for it. For example, an empty name
     * with a bad mobile number shows only "Please enter user name". Returns true only when all
     * three checks pass.
     */
    private boolean checkedLoginDetails() {
        String userName = mEdtTxtUserName.getText().toString();
        String userMobile = mEdtTxtUserMobile.getText().toString();
        String userPassword = mEdtTxtUserPassword.getText().toString();
        if (ValidationUtils.isNotEmpty(userName)) {
            if (ValidationUtils.isMobileNumberValid(userMobile)) {
                if (ValidationUtils.isNotEmpty(userPassword)) {
                    return true;
                } else {
                    showToast("Please enter the password");
                }
            } else {
                showToast("Please enter valid mobile number");
            }
        } else {
            showToast("Please enter user name");
        }
        return false;
    }

    private void onSuccessfullyStaffLoggedIn(StaffDataResponse staffDataResponse) {
        // Saving happens before finish, so the data is already stored when the caller receives
        // RESULT_OK.
        saveStaffLoginDataToSharedPreferences(staffDataResponse);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPostExecute(Object body, int requestType, Object... args) {
        super.onPostExecute(body, requestType, args);
        if (requestType == AppConstants.TASK_CODES.STAFF_LOGIN) {
            StaffDataResponse staffDataResponse = (StaffDataResponse) body;
            // A false error flag means success; otherwise the server message is shown and the form
            // stays open for another try.
            if (!staffDataResponse.getError()) {
                onSuccessfullyStaffLoggedIn(staffDataResponse);
            } else {
                showToast(staffDataResponse.getMessage());
            }
        }
    }

    @Override
    public void onBackgroundError(RestException e, Exception ex, int requestType, Object... args) {
        // Only delegates to the base class; this screen adds no handling of its own for failed
        // requests.
        super.onBackgroundError(e, ex, requestType, args);
    }

    private void askForPermissionIfNotGranted() {
        // The grant callback is empty, so the login form can be used while the request is pending.
        TedPermission.with(this)
                .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {
                        // Checks the actual permission state again before closing, so the screen
                        // finishes only if READ_PHONE_STATE is still not granted.
                        if (ContextCompat.checkSelfPermission(TriplePlayStaffLoginActivity.this,
                                Manifest.permission.READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED) {
                            finish();
                        }
                    }
                })
                .check();
    }

    private void saveStaffLoginDataToSharedPreferences(StaffDataResponse staffDataResponse) {

        // Broadband and regular logins use separate keys, so each kind stores its own UAN and
        // name.
        if (isCrmBroadband){
            Preferences.saveData("customer_broadband_uan", staffDataResponse.getData()
                    .getUan());
            // The name saved is the one the user typed, not a value from the response.
            Preferences.saveData("customer_name_broadband",
                    mEdtTxtUserName.getText().toString());
        }else {
            Preferences.saveData("customer_uan", staffDataResponse.getData().getUan());
            Preferences.saveData("customer_name", mEdtTxtUserName.getText()
                    .toString());
        }
    }
}
