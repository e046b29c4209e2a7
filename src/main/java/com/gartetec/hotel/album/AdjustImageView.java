/*
 * Custom image view whose measured height always follows its width. onMeasure takes the width the
 * parent offers, multiplies it by ratio and ignores the height spec entirely.
 */
package com.gartetec.hotel.album;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 按比例测量图片
 */
public class AdjustImageView extends AppCompatImageView {
    /**
     * Height divided by width, so the default 0.75 makes a 400 px wide view 300 px tall.
     */
    private float ratio = 3.0f / 4;

    public AdjustImageView(@NonNull Context context) {
        super(context);
    }

    public AdjustImageView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置宽度和高度的比例
     *
     * @param ratio 高/宽
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Math.round keeps the height to the nearest pixel, for example 333 * 0.75 = 249.75
        // becomes 250.
        int heightSize = Math.round(widthSize * ratio);
        setMeasuredDimension(widthSize, heightSize);
    }
}
