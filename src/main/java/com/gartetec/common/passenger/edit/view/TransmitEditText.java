/*
 * An editable text field that exposes its trimmed text as its value, so that
 * AcceptValueParentLayout can read it.
 */
package com.gartetec.common.passenger.edit.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.gartetec.main.login.CleanableEditText;

/**
 * 带传值功能的editText
 */
public class TransmitEditText extends CleanableEditText implements TransmitValue<String> {

    /**
     * Constructor.
     */
    public TransmitEditText(@NonNull Context context) {
        super(context, null);
    }

    /**
     * Constructor.
     */
    public TransmitEditText(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor.
     */
    public TransmitEditText(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    @NonNull
    public String getValue() {
        // Trimming turns input of only spaces into an empty string rather than null, and turns "
        // ab " into "ab".
        return getText().toString().trim();
    }
}
