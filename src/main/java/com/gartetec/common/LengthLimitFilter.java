/*
 * Caps an input field by weighted length against the maxLength passed to the constructor:
 * characters below 128 count 1 and all others count 2.
 */
package com.gartetec.common;

import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框最大长度限制,注意非ASCII字符会占用两个字符
 */
public class LengthLimitFilter implements InputFilter {
    private int maxLength;

    public LengthLimitFilter(int max) {
        this.maxLength = max;
    }

    @Override
    public CharSequence filter(@NonNull CharSequence source, int start, int end, @NonNull Spanned dest, int dstart, int dend) {
        int valuelength = 0;
        int i = 0;
        // Weighs the text already in the field, skipping the range [dstart, dend) that this edit
        // replaces; the loop stops early once the total passes maxLength.
        while (valuelength <= maxLength && i < dest.length()) {// 获取已经输入的字符串
            // 获取字符
            char c = dest.charAt(i);
            // 获取字符的值（字符的Unicode编码值）
            if (i >= dstart && i < dend) {
                // 将被替换的字符不计入长度
            } else if (c < 128) {
                valuelength += 1;
            } else {
                valuelength += 2;
            }
            i++;
        }
        // If the remaining text is already over the limit, the edit inserts nothing.
        if (valuelength > maxLength) {
            return "";// 删除多余的输入
        } else {
            // 替换输入
            int len = 0;
            int j = 0;
            // Adds source characters until the total passes the limit, then drops the last one
            // counted. For example, with max 4, dest "ab" (2) and source "中文", the total goes 4,
            // then 6, so only "中" is kept.
            while (valuelength <= maxLength && j < source.length()) {
                char c = source.charAt(j);
                if (c < 128) {
                    valuelength += 1;
                } else {
                    valuelength += 2;
                }
                j++;
            }
            if (valuelength > maxLength) {
                len = j - 1;
            } else {
                len = j;
            }
            return source.subSequence(0, len);
        }
    }
}
