/*
 * Checks a code typed by the user against the int passed in the "verification_code" extra, and
 * finishes with RESULT_OK only when the two match.
 */
package com.welterex.tripleplay.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welterex.tripleplay.R;

public class MobileVerificationActivity extends AppBaseActivity {
    /**
     * Stays 0 when the intent carries no extras.
     */
    private int verificationCode;
    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_number_verification);
        if (getIntent().getExtras() != null) {
            // getInt returns 0 if the key is absent from the extras.
            verificationCode = getIntent().getExtras().getInt("verification_code");
        }
        initViews();
        setOnClickListener(R.id.btn_login);

    }

    private void initViews() {
        // Reuses the username field from the shared layout, with a verification hint set on it.
        etCode = (EditText) findViewById(R.id.et_username);
        etCode.setHint("Enter Verification Code");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_login) {
            if (isValid()) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Compares the entered text with the decimal string form of the code. With code 4821, "4821"
     * passes while "04821" fails, because String.valueOf gives no leading zeros. An empty entry
     * and a mismatch each show their own toast and return false.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(getEditText(R.id.et_username))) {
            showToast("Please Enter verification code");
        } else if (!getEditText(R.id.et_username).equalsIgnoreCase(String.valueOf(verificationCode))) {
            showToast("Please enter valid otp");
        } else {
            return true;
        }
        return false;
    }
}
