/*
 * Check box that refuses every touch. dispatchTouchEvent returns false without passing the event
 * on, so the box never reacts to a touch and its state changes only through code such as
 * setChecked.
 */
package com.gartetec.common.passenger.pick;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义的不可点击控件
 */
public class UnClickableBox extends AppCompatCheckBox {
    public UnClickableBox(Context context) {
        super(context);
    }

    public UnClickableBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnClickableBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }
}
