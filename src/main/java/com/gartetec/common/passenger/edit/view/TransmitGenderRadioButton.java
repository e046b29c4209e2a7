/*
 * A radio button that reports gender as a string code for a parent layout: "1" for the checked
 * male button and "0" otherwise.
 */
package com.gartetec.common.passenger.edit.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.gartetec.R;

/**
 * 用来传递性别信息的
 */
public class TransmitGenderRadioButton extends AppCompatRadioButton implements TransmitValue<String> {

    /**
     * Constructor.
     */
    public TransmitGenderRadioButton(@NonNull Context context) {
        super(context);
    }

    /**
     * Constructor.
     */
    public TransmitGenderRadioButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor.
     */
    public TransmitGenderRadioButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取性别信息。 1：男 0：女
     *
     * @return 性别信息
     */
    @Override
    public String getValue() {
        // Only the button with id male_radio can report "1". An unchecked male button, and any
        // other button whether checked or not, reports "0".
        boolean isMale = (getId() == R.id.male_radio);
        return isMale && isChecked() ? "1" : "0";
    }
}
