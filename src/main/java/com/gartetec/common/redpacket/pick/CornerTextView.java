/*
 * Text view that paints a filled, pill-shaped background behind its text, keeping the fill color
 * in a Paint rather than in the view background.
 */
package com.gartetec.common.redpacket.pick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 带圆角填充背景的textview
 */
public class CornerTextView extends AppCompatTextView {
    private Paint paint;
    private int fillColor = Color.parseColor("#F36E65");
    /**
     * Horizontal padding in pixels, applied to both sides so the text clears the rounded ends.
     */
    private int cornerPadding = 30;

    public CornerTextView(Context context) {
        this(context, null);
        initPaint();
        setPadding(cornerPadding, 0, cornerPadding, 0);

    }

    public CornerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
        setPadding(cornerPadding, 0, cornerPadding, 0);

    }

    public CornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        setPadding(cornerPadding, 0, cornerPadding, 0);

    }

    @Override
    public void setBackgroundColor(int color) {
        fillColor = color;
        if (paint == null) {
            paint = new Paint();
        }
        paint.setColor(fillColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        RectF r = new RectF(0, 0, w, h);
        // A corner radius of half the height makes both ends full semicircles; for example, a
        // 60-pixel-high view gets a radius of 30.
        int cornerV = h / 2;
        canvas.drawRoundRect(r, cornerV, cornerV, paint);
        // The rounded rectangle is drawn first so the text from super.onDraw lands on top of it.
        super.onDraw(canvas);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }
}
