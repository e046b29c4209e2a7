package com.gartetec.projectcommon.utils;

import android.widget.EditText;

import app.util.FormValidator;

/**
 * The checks of {@link FormValidator} under the names screen parameters use. Each is-method
 * returns true when the value is missing (null, empty text or a negative number) and reports the
 * parameter's name as FormValidator does.
 */
public class ParamValidator extends FormValidator {

    public static boolean isMissing(String value, String name) {
        return checkNotEmpty(value, name);
    }

    public static boolean isMissing(Object value, String name) {
        return checkNotNull(value, name);
    }

    public static boolean isMissing(int value, String name) {
        return checkNonNegative(value, name);
    }

    public static boolean isInvalid(String value, String name) {
        return isMissing(value, name);
    }

    public static boolean isInvalid(Object value, String name) {
        return isMissing(value, name);
    }

    public static boolean isInvalid(int value, String name) {
        return isMissing(value, name);
    }

    public static boolean isEmpty(String value, String name) {
        return isMissing(value, name);
    }

    public static boolean isEmpty(Object value, String name) {
        return isMissing(value, name);
    }

    public static boolean isValidParam(String value, String name) {
        return isMissing(value, name);
    }

    /** True for a valid phone number; otherwise the field is shaken and the reason shown. */
    public static boolean checkPhone(EditText phoneEdit) {
        return validatePhone(phoneEdit);
    }
}
