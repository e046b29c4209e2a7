/*
 * Draws a filled circle in a background colour with one line of centred text on top. The
 * constructor reads the white text colour, the hint text size and the theme colour, then builds
 * the text paint. setText stores the text, rebuilds the StaticLayout and its centring offset, and
 * invalidates. onMeasure and onDraw both size the circle from the current layout, so until setText
 * receives non-empty text the circle has diameter 0.
 */
package com.gartetec.projectcommon.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.gartetec.projectcommon.R;
import com.gartetec.projectcommon.ThemeHelper;
import app.util.MeasureUtils;

/**
 * 圆形/主题色背景
 */
public class CircleView extends View {

    /** 文本 */
    private String text;
    /** 文字颜色 */
    private int textColor;
    /** 背景颜色 */
    private int backgroundColor;
    /** 文字样式 */
    private TextPaint paint;
    /** 文字大小 */
    private float textSize;
    /** 文本布局 */
    private StaticLayout layout;
    /** 文本布局偏移位置 */
    private Point offset;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = getResources().getColor(R.color.white);
        textSize = getResources().getDimension(R.dimen.text_size_hint);
        ThemeHelper themeHelper = ThemeHelper.getInstance(getContext());
        // The background starts as the theme colour from ThemeHelper, and setBackgroundColor
        // replaces it later without touching the text paint.
        backgroundColor = getResources().getColor(themeHelper.getThemeColor());
        initPaint();
    }

    private void initPaint() {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        offset = new Point(0, 0);
    }

    /**
     * Lays the text out at exactly its measured single-line width, so the StaticLayout is as wide
     * as the text. It then centres the layout inside the view's current width and height. A null
     * text is turned into an empty string first.
     */
    private void updateLayout() {
        if (text == null) {
            text = "";
        }
        float textWidth = paint.measureText(text, 0, text.length());
        layout = new StaticLayout(text, paint, (int) textWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, true);
        if (layout != null) {
            // Centring uses getWidth and getHeight at call time. For example, a 100×100 view with
            // a 40×20 layout gives an offset of (30, 40).
            int textOffsetY = (getHeight() - layout.getHeight()) / 2;
            int textOffsetX = (getWidth() - layout.getWidth()) / 2;
            offset.set(textOffsetX, textOffsetY);
        }
    }

    private int getCircleDiameter() {
        int circleDiameter = 0;
        if (layout != null) {
            // The diameter is the larger layout side plus 4 px. For example, a 40×20 layout gives
            // 44, so the radius is 22. With no layout yet the diameter is 0.
            circleDiameter = Math.max(layout.getWidth(), layout.getHeight());
            circleDiameter += 4;
        }
        return circleDiameter;
    }

    private int getCircleRadius() {
        return getCircleDiameter() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(backgroundColor);
        circlePaint.setStyle(Paint.Style.FILL);
        int radius = getCircleRadius();
        // The circle is centred at (radius, radius), so it touches the left and top edges of the
        // view rather than sitting at the view's centre.
        canvas.drawCircle(radius, radius, radius, circlePaint);
        if (layout != null) {
            /* 画布定位，使画布原点定位到需要开始绘制文本的点上 */
            canvas.save();
            canvas.translate(offset.x, offset.y);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The circle diameter is passed as the preferred size for both the width spec and the
        // height spec.
        int viewWidth = MeasureUtils.getMeasureSize(widthMeasureSpec, getCircleDiameter());
        int viewHeight = MeasureUtils.getMeasureSize(heightMeasureSpec, getCircleDiameter());
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    /**
     * Loads a string resource by id and forwards its text to setText(String).
     */
    public void setText(int format) {
        CharSequence text = getResources().getText(format);
        setText(text.toString());
    }

    public void setText(String text) {
        // Null or empty text is ignored, so the previous text, layout and offset stay in place.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.text = text;
        // 在此刷新布局
        updateLayout();
        invalidate();
    }

}
