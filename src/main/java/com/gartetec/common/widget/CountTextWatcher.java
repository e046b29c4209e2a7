package com.gartetec.common.widget;

import android.text.Editable;

import com.gartetec.projectcommon.webservice.JsonUtils;

import app.util.SimpleTextWatcher;

/**
 * Reports each new value of a {@link CountNumberView}, typed or set by its buttons, to the view's
 * listeners; the same value twice in a row is reported once.
 */
class CountTextWatcher extends SimpleTextWatcher {

    private final CountNumberView view;
    private Integer lastValue;

    CountTextWatcher(CountNumberView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int value = JsonUtils.parseInt(s.toString());
        if (lastValue != null && lastValue == value) {
            return;
        }
        lastValue = value;
        if (view.numberChangeListener != null) {
            view.numberChangeListener.onNumberChanged(value);
        }
        if (view.valueChangedListener != null) {
            view.valueChangedListener.onValueChanged(value);
        }
    }
}
