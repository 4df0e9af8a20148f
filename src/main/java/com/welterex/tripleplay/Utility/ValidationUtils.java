package com.welterex.tripleplay.Utility;

import android.text.TextUtils;

public class ValidationUtils {

    /**
     * False for null, empty or blank text.
     */
    public static boolean isNotEmpty(String value) {
        return value != null && !TextUtils.isEmpty(value.trim());
    }

    /**
     * Exactly 10 digits, as the other mobile checks of the app require.
     */
    public static boolean isMobileNumberValid(String mobile) {
        return mobile != null && mobile.length() == 10 && TextUtils.isDigitsOnly(mobile);
    }
}
