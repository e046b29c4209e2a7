/*
 * Checks a resident ID number. An 18-character number must have a real birth date that is not in
 * the future in characters 7 to 14, and a matching weighted check character at the end. For a
 * 15-digit number, only the birth date is checked.
 */
package com.gartetec.bus.orderwrite;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 身份证号校验：18位号码校验出生日期与末位校验码，15位旧号码校验出生日期
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        // Upper-casing lets a lowercase x pass as the check character X.
        String id = idCard.trim().toUpperCase(Locale.US);
        if (id.matches("\\d{15}")) {
            return isValidDate("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[\\dX]") || !isValidDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is weighted and summed. The remainder mod 11 picks the
        // expected last character, so remainder 2 expects X.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(yyyyMMdd).getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
