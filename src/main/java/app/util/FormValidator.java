/*
 * Static helpers for two kinds of checks. The first kind validates the text of a form field: the
 * text is trimmed, then checked for emptiness and then for format by the `isValid*` regex methods.
 * On failure a warning toast is shown and the field is shaken, both through `UiUtils`, and the
 * method returns false. The second kind checks that a parameter is present, with the sense
 * inverted: the `check*`/`is*` methods return true when the value is missing. They throw when
 * `DebugConfig.enabled` is set and only log otherwise. The many short methods near the end
 * delegate to these checks.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.gartetec.core.DebugConfig;
import com.gartetec.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormValidator {

    /**
     * Log tag for the non-debug branch of the parameter checks.
     */
    private static final String TAG = "ValidateUtils";

    /**
     * Returns true only when the trimmed text is non-empty and matches `isValidPhone`. The two
     * failures use different warning strings, so the user can tell a blank field from a malformed
     * one.
     */
    public static boolean validatePhone(EditText phoneEdit) {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UiUtils.showToast(phoneEdit.getContext(), R.string.phone_number_empty_warning);
            UiUtils.shakeView(phoneEdit);
            return false;
        } else if (!isValidPhone(phone)) {
            UiUtils.showToast(phoneEdit.getContext(), R.string.phone_number_invalid_warning);
            UiUtils.shakeView(phoneEdit);
            return false;
        }
        return true;
    }

    /**
     * Same flow as `validatePhone`, with its own pair of warning strings.
     */
    public static boolean validateTicketCollectorPhone(EditText phoneEdit) {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UiUtils.showToast(phoneEdit.getContext(), R.string.ticket_collector_phone_number_empty_warning);
            UiUtils.shakeView(phoneEdit);
            return false;
        } else if (!isValidPhone(phone)) {
            UiUtils.showToast(phoneEdit.getContext(), R.string.ticket_collector_phone_number_invalid_warning);
            UiUtils.shakeView(phoneEdit);
            return false;
        }
        return true;
    }

    /**
     * Because the text is trimmed first, surrounding spaces are ignored. Spaces inside the text
     * still fail the letters-and-digits pattern.
     */
    public static boolean validatePassword(EditText passwordEdit) {
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            UiUtils.showToast(passwordEdit.getContext(), R.string.password_empty_warning);
            UiUtils.shakeView(passwordEdit);
            return false;
        } else if (!isValidPassword(password)) {
            UiUtils.showToast(passwordEdit.getContext(), R.string.password_invalid_warning);
            UiUtils.shakeView(passwordEdit);
            return false;
        }
        return true;
    }

    /**
     * The field must hold exactly six digits after trimming, for example "012345". "12345" and "12
     * 345" are rejected with the format warning.
     */
    public static boolean validateSecurityCode(EditText secretCodeEdit) {
        String securityCode = secretCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(securityCode)) {
            UiUtils.showToast(secretCodeEdit.getContext(), R.string.security_code_empty_warning);
            UiUtils.shakeView(secretCodeEdit);
            return false;
        } else if (!isValidSecurityCode(securityCode)) {
            UiUtils.showToast(secretCodeEdit.getContext(), R.string.security_code_invalid_warning);
            UiUtils.shakeView(secretCodeEdit);
            return false;
        }
        return true;
    }

    /**
     * Uses the same 6–18 letters-or-digits rule as `validatePassword`, with different warning
     * strings.
     */
    public static boolean validateNewPassword(EditText addNewPwdText) {
        String newPwd = addNewPwdText.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            UiUtils.showToast(addNewPwdText.getContext(), R.string.new_password_empty_warning);
            UiUtils.shakeView(addNewPwdText);
            return false;
        } else if (!isValidPassword(newPwd)) {
            UiUtils.showToast(addNewPwdText.getContext(), R.string.password_format_invalid_warning);
            UiUtils.shakeView(addNewPwdText);
            return false;
        }
        return true;
    }

    public static boolean validateOldPassword(EditText oldPasswordText) {
        String oldPwd = oldPasswordText.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            UiUtils.showToast(oldPasswordText.getContext(), R.string.old_password_empty_warning);
            UiUtils.shakeView(oldPasswordText);
            return false;
        } else if (!isValidPassword(oldPwd)) {
            UiUtils.showToast(oldPasswordText.getContext(), R.string.password_format_invalid_warning);
            UiUtils.shakeView(oldPasswordText);
            return false;
        }
        return true;
    }

    /**
     * Only checks that the confirmation is non-empty and equal to the trimmed first password. The
     * first password's own format is left to the other validators, so call those first. For
     * example, "abc123" and " abc123 " are treated as equal.
     */
    public static boolean validateConfirmPassword(EditText passwordEdit, EditText confirmPasswordEdit) {
        String password = passwordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            UiUtils.showToast(confirmPasswordEdit.getContext(), R.string.confirm_password_empty_warning);
            UiUtils.shakeView(confirmPasswordEdit);
            return false;
        } else if (!password.equals(confirmPassword)) {
            UiUtils.showToast(passwordEdit.getContext(), R.string.first_confirm_password_not_match_warning);
            UiUtils.shakeView(confirmPasswordEdit);
            return false;
        }
        return true;
    }

    /**
     * Full-string match of 6 to 18 ASCII letters or digits. "abc123" passes, while "abc12" (5
     * characters) and "abc_123" (underscore) fail. The pattern is compiled on every call.
     */
    public static boolean isValidPassword(String password) {
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{6,18}$");
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    private static boolean isValidSecurityCode(String code) {
        Pattern pattern = Pattern.compile("^[0-9]{6}$");
        Matcher matcher = pattern.matcher(code);
        return matcher.matches();
    }

    /**
     * `matches()` requires the whole string to fit. An optional "+86" is followed by 1, then one
     * of 3, 4, 5, 7 or 8, then nine more digits, for 11 digits in total. "13812345678" and
     * "+8613812345678" pass; "16012345678" and "1381234567" fail.
     */
    public static boolean isValidPhone(String phone) {
        Pattern pattern = Pattern.compile("(\\+86)?(((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8})");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * Returns true when the content is null or empty, which is the opposite of what the name reads
     * as, so callers bail out on true. In debug mode the empty case throws instead of returning.
     */
    public static boolean checkNotEmpty(String content, String message) {
        boolean result = TextUtils.isEmpty(content);
        if (result) {
            if (DebugConfig.enabled) {
                throw new RuntimeException("no value for " + message);
            } else {
                Log.e(TAG, "no value for " + message);
            }
        }
        return result;
    }

    /**
     * Returns true for negative values. Zero counts as present.
     */
    public static boolean checkNonNegative(int value, String message) {
        boolean result = value < 0;
        if (result) {
            if (DebugConfig.enabled) {
                throw new RuntimeException("no value for " + message);
            } else {
                Log.e(TAG, "no value for " + message);
            }
        }
        return result;
    }

    /**
     * A NaN value compares false against 0, so it passes as present, just like zero.
     */
    public static boolean checkNonNegative(double value, String message) {
        boolean result = value < 0;
        if (result) {
            if (DebugConfig.enabled) {
                throw new RuntimeException("no value for " + message);
            } else {
                Log.e(TAG, "no value for " + message);
            }
        }
        return result;
    }

    @SuppressWarnings("UnusedDeclaration")
    public static boolean checkNonNegative(float value, String message) {
        boolean result = value < 0;
        if (result) {
            if (DebugConfig.enabled) {
                throw new RuntimeException("no value for " + message);
            } else {
                Log.e(TAG, "no value for " + message);
            }
        }
        return result;
    }

    /**
     * The null case returns true, after throwing in debug mode or logging otherwise.
     */
    public static boolean checkNotNull(Object content, String message) {
        boolean result = (content == null);
        if (result) {
            if (DebugConfig.enabled) {
                throw new RuntimeException("no value for " + message);
            } else {
                Log.e(TAG, "no value for " + message);
            }
        }
        return result;
    }

    /**
     * A null validator is reported the same way as a missing value and, outside debug mode, yields
     * true. Otherwise the result is the negation of `isParamsValid()`, so true again means
     * invalid.
     */
    public static boolean checkParamsValid(ParamsValidator validator, String message) {
        if (validator == null) {
            if (DebugConfig.enabled) {
                throw new RuntimeException("no value for " + message);
            } else {
                Log.e(TAG, "no value for " + message);
                return true;
            }
        } else {
            return !validator.isParamsValid();
        }
    }

    /**
     * Delegates to `StringChecker.check` and returns its result unchanged.
     */
    public static boolean isNonBlank(String text) {
        return StringChecker.check(text);
    }

    // The checks below return true when the named value is missing or invalid, reporting its
    // name as checkNotEmpty, checkNotNull and checkNonNegative do.

    public static boolean isEmpty(String value, String name) {
        return checkNotEmpty(value, name);
    }

    public static boolean isEmpty(Object value, String name) {
        return checkNotNull(value, name);
    }

    /**
     * The string overloads from here on call `checkNotEmpty`, the Object ones `checkNotNull`, and
     * the numeric ones `checkNonNegative`. Despite names like `isValid` or `isValidParam`, each
     * returns true for a missing or invalid value.
     */
    public static boolean isEmptyParam(String value, String name) {
        return checkNotEmpty(value, name);
    }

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
        return checkNotEmpty(value, name);
    }

    public static boolean isInvalid(Object value, String name) {
        return checkNotNull(value, name);
    }

    public static boolean isInvalid(int value, String name) {
        return checkNonNegative(value, name);
    }

    public static boolean isNull(String value, String name) {
        return checkNotEmpty(value, name);
    }

    public static boolean isNull(Object value, String name) {
        return checkNotNull(value, name);
    }

    public static boolean isNull(int value, String name) {
        return checkNonNegative(value, name);
    }

    public static boolean isValid(String value, String name) {
        return checkNotEmpty(value, name);
    }

    public static boolean isValidParam(String value, String name) {
        return checkNotEmpty(value, name);
    }

    public static boolean check(Object value, String name) {
        return checkNotNull(value, name);
    }

    public static boolean check(int value, String name) {
        return checkNonNegative(value, name);
    }

    public static boolean isInvalidNumber(int value, String name) {
        return checkNonNegative(value, name);
    }

    /**
     * The float overload of `checkNonNegative` is used, so 0.0 passes and any negative price
     * returns true.
     */
    public static boolean isInvalidPrice(float value, String name) {
        return checkNonNegative(value, name);
    }

    /** True when the text is a mobile number. */
    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    /** True for a valid phone number; otherwise the field is shaken and the reason shown. */
    public static boolean checkPhone(EditText phoneEdit) {
        return validatePhone(phoneEdit);
    }

}
