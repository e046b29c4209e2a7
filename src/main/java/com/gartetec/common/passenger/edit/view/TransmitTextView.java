/*
 * A text view that exposes its trimmed text as its value, so that AcceptValueParentLayout reads it
 * the same way as an editable field.
 */
package com.gartetec.common.passenger.edit.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Simple transmit text-view.
 */
public class TransmitTextView extends AppCompatTextView implements TransmitValue<String> {

    /**
     * Constructor.
     */
    public TransmitTextView(@NonNull Context context) {
        super(context);
    }

    /**
     * Constructor.
     */
    public TransmitTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor.
     */
    public TransmitTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @NonNull
    public String getValue() {
        // The result is never null. An empty view gives an empty string, which
        // AcceptValueParentLayout does not treat as a missing value.
        return getText().toString().trim();
    }
}
