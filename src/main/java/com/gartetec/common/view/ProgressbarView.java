/*
 * Draws a ring gauge: a grey ring with a gap at the bottom, then a coloured arc over it that
 * covers progress percent of the ring, drawn green at 100 unless setUseFinishColor(false) was
 * called. Progress and gap are clamped to 0–100. The ring fills the largest square that fits
 * inside the padding, centred in the view.
 */
package com.gartetec.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度条：底部留出间隙的圆环，按进度(0-100)绘制已完成的弧段，完成时可换成完成颜色
 */
public class ProgressbarView extends View {

    private static final int BACKGROUND_COLOR = Color.parseColor("#E5E5E5");
    private static final int PROGRESS_COLOR = Color.parseColor("#3D9AFF");
    private static final int FINISH_COLOR = Color.parseColor("#4CC25A");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private int lineWidth = 20;
    /** 间隙占整个圆环的百分比 */
    private double angle;
    private int progress;
    private boolean useFinishColor = true;

    public ProgressbarView(Context context) {
        super(context);
    }

    public ProgressbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setAngle(double angle) {
        this.angle = Math.max(0, Math.min(100, angle));
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setUseFinishColor(boolean useFinishColor) {
        this.useFinishColor = useFinishColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // When the square is no larger than the stroke width, nothing is drawn.
        if (size <= lineWidth) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        float half = lineWidth / 2f;
        // The rectangle is inset by half the stroke so that the thick line stays inside the
        // square.
        ringRect.set(left + half, top + half, left + size - half, top + size - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 间隙居于圆环正下方，圆环从间隙左端顺时针画到右端
        float ringSweep = (float) (360 * (100 - angle) / 100);
        float startAngle = 90 + (360 - ringSweep) / 2;
        paint.setColor(BACKGROUND_COLOR);
        canvas.drawArc(ringRect, startAngle, ringSweep, false, paint);
        if (progress > 0) {
            paint.setColor(progress >= 100 && useFinishColor ? FINISH_COLOR : PROGRESS_COLOR);
            // The progress arc starts where the ring starts, so with that gap a progress of 50
            // ends at the top: 135 + 135 = 270.
            canvas.drawArc(ringRect, startAngle, ringSweep * progress / 100, false, paint);
        }
    }
}
