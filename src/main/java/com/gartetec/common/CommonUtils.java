/*
 * Small helpers for copying text to the clipboard with a confirmation toast and for masking the
 * middle digits of a phone number.
 */
package com.gartetec.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.util.UiUtils;

public class CommonUtils {

    /**
     * 复制字符到剪切板
     * @see ClipboardManager
     * @see ClipData
     */
    public static void copyToClipboard(@NonNull Context context, CharSequence src) {
        // A null source is copied as an empty string, so the clipboard receives empty text.
        if (src == null) {
            src = "";
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, src));
        UiUtils.showToast(context, "复制成功");
    }

    /**
     * 手机号格式化
     */
    @Nullable
    public static String maskPhoneNumber(@Nullable String number) {
        // Null gives an empty string; anything shorter than 11 characters is returned as is.
        if (number == null) {
            return "";
        } else if (number.length() >= 11) {
            // Each run of 3+4+4 digits keeps its outer groups and hides the middle four, e.g.
            // "13812345678" becomes "138****5678"; text with no such run comes back unchanged.
            return number.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } else {
            return number;
        }
    }
}
