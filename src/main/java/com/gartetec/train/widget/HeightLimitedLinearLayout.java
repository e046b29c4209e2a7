/*
 * Caps how tall a LinearLayout may be measured. A maximum height in pixels is read from the
 * HeightLimited styleable, and before the normal LinearLayout measurement runs, the incoming
 * height spec is shrunk to that maximum whenever it offers more.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gartetec.R;

/**
 * 限制最大高度的LinearLayout
 */
public class HeightLimitedLinearLayout extends LinearLayout {

    /**
     * Zero means no limit. The context-only constructor leaves it at zero.
     */
    private int maxHeight = 0;// 最大高度

    public HeightLimitedLinearLayout(Context context) {
        super(context);
    }

    public HeightLimitedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeightLimited);
            // Reads index 0 of the styleable. If the attribute is absent, this yields
            // Integer.MAX_VALUE, which never falls below a spec size, so no cap applies.
            maxHeight = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
            a.recycle();
        }
    }

    public HeightLimitedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeightLimited);
            maxHeight = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a spec size of 800 with a maxHeight of 500 becomes 500. With a maxHeight of
        // 900, the spec is left as 800.
        if (maxHeight > 0 && maxHeight < measuredHeight) {
            int measureMode = MeasureSpec.getMode(heightMeasureSpec);
            // Keeps the original mode (EXACTLY, AT_MOST or UNSPECIFIED) and changes only the size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, measureMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
