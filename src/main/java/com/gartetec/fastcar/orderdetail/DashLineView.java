/*
 * Draws one dashed line inside the padding, either horizontally through the view's vertical middle
 * or vertically through its horizontal middle. init sets up a stroke paint with a 10-on, 5-off
 * dash and a default colour. onMeasure rebuilds the cached path and the stroke width from the
 * measured size, and onDraw only strokes that path.
 */
package com.gartetec.fastcar.orderdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.gartetec.R;

public class DashLineView extends View {
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    private Paint paint;
    private Path path;
    private int lineColor;

    private int orientation; // 绘制方向

    public DashLineView(final Context context) {
        super(context);
        init();
    }

    public DashLineView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        lineColor = ContextCompat.getColor(getContext(), R.color.blue);
        //Create a Paint object
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

        //Create a Path object to hold the lines
        path = new Path();
        orientation = ORIENTATION_HORIZONTAL;
    }

    /**
     * 设置绘制方向
     */
    public void setOrientation(final int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public void setLineColor(final int color) {
        // Takes a colour resource id, not a colour int, and resolves it through the context, as
        // initWidget does when it passes R.color.bg_default.
        lineColor = ContextCompat.getColor(getContext(), color);
        paint.setColor(lineColor);
        invalidate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        path.reset();
        if (orientation == ORIENTATION_HORIZONTAL) {
            path.moveTo(paddingLeft, height / 2);
            // The control point equals the start point, so the curve is a straight segment; with
            // width 100, height 20 and padding 4 on both sides it runs from (4,10) to (96,10).
            path.quadTo(paddingLeft, height / 2, width - paddingRight, height / 2);
            // The stroke is as thick as the whole view, so each dash fills the view's full
            // cross-section.
            paint.setStrokeWidth(height);
        } else if (orientation == ORIENTATION_VERTICAL) {
            path.moveTo(width / 2, paddingTop);
            path.quadTo(width / 2, paddingTop, width / 2, height - paddingBottom);
            paint.setStrokeWidth(width);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        //Draw the path
        canvas.drawPath(path, paint);
    }
}
