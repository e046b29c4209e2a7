/*
 * A check box that ignores every touch, so only code, such as a parent row's click handler, can
 * change its checked state.
 */
package com.gartetec.common.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可以直接点击的CheckBox，可以使用外层View控制。
 */
public class UnClickableCheckBox extends AppCompatCheckBox {
    public UnClickableCheckBox(@NonNull Context context) {
        super(context);
    }

    public UnClickableCheckBox(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnClickableCheckBox(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false without calling super drops every touch event, so a touch never toggles
        // the box and the event stays with the parent.
        return false;
    }
}
