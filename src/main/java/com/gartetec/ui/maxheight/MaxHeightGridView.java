/*
 * A GridView whose height is capped by the maxHeight attribute read from XML in the constructors
 * that take attributes. onMeasure swaps in a smaller height spec only when the cap is set and
 * below the offered size, and otherwise passes the original spec through unchanged.
 */
package com.gartetec.ui.maxheight;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.GridView;

import com.gartetec.R;

/**
 * 最大高度限制的GridView
 */
public class MaxHeightGridView extends GridView {

    /**
     * Whole pixels; 0, the value kept by the context-only constructor or a missing attribute,
     * disables the cap.
     */
    private int maxHeight = 0;

    public MaxHeightGridView(Context context) {
        super(context);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readMaxHeight(context, attrs);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readMaxHeight(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readMaxHeight(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // The check is skipped when the offered size is already at or below the cap; for example
        // size 800 with cap 500 becomes 500, while size 400 stays 400.
        if (maxHeight > 0 && maxHeight < size) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // Only the size changes and the parent's mode is kept, so an EXACTLY spec yields a
            // grid exactly maxHeight tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 读取最大高度
     */
    private void readMaxHeight(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeight);
            // A missing attribute reads as 0, which leaves the grid unlimited.
            maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeight_maxHeight, 0);
        } finally {
            if (typedArray != null) {
                // Released in finally so the TypedArray goes back even if the lookup throws.
                typedArray.recycle();
            }
        }
    }
}
