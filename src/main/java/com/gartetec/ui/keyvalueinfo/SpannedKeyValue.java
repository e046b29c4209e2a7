/*
 * Immutable pair of styled key and value text, one row for bindSpannedKeyValues.
 */
package com.gartetec.ui.keyvalueinfo;

import android.text.Spanned;

/**
 * 单个key-value对象
 */
public class SpannedKeyValue {

    public final Spanned key;
    public final Spanned value;

    public SpannedKeyValue(Spanned key, Spanned value) {
        this.key = key;
        this.value = value;
    }
}
