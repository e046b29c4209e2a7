/*
 * Draws a turning arc as a loading indicator, driven by a frame Runnable that posts itself again
 * on the view's message queue. setStatus restarts the animation. Loading keeps a quarter ring
 * turning. Success and Failed keep it turning while the arc grows to a full ring in green or red;
 * the ProgressListener is then called and the frames stop. Cancel, the starting status, posts no
 * frames, so the arc stays where it is.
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
 * A ring that turns while a request runs. Success closes it in green and Failed in red; once the
 * closing ring is full the {@link ProgressListener} is told. Cancel stops it where it is.
 */
public class LoadingView extends View {

    public enum Status {
        Loading, Success, Failed, Cancel
    }

    public interface ProgressListener {
        void onProgressEnd(LoadingView loadingView);
    }

    /**
     * At 30 ms per frame and 18 degrees per step, the arc turns once in 20 frames, about 600 ms;
     * growing from 90 to 360 degrees takes 15 frames, 450 ms.
     */
    private static final int FRAME_MS = 30;
    private static final int STEP_DEGREES = 18;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private Status status = Status.Cancel;
    private ProgressListener progressListener;
    private int startAngle = 0;
    private int sweepAngle = 90;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            nextFrame();
        }
    };

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        // A pending frame is removed first, so repeated calls do not start a second frame loop.
        removeCallbacks(frame);
        if (status == Status.Loading) {
            // Only Loading resets the sweep; Success or Failed keep growing from the arc already
            // shown.
            sweepAngle = 90;
        }
        if (status != Status.Cancel) {
            postDelayed(frame, FRAME_MS);
        }
        invalidate();
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    private void nextFrame() {
        startAngle = (startAngle + STEP_DEGREES) % 360;
        if (status == Status.Success || status == Status.Failed) {
            sweepAngle = Math.min(360, sweepAngle + STEP_DEGREES);
            // The last frame does not post itself again, so the listener is called once per
            // finish.
            if (sweepAngle == 360) {
                invalidate();
                if (progressListener != null) {
                    progressListener.onProgressEnd(this);
                }
                return;
            }
        }
        invalidate();
        postDelayed(frame, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (status == Status.Success) {
            paint.setColor(Color.parseColor("#11c876"));
        } else if (status == Status.Failed) {
            paint.setColor(Color.RED);
        } else {
            paint.setColor(Color.parseColor("#2290F9"));
        }
        canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
    }
}
