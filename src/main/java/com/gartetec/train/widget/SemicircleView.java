/*
 * Draws a gradient half ring with a shadowed dot riding along it, a label inside the ring and the
 * progress as a percentage below the label. setProgress stores the old and new targets and starts
 * ProgressHandler. The handler moves currentProgress from the previous target to the new one in
 * eleven frames 60 ms apart, redrawing after each. It holds the view weakly and is stopped when
 * the view leaves its window.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.gartetec.R;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class SemicircleView extends View {

    /* attrs */
    private Paint arcPaint;             // 进度条画笔
    private Paint textPaint;            // label画笔
    private Paint percentPaint;         // 百分比画笔
    private Paint shadowPaint;
    private float radius;               // 半径 ，单位px
    private float dotRadius;            // 进度条小圆点半径 ，单位px
    private int startColor;             // 渐变开始
    private int midColor;               // 渐变中间
    private int endColor;               // 渐变结束
    private String label;               // 圆环下面的文字
    private RectF arcRect;              // 进度条的矩形区域
    private Rect textBounds;            // 文本的矩形区域

    private float currentProgress;
    /* attrs end */

    public float targetProgress = 0;        // 进度比例 (0~1)
    public float previousProgress = 0;      // 进度比例 (0~1)

    private ProgressHandler progressHandler;


    public SemicircleView(Context context) {
        this(context, null);
    }

    public SemicircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        progressHandler = new ProgressHandler(this);
    }

    /**
     * Attributes are read by raw index, so each number must match that attribute's position in
     * R.styleable.SemicircleView; the defaults are raw pixel values, not dp.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.SemicircleView, 0, 0);
        float strokeWidth = array.getDimension(2, 12);
        float textSize = array.getDimension(8, 14);
        float percentSize = array.getDimension(10, 52);
        radius = array.getDimension(0, 200);
        dotRadius = array.getDimension(1, 20);
        int textColor = array.getColor(6, 0xffffffff);
        int percentColor = array.getColor(7, 0xffffffff);
        startColor = array.getColor(3, 0xff0000ff);
        midColor = array.getColor(4, 0xffffffff);
        endColor = array.getColor(5, 0xffffffff);
        int shadowColor = array.getColor(11, 0xffffffff);
        label = array.getString(9);
        // onDraw calls label.length(), so a missing label must become an empty string.
        if (label == null) {
            label = "";
        }

        array.recycle();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        percentPaint = new Paint();
        percentPaint.setAntiAlias(true);
        percentPaint.setStyle(Paint.Style.FILL);
        percentPaint.setColor(percentColor);
        percentPaint.setTextSize(percentSize);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        percentPaint.setTypeface(font);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(0xffffffff);
        // Draws this view in software so the shadow layer on shadowPaint is rendered around the
        // dot.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);       // for shadow
        shadowPaint.setShadowLayer(8, 1f, 1f, shadowColor);

        arcRect = new RectF();
        textBounds = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is the radius plus the dot's diameter, so a dot at the top or at either end of
        // the arc fits inside the view; with the defaults, 200 + 2 × 20 gives 240 px. Width is
        // taken from the spec size.
        int wantedHeight = (int) dotRadius * 2 + (int) radius;     // 半圆高度 + 滑块直径
        // 设置动态测量的长宽
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), wantedHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;
        // The ring's centre sits one dot radius above the bottom edge, so a dot at either end of
        // the arc just reaches the bottom.
        int cy = getHeight() - (int) dotRadius;
        // draw 背景半圆
        // 左 top
        arcRect.left = cx - radius;
        arcRect.top = cy - radius;
        // 右 bottom
        arcRect.right = cx - radius + (radius * 2);
        arcRect.bottom = cy - radius + (radius * 2);

        int[] colors;
        float[] positions;

        colors = new int[]{startColor, midColor, endColor};
        positions = new float[]{0.0f, 0.1f, 1.0f};
        SweepGradient gradient = new SweepGradient(cx, cy, colors, positions);
        Matrix gradientMatrix = new Matrix();
        // A SweepGradient starts at 3 o'clock and runs clockwise; rotating it 175° puts its start
        // just below the arc's left end. The left end is therefore almost pure startColor,
        // midColor is reached 31° along the arc, and the right end, 185° into the sweep, is about
        // 46% of the way from midColor to endColor.
        gradientMatrix.preRotate(175, cx, cy);   // 调整渐变色的位置和滑块对应
        gradient.setLocalMatrix(gradientMatrix);
        arcPaint.setShader(gradient);
        canvas.drawArc(arcRect, -180, 180, false, arcPaint);

        // draw 滑动块
        float progressAngle = 180 * currentProgress;
        // The dot is drawn at (-radius, 0), the left end, on a canvas rotated clockwise about the
        // centre by 180° × progress; 0 puts it at the left end, 0.5 at the top and 1 at the right
        // end.
        canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(progressAngle);
        canvas.drawCircle(-radius, 0, dotRadius, shadowPaint);
        canvas.rotate(-progressAngle);
        canvas.restore();

        // draw label 文本
        textPaint.getTextBounds(label, 0, label.length(), textBounds);
        int textX = cx - (textBounds.width() / 2);
        // The label is centred horizontally with its baseline 0.4 radius above the centre; the
        // percentage below has its baseline on the centre line.
        canvas.drawText(label, textX, cy - (radius * 0.4f), textPaint);

        // draw percent 百分比
        String percentStr = formatPercent(currentProgress * 100) + "%";
        float percentX = cx - percentPaint.measureText(percentStr, 0, percentStr.length()) / 2;
        canvas.drawText(percentStr,
                percentX,
                cy,
                percentPaint);
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, and HALF_UP rounding to two places
     * always prints two decimals, for example 0.5 × 100 gives "50.00".
     */
    public String formatPercent(double percent) {
        BigDecimal bigDecimal = new BigDecimal(percent);
        BigDecimal setScale = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        return setScale.toString();
    }

    /**
     * percent goes 0 to 100 and maps to 0 to 1. The animation starts from the previous target,
     * not the drawn value. A running animation keeps its step count and continues toward the new
     * target.
     */
    public void setProgress(float percent) {
        // percent is not clamped, so values outside 0–100 move the dot past the arc's ends.
        previousProgress = targetProgress;
        targetProgress = percent / 100.0f;
        if (!progressHandler.running) {
            progressHandler.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending frames so no step runs after the view is detached; currentProgress keeps
        // the last drawn value.
        if (progressHandler != null && progressHandler.running) {
            progressHandler.stop();
        }
    }

    // static handler with a weak reference to the view, so it does not leak the view
    private static class ProgressHandler extends Handler {
        private boolean running;
        private static final int MSG_STEP = 1;
        private static final int MSG_STOP = 2;
        /**
         * A float, so step / 10 in handleMessage is a fraction; as an int it would stay 0 until
         * step reached 10.
         */
        private float step = 0;
        private static final int FRAME_DELAY_MS = 60;

        private WeakReference<SemicircleView> viewRef;

        ProgressHandler(SemicircleView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            SemicircleView view = viewRef.get();
            if (msg.what == MSG_STEP) {
                // Frames arriving after stop() are ignored because running is already false.
                if (running) {
                    if (step > 10) {
                        stop();
                    } else {
                        // A linear step from previousProgress to targetProgress, where steps 0
                        // through 10 give fractions 0, 0.1 … 1. Going from 0.2 to 0.6, step 5
                        // draws 0.4. The message at step 11 ends the run about 720 ms after
                        // start().
                        view.currentProgress = ((step / 10) * (view.targetProgress - view.previousProgress)) + view.previousProgress;
                        step++;
                        view.invalidate();

                        sendEmptyMessageDelayed(MSG_STEP, FRAME_DELAY_MS);
                    }
                }
            } else if (msg.what == MSG_STOP) {
                // Clears queued messages only if no new run has started since stop() was called.
                if (!running) {
                    removeMessages(MSG_STEP);
                    removeMessages(MSG_STOP);
                }
            }
        }

        private void start() {
            running = true;
            sendEmptyMessageDelayed(MSG_STEP, FRAME_DELAY_MS);
        }

        /**
         * Resetting step lets the next setProgress animate from step 0; any pending frame is
         * dropped here.
         */
        private void stop() {
            step = 0;
            running = false;
            removeMessages(MSG_STEP);
            sendEmptyMessage(MSG_STOP);
        }
    }
}
