/*
 * A FrameLayout whose measured height is capped by the maxHeight attribute from XML. The
 * constructors that take attributes read the cap once through readMaxHeight, while the
 * context-only constructor skips it and leaves 0, which means no cap. onMeasure lowers the height
 * size in the parent's spec to the cap, keeps the mode, and then lets FrameLayout measure as
 * usual.
 */
package com.gartetec.ui.maxheight;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.gartetec.R;

/**
 * 最大高度限制的FrameLayout
 */
public class MaxHeightFrameLayout extends FrameLayout {

    /**
     * Stored as a float but only ever set from a whole pixel size, so the int cast in onMeasure
     * drops nothing.
     */
    private float maxHeight = 0;

    public MaxHeightFrameLayout(@NonNull Context context) {
        super(context);
    }

    public MaxHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readMaxHeight(context, attrs);
    }

    public MaxHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readMaxHeight(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readMaxHeight(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int height = size;
        // A maxHeight of 0 (the default) leaves the size unlimited.
        // Example: size 1200 with maxHeight 600 gives 600.
        if (maxHeight > 0 && size > maxHeight) {
            height = (int) maxHeight;
        }

        // The parent's mode is reused, so AT_MOST stays a ceiling while EXACTLY forces the clamped
        // height; EXACTLY 1200 with a cap of 600 measures the frame at exactly 600.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, mode);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * 读取最大高度
     */
    private void readMaxHeight(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            // Only the MaxHeight styleable is read from the given attributes, without the
            // constructor's default style arguments; an absent attribute yields 0, meaning no cap.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeight);
            maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeight_maxHeight, 0);
        } finally {
            if (typedArray != null) {
                // Recycling in finally returns the TypedArray even when reading the dimension
                // throws.
                typedArray.recycle();
            }
        }
    }
}
