/*
 * An ImageView that tints itself grey while pressed and while disabled, using one color filter for
 * both states.
 */
package com.gartetec.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 包含点击/禁用视觉反馈的ImageView
 */
public class ClickableImageView extends ImageView {

    public ClickableImageView(Context context) {
        super(context);
    }

    public ClickableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The grey tint goes on at touch down. Returning true claims the gesture so the
                // later UP or CANCEL events arrive, and the super call keeps the normal press
                // handling.
                setColorFilter(Color.parseColor("#99999999"));
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the tint only when enabled; a disabled view keeps the grey applied by
                // setEnabled.
                if (isEnabled()) {
                    setColorFilter(null);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setColorFilter(null);
        } else {
            // Uses the same grey as the pressed state, so disabled looks like a held press.
            setColorFilter(Color.parseColor("#99999999"));
        }
    }
}
