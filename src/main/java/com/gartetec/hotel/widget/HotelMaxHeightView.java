/*
 * Caps the height of a RelativeLayout at a pixel limit read from the HotelMaxHeightView styleable
 * attributes. onMeasure measures once normally, then measures again with the incoming height size
 * clamped to that limit while the parent's measure mode is kept.
 */
package com.gartetec.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartetec.R;

/**
 * 高度最大不可以超过最大值
 */
public class HotelMaxHeightView extends RelativeLayout {
    /**
     * Limit in pixels; 0 or less turns the cap off, which is the default when the attribute is
     * absent.
     */
    private float maxHeight = 0;


    public HotelMaxHeightView(Context context) {
        this(context, null);
    }

    public HotelMaxHeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelMaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HotelMaxHeightView);
        // Index 0 is the first attribute of the HotelMaxHeightView styleable, converted to whole
        // pixels.
        maxHeight = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightSpec;
        // Example: with a parent size of 800 and maxHeight 500, the second pass measures with 500
        // instead.
        if (maxHeight <= 0 || heightSpecSize <= maxHeight) {
            heightSpec = heightSpecSize;
        } else {
            heightSpec = (int) maxHeight;
        }

        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(heightSpec, heightSpecMode));
    }
}
