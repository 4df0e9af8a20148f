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

    /**
     * True for text that parses as a number. Empty text and text such as a lone "." are not.
     */
    public static boolean isNumber(CharSequence value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            Double.parseDouble(value.toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True for empty text or text that parses as a number.
     */
    public static boolean isEmptyOrNumber(CharSequence value) {
        return TextUtils.isEmpty(value) || isNumber(value);
    }
}
