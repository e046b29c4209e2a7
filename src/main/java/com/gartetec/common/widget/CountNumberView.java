/*
 * A numeric stepper built from an inflated layout, with minus and plus buttons around a text
 * field. onClick reads the current text, steps it by one and passes it through isWithinRange. That
 * check re-enables both buttons; on reaching either bound it disables the matching button,
 * notifies the limit listener and writes the bound into the field. The range and start value are
 * set through setValueAndRange, which the other setters forward to after reordering their
 * arguments. The CountTextWatcher attached in initViews receives this view and sees every change
 * to the field, including the ones made here with setText.
 */
package com.gartetec.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.gartetec.projectcommon.webservice.JsonUtils;

/**
 * 数量按钮
 */
public class CountNumberView extends LinearLayout implements View.OnClickListener {
    EditText valueInput;
    ImageButton minusButton;
    int minValue;
    int maxValue;
    private ImageButton plusButton;
    private ValueLimitWarningListener valueLimitWarningListener;
    NumberChangeListener numberChangeListener;
    OnValueChangedListener valueChangedListener;
    private OnClickViewListener clickViewListener;

    public CountNumberView(Context context) {
        super(context);
        initViews();
    }

    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CountNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(2130968728, this);
        minusButton = findViewById(2131558955);
        minusButton.setOnClickListener(this);
        // Minus starts disabled while plus starts enabled; isWithinRange resets both on each
        // button press.
        minusButton.setEnabled(false);

        plusButton = findViewById(2131558957);
        plusButton.setOnClickListener(this);

        valueInput = findViewById(2131558956);
        valueInput.addTextChangedListener(new CountTextWatcher(this));
    }

    /**
     * 检查当前值是不是在指定范围内，如果值超出范围，禁用对应的按钮并将值设为边界值
     *
     * @param value 待检查的值
     * @return 在范围内，返回 true；否则返回 false；
     */
    final boolean isWithinRange(int value) {
        boolean withinRange = true;
        // 初始化都为可用状态，后面范围校验会根据实际情况设置
        minusButton.setEnabled(true);
        plusButton.setEnabled(true);
        // Landing exactly on a bound also counts as out of range, so the caller skips its own
        // setText and the bound is written here. With min 1 and max 5, pressing minus at 2 gives
        // next 1, fires onMinValueReached(1), disables minus and shows 1.
        if (value <= minValue) {
            withinRange = false;
            if (valueLimitWarningListener != null) {
                valueLimitWarningListener.onMinValueReached(minValue);
            }
            int minMaxValue = minValue;
            minusButton.setEnabled(false);
            valueInput.setText(String.valueOf(minMaxValue));
        } else if (value >= maxValue) {
            withinRange = false;
            if (valueLimitWarningListener != null) {
                valueLimitWarningListener.onMaxValueReached(maxValue);
            }
            int minMaxValue = maxValue;
            plusButton.setEnabled(false);
            valueInput.setText(String.valueOf(minMaxValue));
        }
        return withinRange;
    }

    /**
     * 设置当前值和取值范围
     *
     * @param value    新的数值
     * @param maxValue 数字框的取值范围上限 (包含 maxValue)
     * @param minValue 数字框的取值范围下限 (包含 minValue)
     */
    public void setValueAndRange(int value, final int maxValue, final int minValue) {
        // Stores the bounds; the value is not checked against them here, and the buttons keep
        // their current enabled state.
        this.minValue = minValue;
        this.maxValue = maxValue;
        String inputValueString = String.valueOf(value);
        valueInput.setText(inputValueString);
        // Puts the cursor after the last digit of the new text.
        valueInput.setSelection(inputValueString.length());
    }

    public int getValue() {
        return JsonUtils.parseInt(valueInput.getText().toString());
    }

    @Override
    public void onClick(View v) {
        int count = JsonUtils.parseInt(valueInput.getText().toString());
        // The listener hears about the press before the range check, so it is told even when the
        // step is clamped at a bound.
        if (clickViewListener != null) {
            if (v.getId() == 2131558955) {
                clickViewListener.onDecrease();
            } else {
                clickViewListener.onIncrease();
            }
        }
        // Any view other than the minus button steps up. At 3 in a 1 to 5 range, minus gives 2,
        // which passes the check and is shown.
        int nextCount = (v.getId() == 2131558955) ? count - 1 : count + 1;
        if (isWithinRange(nextCount)) {
            valueInput.setText(String.valueOf(nextCount));
        }
    }

    public void setValueLimitWarningListener(ValueLimitWarningListener listener) {
        valueLimitWarningListener = listener;
    }

    /** Value first, then the range from min to max (both included). */
    public void setNumberRange(int value, int minValue, int maxValue) {
        // Each of these setters only reorders its arguments for setValueAndRange, which takes the
        // maximum before the minimum.
        setValueAndRange(value, maxValue, minValue);
    }

    public void setValueRange(int value, int minValue, int maxValue) {
        setValueAndRange(value, maxValue, minValue);
    }

    public void setRange(int minValue, int maxValue, int defaultValue) {
        setValueAndRange(defaultValue, maxValue, minValue);
    }

    /** Sets value and range, then listens to the later changes only. */
    public void setup(int value, int minValue, int maxValue, OnValueChangedListener listener) {
        // The listener is stored after the text is set, so that setText runs before this listener
        // is attached.
        setValueAndRange(value, maxValue, minValue);
        valueChangedListener = listener;
    }

    /** With false the value changes only through the two buttons. */
    public void setEditEnable(boolean enable) {
        valueInput.setEnabled(enable);
        valueInput.setFocusable(enable);
        valueInput.setFocusableInTouchMode(enable);
    }

    public void setOnNumberChangedListener(NumberChangeListener listener) {
        numberChangeListener = listener;
    }

    public void setOnClickViewListener(OnClickViewListener listener) {
        clickViewListener = listener;
    }

    /** Told when a button press reaches a bound of the range. */
    public interface ValueLimitWarningListener {
        void onMinValueReached(int minValue);

        void onMaxValueReached(int maxValue);
    }

    public interface NumberChangeListener {
        void onNumberChanged(int value);
    }

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    public interface OnClickViewListener {
        void onIncrease();

        void onDecrease();
    }
}
