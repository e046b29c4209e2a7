/*
 * A FreeRecyclerView subclass whose height is capped by the maxHeight attribute read from XML.
 * Only the constructors that take attributes read the cap; the context-only one leaves it at 0,
 * meaning no cap. onMeasure replaces the height spec only when the cap is set and smaller than the
 * offered size.
 */
package com.gartetec.ui.maxheight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.gartetec.ui.freerecyclerview.FreeRecyclerView;

/**
 * 最大高度限制的RecyclerView
 */
public class MaxHeightRecyclerView extends FreeRecyclerView {

    /**
     * Whole pixels; 0 disables the cap.
     */
    private int maxHeight = 0;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readMaxHeight(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readMaxHeight(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // For example an offered size of 1500 with cap 700 becomes 700, while a size of 600 passes
        // through untouched.
        if (maxHeight > 0 && maxHeight < size) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // The parent's mode is kept, so EXACTLY forces the list to the cap and AT_MOST lets it
            // stay shorter.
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
            // The resource class is named in full here because it has no import; a missing
            // attribute gives 0.
            typedArray = context.obtainStyledAttributes(attrs, com.gartetec.R.styleable.MaxHeight);
            maxHeight = typedArray.getDimensionPixelSize(com.gartetec.R.styleable.MaxHeight_maxHeight, 0);
        } finally {
            if (typedArray != null) {
                // Recycled in finally so the TypedArray is released even on failure.
                typedArray.recycle();
            }
        }
    }

}
