/*
 * Draws one dashed line, horizontal or vertical, along the center of the view. onMeasure rebuilds
 * the path and sets the stroke width from the measured size and padding, and onDraw strokes that
 * path. The path is rebuilt only during measurement, while setOrientation and setLineColor just
 * trigger a redraw. The default is a horizontal line in the blue color resource.
 */
package com.gartetec.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.gartetec.R;

/**
 * 绘制虚线
 */
public class DashLineView extends View {

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    private int orientation;
    private int lineColor;
    private Paint paint;
    private Path path;

    public DashLineView(Context context) {
        super(context);
        init();
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        lineColor = ContextCompat.getColor(getContext(), R.color.blue);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        // 设置虚线间隔
        paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        path = new Path();
        orientation = ORIENTATION_HORIZONTAL;
    }

    /**
     * 设置线的方向
     *
     * @param orientation 水平{@link #ORIENTATION_HORIZONTAL}或垂直{@link #ORIENTATION_VERTICAL}
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        // The argument is a color resource id, not a color value; it is resolved through
        // ContextCompat.
        this.lineColor = ContextCompat.getColor(getContext(), lineColor);
        paint.setColor(this.lineColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes directly whatever the measure mode, so they can differ from the
        // final measured dimensions.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        path.reset();
        // Any orientation value other than the two constants leaves the path empty, and nothing is
        // drawn.
        if (orientation == ORIENTATION_HORIZONTAL) {
            path.moveTo(paddingLeft, measureHeight / 2);
            // The control point equals the start point, so the curve is a straight line. For
            // example, width 200, height 4 and 10px left and right padding give a line from (10,2)
            // to (190,2).
            path.quadTo(paddingLeft, measureHeight / 2, measureWidth - paddingRight, measureHeight / 2);
            // The stroke is as thick as the full view height; top and bottom padding are not
            // applied to a horizontal line.
            paint.setStrokeWidth(measureHeight);
        } else if (orientation == ORIENTATION_VERTICAL) {
            path.moveTo(measureWidth / 2, paddingTop);
            path.quadTo(measureWidth / 2, paddingTop, measureWidth / 2, measureHeight - paddingBottom);
            // The same holds for a vertical line: the stroke uses the full width and ignores left
            // and right padding.
            paint.setStrokeWidth(measureWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

}
