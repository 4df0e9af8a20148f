/*
 * Verifies a mobile number with Firebase phone authentication, then logs the device in on the
 * backend. findViews takes the mobileNumber extra and starts verification, and the shared
 * callbacks keep the verification id and the resend token. VERIFY turns the typed code into a
 * credential for signInWithCredential. A successful sign-in, or Firebase completing verification
 * by itself, leads to postMobileData. Its LOGIN result goes through onPostExecute to
 * onResponseReceived, which stores the session, registers the push token and opens MainActivity.
 */
package com.welterex.tripleplay.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.Login.LoginData;
import com.welterex.tripleplay.models.Login.LoginResponse;
import com.welterex.tripleplay.models.Login.LoginMetaInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.TimeUnit;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Preferences;
import galbeza.framework.utility.Util;

public class EnterOtpActivity extends AppBaseActivity {
    private static final String KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress";
    private FirebaseAuth mAuth;
    private String mVerificationId;
    private EditText otpfield;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private String otp;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * Set when verification starts and cleared by the completed and failed callbacks; it is saved
     * and restored across recreation.
     */
    private boolean mVerificationInProgress = false;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Initialises Firebase before FirebaseAuth.getInstance is called below.
        FirebaseApp.initializeApp(this);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        mAuth = FirebaseAuth.getInstance();
        // One callback object serves both the first request and every resend, so both paths update
        // the same fields.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.d(TAG, "onVerificationCompleted:" + credential);
                mVerificationInProgress = false;
                postMobileData();

            }


            @Override
            public void onVerificationFailed(FirebaseException e) {
                hideProgressBar();
                Log.w(TAG, "onVerificationFailed", e);
                mVerificationInProgress = false;

                // The two exception types do not overlap, so only the too-many-requests case shows
                // a snackbar. Every other failure just hides progress and logs.
                if (!(e instanceof FirebaseAuthInvalidCredentialsException)
                        && e instanceof FirebaseTooManyRequestsException) {
                    Snackbar.make(findViewById(android.R.id.content),
                            "Quota exceeded.", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                Log.d(TAG, "onCodeSent:" + verificationId);
                hideProgressBar();
                // VERIFY needs mVerificationId and resend needs mResendToken; both are null until
                // this runs.
                mVerificationId = verificationId;
                mResendToken = token;
            }
        };

        findViews();

    }

    private void findViews() {
        otpfield = (EditText) findViewById(R.id.et_username);
        otpfield.setHint("Enter OTP");
        Button submit = (Button) findViewById(R.id.btn_login);
        showVisibility(R.id.tv_resend);
        hideVisibility(R.id.tv_agent_login);
        submit.setText("VERIFY");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            number = extras.getString("mobileNumber");
            // Without a mobileNumber extra no code is requested, number stays null and
            // postMobileData sends nothing.
            if (null != number) {
                startPhoneNumberVerification(number);
            }
        }
        setOnClickListener(R.id.tv_resend, R.id.btn_login);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_login:
                otp = otpfield.getText().toString().trim();
                if (!TextUtils.isEmpty(otp)) {
                    showProgressDialog();
                    // If no code has been sent yet, mVerificationId is empty and
                    // verifyPhoneNumberWithCode does nothing.
                    verifyPhoneNumberWithCode(mVerificationId, otp);
                } else {
                    showToast(R.string.enter_varification_code);
                }
                break;
            case R.id.tv_resend:
                showProgressDialog();
                resendVerificationCode(number, mResendToken);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            signOut();
        }
    }

    private void signOut() {

    }


    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        if (!TextUtils.isEmpty(verificationId)) {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
            mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    hideProgressBar();
                    if (task.isSuccessful()) {
                        postMobileData();
                    } else {
                        showToast("Wrong OTP");
                    }
                }
            });
        }
    }

    private void postMobileData() {
        // The LOGIN call is skipped when no number came in the intent; the Android id and device
        // metadata are sent along with the number.
        if (!TextUtils.isEmpty(number)) {
            String mobileNumber = number;
            LoginMetaInfo metaData = setMetaInfo();
            executeTask(AppConstants.TASK_CODES.LOGIN, ApiRequestGenerator.postMobileData(mobileNumber, Util.getAndroidId(getApplicationContext()), metaData, true));
        }

    }

    private LoginMetaInfo setMetaInfo() {
        LoginMetaInfo metaInfo = new LoginMetaInfo();
        metaInfo.setAppId(getString(R.string.app_id));
        metaInfo.setDeviceBrand(Build.BRAND);
        metaInfo.setDeviceManufacturer(Build.MANUFACTURER);
        metaInfo.setDeviceModel(Build.MODEL);
        metaInfo.setDeviceVersion(Build.VERSION.RELEASE);
        metaInfo.setAppVersion("3.93");
        return metaInfo;
    }

    @Override
    public void onPostExecute(Object result, int method, Object... params) {
        super.onPostExecute(result, method, params);
        // A null result shows a generic toast. For LOGIN, only a response without the error flag
        // goes on, and other task codes such as SEND_NOTIFICATION_ID get no handling here.
        if (result == null) {
            showToast("error");
            return;
        }
        switch (method) {
            case AppConstants.TASK_CODES.LOGIN:
                LoginResponse loginResponse = (LoginResponse) result;
                if (!loginResponse.getError()) {
                    onResponseReceived(loginResponse);
                }
                break;
        }
    }

    @Override
    public void onBackgroundError(RestException error, Exception e, int method, Object... params) {
        super.onBackgroundError(error, e, method, params);
    }

    private void onResponseReceived(LoginResponse loginResponse) {
        // The session values are saved before MainActivity starts and this screen finishes; a
        // response without data leaves the user on this screen.
        if (loginResponse.getData() != null) {
            LoginData data = loginResponse.getData();
            Preferences.saveData("isUserLoggedIn", true);
            if (data.getSalesmanData() != null) {
                data.getSalesmanData().save();
            }
            Preferences.saveData("phone", number);
            Preferences.saveData("userToken", data.getToken());
            sendPushNotificationId();
            startNextActivity(MainActivity.class);
            finish();

        }
    }

    private void sendPushNotificationId() {
        String pushNotificationId = FirebaseInstanceId.getInstance().getToken();
        // A null token skips registration with the server.
        if (pushNotificationId != null) {
            executeTask(AppConstants.TASK_CODES.SEND_NOTIFICATION_ID, ApiRequestGenerator.sendPushNotificationId(pushNotificationId));
        }
    }

    private void resendVerificationCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        // Passing the token from onCodeSent asks Firebase for a new code to the same number, with
        // a 60-second timeout instead of the 30 seconds of the first request.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS, this, mCallbacks, token);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, mVerificationInProgress);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mVerificationInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS);
    }


    private void startPhoneNumberVerification(String phoneNumber) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,
                30,
                TimeUnit.SECONDS,
                this,
                mCallbacks);
        mVerificationInProgress = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen, then LoginActivity is opened.
        startNextActivity(LoginActivity.class);
    }
}
