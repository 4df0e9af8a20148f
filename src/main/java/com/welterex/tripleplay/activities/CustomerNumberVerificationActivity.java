/*
 * Sends a one-time code to a customer's mobile through the app API and checks the code the user
 * types, returning RESULT_OK to the caller and closing once the server confirms it. findViews
 * reads the mobile number and email from the intent extras and sends the code at once when a
 * number is present; the resend link sends it again. The token in each send reply is kept in a
 * field and in Preferences under "otp_token". verifyOtp reads that token back and posts it with
 * the typed code, and a confirmed code clears the stored token.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.Utility.ApiRequestGenerator;
import com.welterex.tripleplay.models.Lead.CancelLeadResponse;
import com.welterex.tripleplay.models.OtpResponseModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Preferences;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class CustomerNumberVerificationActivity extends AppBaseActivity {

    private static final String KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress";

    private boolean mVerificationInProgress = false;
    private String mVerificationId;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private EditText otpfield;
    private String otp;
    private String number;
    private String emailId = "";

    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private FirebaseAuth mAuth;
    // Starts as "" rather than null, so the null check in onClick passes even before any code is
    // sent. verifyOtp then rereads the token from Preferences and catches the empty case there.
    private String token= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_number_verification);
        findViews();
    }

    // Used both when the screen opens and by the resend link. The reply comes back through
    // onPostExecute under SEND_OTP_CUSTOMER.
    private void sendMessageToMobile() {
        executeTask(AppConstants.TASK_CODES.SEND_OTP_CUSTOMER,
                ApiRequestGenerator.sendOtpCodeToUser(number,emailId));
    }

    @Override
    public void onPostExecute(Object result, int flag, Object... objects) {
        super.onPostExecute(result, flag, objects);
        switch (flag){
            case AppConstants.TASK_CODES.VERIFY_OTP:
                // A false error with data true means the server accepted the code. Removing the
                // stored token means any later verify needs a fresh send.
                CancelLeadResponse response=(CancelLeadResponse)result;
                if(!response.getError()) {
                    if (response.getData()) {

                        Preferences.removeData("otp_token");
                        onUserOrCustomerVerified();
                    } else {
                        showToast("Wrong OTP");
                    }
                }else {
                    showToast(response.getMessage());
                }
                break;

            case AppConstants.TASK_CODES.SEND_OTP_CUSTOMER:
                // Only non-empty data counts as a token. It is written to Preferences because
                // verifyOtp reads from there, not from the field. No error with empty data shows
                // no message.
                OtpResponseModel model =(OtpResponseModel)result;
                if(!model.getError()){
                    if(!TextUtils.isEmpty(model.getData())) {
                         token = model.getData();
                        Preferences.saveData("otp_token",token);
                        showToast("Otp is sent to User");
                    }
                }else {
                    showToast(model.getMessage());
                }
                break;
        }
    }


    // RESULT_OK set before finish reaches the caller's onActivityResult.
    private void onUserOrCustomerVerified() {
        setResult(RESULT_OK);
        finish();
    }

    // Reuses the login layout: the username field becomes the code field, the login button becomes
    // VERIFY, and the resend link is shown. A missing "emailId" extra makes Bundle.getString
    // return null, which replaces the "" default.
    private void findViews() {
        otpfield = (EditText) findViewById(R.id.et_username);
        otpfield.setHint("Enter OTP");
        Button btn = (Button) findViewById(R.id.btn_login);
        showVisibility(R.id.tv_resend);
        btn.setText("VERIFY");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            number = bundle.getString("mobileNumber");
              emailId =bundle.getString("emailId");
            if (number != null) {
                sendMessageToMobile();
            }
        }

        setOnClickListener(R.id.tv_resend, R.id.btn_login);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_resend:
                sendMessageToMobile();
                break;

            case R.id.btn_login:
                // Trimmed, so input made only of spaces counts as empty.
                otp = otpfield.getText().toString().trim();
                if (!TextUtils.isEmpty(otp) ) {
                    if(token!= null) {
                        verifyOtp();
                    }else{
                        showToast("Send OTP again.");
                    }
                } else
                    showToast("Please Enter OTP");
                break;
        }
    }

    // Reads the token with a "" default, so nothing is sent until a send reply has stored one. The
    // typed code is read again from the same et_username field.
    private void verifyOtp() {
        token = Preferences.getData("otp_token","");
        if(!TextUtils.isEmpty(token)) {
            executeTask(AppConstants.TASK_CODES.VERIFY_OTP, ApiRequestGenerator.verifyUserOtp(getEditText(R.id.et_username),token));
        }
        else{
            showToast("Please Resend the OTP");
        }
    }

    // Builds a Firebase phone credential only when a verification id exists, then signs in with
    // it.
    private void verifyPhoneNumberWithCode(String verificationId, String code) {

        if (!TextUtils.isEmpty(verificationId)) {

            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);

            signInWithPhoneAuthCredential(credential);
        }
    }

    // Asks Firebase to send the code again with a 60 second timeout, reusing the resend token.
    // Results go to mCallbacks.
    private void resendVerificationCode(String phoneNumber,
                                        PhoneAuthProvider.ForceResendingToken token) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks,         // OnVerificationStateChangedCallbacks
                token);             // ForceResendingToken from callbacks
    }

    // The progress bar is hidden on both outcomes. A successful sign-in closes the screen with
    // RESULT_OK, and a failed one keeps it open.
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                hideProgressBar();
                if (task.isSuccessful()) {
                    setResult(RESULT_OK);
                    // user is verified
                    finish();

                } else {
                      showToast("Wrong OTP");
                }
            }
        });
    }
}
