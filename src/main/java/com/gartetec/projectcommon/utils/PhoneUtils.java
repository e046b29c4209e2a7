package com.gartetec.projectcommon.utils;

import android.content.Context;
import android.widget.EditText;

import app.util.FormValidator;
import app.util.SystemUtils;

/**
 * Checks a mobile number field and dials a number.
 */
public class PhoneUtils {

    /** True for a valid mobile number; otherwise the field is shaken and the reason shown. */
    public static boolean isValidMobile(EditText phoneEdit) {
        return FormValidator.validatePhone(phoneEdit);
    }

    public static void call(Context context, String phoneNumber) {
        SystemUtils.dialPhone(context, phoneNumber);
    }
}
