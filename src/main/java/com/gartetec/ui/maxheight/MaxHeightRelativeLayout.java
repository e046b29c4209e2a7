/*
 * A RelativeLayout whose measured height is capped by the maxHeight attribute from XML. The
 * constructors that take attributes read the cap through readMaxHeight, and the context-only
 * constructor keeps the default 0, meaning no cap. onMeasure clamps the offered height size to the
 * cap, keeps the parent's mode, and lets RelativeLayout lay out its children inside that height.
 */
package com.gartetec.ui.maxheight;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.gartetec.R;

/**
 * 最大高度限制的RelativeLayout
 */
public class MaxHeightRelativeLayout extends RelativeLayout {

    /**
     * A float holding a whole pixel count, since it is only ever set from getDimensionPixelSize,
     * so the cast in onMeasure is lossless.
     */
    private float maxHeight = 0;

    public MaxHeightRelativeLayout(Context context) {
        super(context);
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readMaxHeight(context, attrs);
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readMaxHeight(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readMaxHeight(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int height = size;
        // A maxHeight of 0 means no limit, so the size is then kept as measured.
        // Example: size 900 with maxHeight 450 gives 450.
        if (maxHeight > 0 && size > maxHeight) {
            height = (int) maxHeight;
        }

        // With the mode unchanged, an EXACTLY spec of 900 and a cap of 450 makes the layout
        // exactly 450 tall, and AT_MOST 900 lets it wrap up to 450.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, mode);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * 读取最大高度
     */
    private void readMaxHeight(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeight);
            // Only the MaxHeight styleable is read from the given attributes; when the attribute
            // is absent the result is 0 and the height stays unlimited.
            maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeight_maxHeight, 0);
        } finally {
            if (typedArray != null) {
                // Recycling in finally returns the TypedArray even when the dimension lookup
                // throws.
                typedArray.recycle();
            }
        }
    }

}
