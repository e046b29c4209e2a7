/*
 * Reads the resultStatus value out of a raw payment result string made of semicolon-separated
 * items. parse() must run before getResultStatus(), which returns null until then and stays null
 * when the string is empty.
 */
package com.gartetec.payment.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class AlipayResult {

    private static final String KEY_RESULT_STATUS = "resultStatus=";

    private String rawResult;
    private String resultStatus;

    public AlipayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith(KEY_RESULT_STATUS)) {
                // For "resultStatus={9000}" the prefix is cut and both braces are removed, leaving
                // "9000"; a later matching item overwrites an earlier one.
                resultStatus = item.substring(KEY_RESULT_STATUS.length())
                        .replace("{", "").replace("}", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
