/*
 * Draws a loading ring: a 270-degree track open at the bottom, a dot at each end, and, once timing
 * starts, a progress arc with a moving dot. Child views are stacked vertically and centred inside
 * the ring. initGeometry sizes the ring's bounding square from the screen width and topOffset, and
 * sets up every paint and dot rectangle. onMeasure can enlarge ringRadius to fit the widest child
 * and then reruns initGeometry. The progress sweep is 270 × elapsedTime / duration, and the moving
 * dot's centre comes from that angle. The start methods post messages to a CircleLoadingHandler
 * after 1000 ms.
 */
package com.gartetec.car.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.common.widget.OrderProgressView;

public class CircleLoadingView extends ViewGroup {
    /**
     * 圆环宽度
     */
    private final int strokeWidth = (int) getResources().getDimension(R.dimen.cbd_car_wait_circle_stroke_width);
    /**
     * Square that bounds the ring. Both the track and the progress arc are drawn in it.
     */
    private final RectF arcBounds = new RectF();
    /**
     * Message codes the start methods send to the handler.
     */
    private final int startWhat = 1;
    private final int stopWhat = 2;
    /**
     * 圆环距离顶部的偏移量
     */
    private int topOffset = (int) getResources().getDimension(R.dimen.cbd_car_wait_circle_top_offset);
    /**
     * 圆环半径
     */
    private int ringRadius;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * Added to half the widest child's width when onMeasure enlarges the ring.
     */
    private int padding = 10;
    /**
     * 画环形跑道的画笔
     */
    private Paint trackPaint = new Paint();
    /**
     * 环形跑道的颜色;
     */
    private int trackColor = Color.parseColor("#EBF0F3");
    /**
     * 左边底端小圆球矩形区域
     */
    private final RectF leftDotBounds = new RectF();
    /**
     * 右边底端小圆球矩形区域
     */
    private final RectF rightDotBounds = new RectF();
    /**
     * 小圆点画笔
     */
    private Paint dotPaint = new Paint();
    /**
     * 进度画笔
     */
    private Paint progressPaint = new Paint();
    /**
     * 进度颜色
     */
    private int progressColor = Color.parseColor("#3791e7");
    /**
     * Dot rectangles have a side equal to the stroke width, so each dot is as thick as the ring.
     * The value comes from integer division: a stroke of 9 gives 4.
     */
    private float halfStrokeWidth;
    /**
     * 起始位置小圆点矩形区域
     */
    private final RectF startDotBounds = new RectF();
    /**
     * 移动时的点的矩形区域
     */
    private final RectF movingBounds = new RectF();
    /**
     * 移动时点的画笔
     */
    private Paint movingDotPaint = new Paint();
    /**
     * 当前移动点的角度
     */
    private int angle = 45;
    CircleLoadingCallback callBack;
    /**
     * 已经过去的时间
     */
    long elapsedTime = 0;
    /**
     * 总时长
     */
    private final long totalDuration = 1000;
    /**
     * 当前移动点圆心X坐标
     */
    private float movingCenterX;
    /**
     * 当前移动点圆心Y坐标
     */
    private float movingCenterY;

    /**
     * Divisor in updateAngle. It is set only by startLoadingWithDuration.
     */
    long duration;
    boolean animating = false;

    /**
     * 子view总高度
     */
    private int childrenHeight = 0;
    /**
     * 子view最宽的宽度
     */
    private int maxChildWidth = 0;

    /**
     * The handler is given this view.
     */
    Handler handler = new CircleLoadingHandler(this);

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ringRadius is still 0 here, so initGeometry's max picks 3/8 of the screen width.
        initGeometry();
    }

    /**
     * 通过角度和半径计算正弦坐标
     */
    private int sinOffset(int angle, int radius) {
        // Converts degrees to radians and truncates to int. Example: sinOffset(45, 405) = 286.
        return (int) (radius * Math.sin((Math.PI * angle) / 180));
    }

    private int updateAngle(long elapsedTime) {
        // Linear map of elapsed time onto 0 to 270 degrees in long arithmetic. Example: duration
        // 10000 and elapsed 5000 give 135. Elapsed time past duration gives more than 270.
        angle = (int) (270 * elapsedTime / duration);
        return angle;
    }

    /**
     * 通过角度和半径计算余弦坐标
     */
    private int cosOffset(int angle, int radius) {
        // Same conversion and truncation as sinOffset, using cosine.
        return (int) (radius * Math.cos((Math.PI * angle) / 180));
    }

    private void initGeometry() {
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(getContext());
        screenWidth = metrics.widthPixels;
        // The radius is at least 3/8 of the screen width and the box is centred on the screen. On a
        // 1080 px screen: radius 405, left 135, right 945, height 810.
        ringRadius = Math.max(ringRadius, ((screenWidth) / 2) * 3 / 4);
        arcBounds.left = screenWidth / 2 - ringRadius;
        arcBounds.top = topOffset;
        arcBounds.right = screenWidth - arcBounds.left;
        arcBounds.bottom = topOffset + ringRadius * 2;

        // Paints are reset on every geometry pass, including the ones onMeasure triggers.
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(trackColor);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(0);

        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        movingDotPaint.setAntiAlias(true);
        movingDotPaint.setColor(progressColor);
        movingDotPaint.setStyle(Paint.Style.FILL);
        movingDotPaint.setStrokeWidth(0);


        // Bottom-left end of the arc, 45 degrees below the centre. Example with a 1080 px screen:
        // x = 540 − 286 = 254 and y = topOffset + 405 + 286.
        int left = (screenWidth / 2 - sinOffset(45, ringRadius));
        int top = (topOffset + ringRadius + sinOffset(45, ringRadius));
        // 左小球区域
        halfStrokeWidth = strokeWidth / 2;
        leftDotBounds.left = (left - halfStrokeWidth);
        leftDotBounds.top = (top - halfStrokeWidth);
        leftDotBounds.right = (left + halfStrokeWidth);
        leftDotBounds.bottom = (top + halfStrokeWidth);
        // 右小球区域
        int right = (screenWidth / 2 + sinOffset(45, ringRadius));
        top = topOffset + ringRadius + sinOffset(45, ringRadius);
        rightDotBounds.left = (right - halfStrokeWidth);
        rightDotBounds.top = (top - halfStrokeWidth);
        rightDotBounds.right = (right + halfStrokeWidth);
        rightDotBounds.bottom = (top + halfStrokeWidth);

        // The start dot sits on the left end, where the progress arc begins at 135 degrees.
        startDotBounds.left = (left - halfStrokeWidth);
        startDotBounds.top = (top - halfStrokeWidth);
        startDotBounds.right = (left + halfStrokeWidth);
        startDotBounds.bottom = (top + halfStrokeWidth);
    }

    private int getDesiredHeight() {
        // Adds half the stroke width so the lower half of the stroke at the ring's bottom is
        // inside the view.
        return topOffset + strokeWidth / 2 + ringRadius * 2;
    }

    private int getDesiredWidth() {
        return screenWidth;
    }

    /**
     * angle counts clockwise along the arc from the bottom-left end. Each branch measures from the
     * nearest 45-degree diagonal about the centre. Examples: 0 gives the bottom-left end, 90 the
     * top-left, 135 the top centre, and 270 the bottom-right end. An angle outside 0 to 270
     * matches no branch and keeps the previous centre.
     */
    private RectF getMovingShap() {
        if (angle >= 0 && angle < 45) {
            movingCenterX = (screenWidth / 2 - cosOffset(45 - angle, ringRadius));
            movingCenterY = (topOffset + ringRadius + sinOffset(45 - angle, ringRadius));
        } else if (45 <= angle && angle < 135) {
            movingCenterX = (screenWidth / 2 - cosOffset(angle - 45, ringRadius));
            movingCenterY = (topOffset + ringRadius - sinOffset(angle - 45, ringRadius));
        } else if (135 <= angle && angle < 225) {
            movingCenterX = (screenWidth / 2 + cosOffset(225 - angle, ringRadius));
            movingCenterY = (topOffset + ringRadius - sinOffset(225 - angle, ringRadius));
        } else if (225 <= angle && angle <= 270) {
            movingCenterX = (screenWidth / 2 + cosOffset(angle - 225, ringRadius));
            movingCenterY = (topOffset + ringRadius + sinOffset(angle - 225, ringRadius));
        }

        movingBounds.left = (movingCenterX - halfStrokeWidth);
        movingBounds.top = (movingCenterY - halfStrokeWidth);
        movingBounds.right = (movingCenterX + halfStrokeWidth);
        movingBounds.bottom = (movingCenterY + halfStrokeWidth);
        return movingBounds;
    }

    /**
     * Posts stopWhat after 1000 ms and sets animating. It does not touch duration or elapsedTime.
     */
    public void startLoading() {
        handler.sendEmptyMessageDelayed(stopWhat, 1000);
        animating = true;
    }

    /**
     * 设置总时长并开始计时
     */
    public void startLoadingWithDuration(int time) {
        // Resetting elapsedTime to 0 hides the progress arc and dots until elapsedTime changes.
        duration = time;
        animating = false;
        elapsedTime = 0;
        handler.sendEmptyMessageDelayed(startWhat, 1000);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The track starts at 135 degrees, bottom-left in canvas terms, and sweeps 270 degrees
        // clockwise, leaving a gap at the bottom.
        canvas.drawArc(arcBounds, 135F, 270F, false, trackPaint);
        // A 360-degree sweep draws a full filled circle, so the start angle has no visible effect.
        canvas.drawArc(leftDotBounds, 315F, 360f, true, dotPaint);
        canvas.drawArc(rightDotBounds, 45f, 360f, true, dotPaint);
        if (elapsedTime != 0) {
            // updateAngle must run before getMovingShap, because it sets the angle field that
            // getMovingShap and the next line read.
            canvas.drawArc(arcBounds, 135F, updateAngle(elapsedTime), false, progressPaint);
            canvas.drawArc(startDotBounds, 315F, 360f, true, movingDotPaint);
            canvas.drawArc(getMovingShap(), 135F + angle, 360f, true, movingDotPaint);
        }
        // Children are drawn after the ring, so they appear on top of it.
        super.dispatchDraw(canvas);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the given bounds and centres children on the screen width. The stacked block is
        // vertically centred on the ring centre. Example: children 40 and 60 high give
        // childrenHeight 100, so the first top is topOffset + r − 50 and the second starts 40 px
        // lower.
        int childCount = getChildCount();
        int currentMaxTop = 0;

        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            int left = (screenWidth - measuredWidth) / 2;
            int top = topOffset + ringRadius - childrenHeight / 2 + currentMaxTop;
            childAt.layout(left, top, left + measuredWidth, top + measuredHeight);
            currentMaxTop += measuredHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first, because the loop reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int currentHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            currentHeight += measuredHeight;
            // Uses <=, so among equal widths the last one found is kept.
            if (maxWidth <= measuredWidth) {
                maxWidth = measuredWidth;
            }
        }
        childrenHeight = currentHeight;
        maxChildWidth = maxWidth;
        // 子view过宽时放大圆环
        if (maxChildWidth > sinOffset(45, ringRadius) * 2) {
            ringRadius = maxChildWidth / 2 + padding;
            initGeometry();
        }

        // Desired size is the full screen width and the ring height. resolveMeasureSize combines
        // each with its measure spec.
        setMeasuredDimension(OrderProgressView.resolveMeasureSize(widthMeasureSpec,
                getDesiredWidth()), OrderProgressView.resolveMeasureSize(heightMeasureSpec,
                getDesiredHeight()));
    }

    public void setCallBack(CircleLoadingCallback callBack) {
        this.callBack = callBack;
    }

}
