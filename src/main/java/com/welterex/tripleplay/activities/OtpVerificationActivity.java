/*
 * Confirms a mobile number by one-time code and then logs the salesman in. It reuses the login
 * layout, turning the username field into the code field. After the activity is created, a code is
 * requested for the number passed in the bundle, and the token that comes back is kept in
 * Preferences under "otp_token". Verify sends the typed code with that token, and a confirmed code
 * triggers the login request. A successful login stores the session in Preferences, registers the
 * Firebase push token and opens MainActivity.
 */
package com.welterex.tripleplay.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.Login.LoginData;
import com.welterex.tripleplay.models.Login.LoginResponse;
import com.welterex.tripleplay.models.Login.LoginMetaInfo;
import com.welterex.tripleplay.models.OtpResponseModel;
import com.welterex.tripleplay.receivers.SmsReceiver;
import com.google.firebase.iid.FirebaseInstanceId;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Preferences;
import galbeza.framework.utility.Util;

public class OtpVerificationActivity extends AppBaseActivity {

    private EditText otpfield;
    private SmsReceiver smsReceiver;
    /**
     * mobile stays empty unless loadBundle finds "mobileNumber". An empty mobile still sends a
     * code request, but postMobileData then sends no login.
     */
    private String mobile = "", token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        setOnClickListener(R.id.tv_resend, R.id.btn_login);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        sendMessageToMobile();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_resend:
                sendMessageToMobile();
                break;

            case R.id.btn_login:
                verifyOtp();
                break;
        }
    }

    private void verifyOtp() {
        // The token is read from Preferences, not from the field, so a token saved before the
        // screen was recreated still works. With no token, the user is asked to resend.
        token = Preferences.getData("otp_token", "");
        if (!TextUtils.isEmpty(token))
            executeTask(AppConstants.TASK_CODES.VERIFY_OTP, ApiRequestGenerator.verifyUserOtp(getEditText(R.id.et_username), token));
        else
            showToast("Please Resend the OTP");
    }

    private void initViews() {
        otpfield = (EditText) findViewById(R.id.et_username);
        otpfield.setHint("Enter OTP");
        Button btn = (Button) findViewById(R.id.btn_login);
        showVisibility(R.id.tv_resend);
        hideVisibility(R.id.tv_agent_login);
        btn.setText("VERIFY");

    }

    private void sendMessageToMobile() {
        executeTask(AppConstants.TASK_CODES.SEND_OTP_USER_LOGIN, ApiRequestGenerator.sendOtpCodeToUser(mobile, ""));
    }

    @Override
    public void onPostExecute(Object result, int task, Object... params) {
        super.onPostExecute(result, task, params);
        switch (task) {

            case AppConstants.TASK_CODES.SEND_OTP_USER_LOGIN:
                OtpResponseModel responseModel = (OtpResponseModel) result;
                if (!responseModel.getError()) {
                    // A response with no error but an empty token saves nothing and shows no
                    // message.
                    if (!TextUtils.isEmpty(responseModel.getData())) {
                        token = responseModel.getData();
                        Preferences.saveData("otp_token", token);
                        showToast("Otp is sent to User");
                    }
                } else
                    showToast(responseModel.getMessage());

                break;

            case AppConstants.TASK_CODES.VERIFY_OTP:
                CancelLeadResponse cancelLeadModel = (CancelLeadResponse) result;
                if (!cancelLeadModel.getError()) {
                    // The token is cleared only after a successful check, so a wrong code can be
                    // retried. A false result leaves the screen open and says so.
                    if (cancelLeadModel.getData()) {
                        Preferences.removeData("otp_token");
                        onUserOrCustomerVerified();
                    } else {
                        showToast("Wrong OTP");
                    }

                } else {
                    showToast(cancelLeadModel.getMessage());
                    // A server-reported error closes the screen, unlike a failure in
                    // onBackgroundError, which only shows a toast.
                    finish();
                }
                break;

            case AppConstants.TASK_CODES.LOGIN:
                LoginResponse loginResponse = (LoginResponse) result;
                if (!loginResponse.getError())
                    onResponseReceived(loginResponse);
                else
                    showToast(loginResponse.getMessage());
                break;

        }
    }


    private void onResponseReceived(LoginResponse loginResponse) {
        // With no data in the response, nothing is saved and the screen stays open.
        if (loginResponse.getData() != null) {
            LoginData loginData = loginResponse.getData();
            Preferences.saveData("isUserLoggedIn", true);
            if (loginData.getSalesmanData() != null)
                loginData.getSalesmanData().save();
            Preferences.saveData("phone", mobile);
            Preferences.saveData("userToken", loginData.getToken());
            Preferences.saveData("is_enable_escalation", loginData.isEnableEscalation());
            // The push token request is started before MainActivity opens and this screen
            // finishes.
            sendPushNotificationId();
            startNextActivity(MainActivity.class);
            finish();
        }
    }

    private void sendPushNotificationId() {
        // Without a Firebase token yet, no registration is sent.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (refreshedToken != null)
            executeTask(AppConstants.TASK_CODES.SEND_NOTIFICATION_ID, ApiRequestGenerator.sendPushNotificationId(refreshedToken));
    }

    private void onUserOrCustomerVerified() {
        postMobileData();
    }

    private void postMobileData() {
        // The login carries the device's Android id and the device and app details from
        // setMetaInfo.
        if (!TextUtils.isEmpty(mobile))
            executeTask(AppConstants.TASK_CODES.LOGIN, ApiRequestGenerator.postMobileData(mobile, Util.getAndroidId(getApplicationContext()), setMetaInfo(), true));
    }

    private LoginMetaInfo setMetaInfo() {
        LoginMetaInfo info = new LoginMetaInfo();
        info.setAppId(getString(R.string.app_id));
        info.setDeviceBrand(Build.BRAND);
        info.setDeviceManufacturer(Build.MANUFACTURER);
        info.setDeviceModel(Build.MODEL);
        info.setDeviceVersion(Build.VERSION.RELEASE);
        info.setAppVersion("3.93");
        return info;
    }

    @Override
    protected void loadBundle(Bundle savedInstanceState) {
        super.loadBundle(savedInstanceState);
        if (savedInstanceState != null) {
            mobile = savedInstanceState.getString("mobileNumber");
        }
    }

    @Override
    public void onBackPressed() {
        // The base call closes this screen, and then LoginActivity is started in its place.
        super.onBackPressed();
        startNextActivity(LoginActivity.class);
    }

    @Override
    public void onBackgroundError(RestException ex, Exception e, int task, Object... params) {
        super.onBackgroundError(ex, e, task, params);
        switch (task) {
            // A failed code check only shows a toast, so the user can retry. A failed login also
            // closes the screen. Other tasks get only the base handling.
            case AppConstants.TASK_CODES.VERIFY_OTP:
                showToast(ex.getDetailMessage());
                break;

            case AppConstants.TASK_CODES.LOGIN:
                showToast(ex.getDetailMessage());
                finish();
                break;
        }
    }
}
