/*
 * Login entry screen. A user who is already logged in is sent straight to the main screen.
 * Otherwise the entered mobile number is checked and, when the device is online, passed to the OTP
 * verification screen.
 */
package com.welterex.tripleplay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welterex.tripleplay.R;

import galbeza.framework.utility.Preferences;
import galbeza.framework.utility.Util;

public class LoginActivity extends AppBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setOnClickListener(R.id.btn_login);

        // The layout and click listener are set up before this check, but finish() closes this
        // screen right after MainActivity starts.
        if (Preferences.isUserLoggerIn()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        initHyperTrackPermission();
    }

    private void initHyperTrackPermission() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String mobileNum = getEditText(R.id.et_username);
                if (TextUtils.isEmpty(mobileNum)) {
                    showToast("Please enter mobile number");
                    return;
                } else {
                    // The number must be at least 10 characters and contain only digits. For
                    // example, "98765" fails on length and "98765abcde" fails on digits.
                    if (mobileNum.length() < 10 || !TextUtils.isDigitsOnly(mobileNum)) {
                        showToast("Please enter valid mobile number");
                        return;
                    }
                }
                hideKeyBoard();
                if (Util.isConnectingToInternet(this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobileNumber", mobileNum);
                    startNextActivity(bundle, OtpVerificationActivity.class);
                } else {
                    showToast("Internet Not Connected");
                }

                break;

        }
    }
}
