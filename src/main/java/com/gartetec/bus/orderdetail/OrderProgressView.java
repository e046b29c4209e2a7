/*
 * Draws one step of a horizontal progress chain: an icon centred near the top, text centred below
 * it, and a line at the icon's vertical centre that runs to one or both edges. The setters store
 * the icon resource, line colours, position and text, then call updateLayout. updateLayout builds
 * the text layout, loads the drawable and places both within the desired size. That desired size
 * is used both in onMeasure and in onDraw, so the drawing always fills the desired width from the
 * left edge, even when the parent assigns a larger size. The position decides which line halves
 * are drawn and in which colour.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.gartetec.androidcommon.utils.DensityUtils;
import com.gartetec.R;

public class OrderProgressView extends View {

    /**
     * Space in raw pixels, not converted from dip, left between each line end and the icon edge
     * when extendLine is set.
     */
    private static final float LINE_GAP = 15;

    private StaticLayout textLayout;
    private TextPaint textPaint;

    private Drawable icon;
    private int iconRes;
    private String text;
    /**
     * Top-left corner of the text layout inside the view, set by updateLayout and applied as a
     * canvas translation in onDraw.
     */
    private Point textOffset;
    private float textGap;

    private float iconPadding;
    private float textPadding;
    private float lineWidth;
    private float iconTop;
    private float textBottom;

    private int lineColor;
    /**
     * Colour of the segment right of the icon; it stays 0 until one of the setIconAndLine
     * overloads sets it.
     */
    private int lineColorRight = 0;
    private Paint linePaint;

    private Position position;

    /**
     * False until one of the setIconAndLine overloads runs; both set it to true, which makes the
     * Left and Right lines stop LINE_GAP short of the icon.
     */
    private boolean extendLine = false;

    public enum Position {

        Left, Middle, Right

    }

    public OrderProgressView(Context context) {
        this(context, null);
    }

    public OrderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    private void initDimensions() {
        textGap = DensityUtils.dipToPx(getContext(), 5.0F);
        iconPadding = DensityUtils.dipToPx(getContext(), 40.0F);
        textPadding = DensityUtils.dipToPx(getContext(), 10.0F);
        lineWidth = DensityUtils.dipToPx(getContext(), 6.0F);
        iconTop = DensityUtils.dipToPx(getContext(), 12.0F);
        textBottom = DensityUtils.dipToPx(getContext(), 12.0F);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textOffset = new Point(0, 0);
        linePaint = new Paint();
    }

    /**
     * Uses the same colour on both sides of the icon.
     */
    public OrderProgressView setIconAndLine(int iconRes, int lineColorRes, Position position) {
        int color = getResources().getColor(lineColorRes);
        this.iconRes = iconRes;
        // Cleared so that updateLayout loads the drawable for the new iconRes instead of keeping
        // the old one.
        this.icon = null;
        this.lineColor = color;
        this.lineColorRight = color;
        this.position = position;
        extendLine = true;
        updateLayout();
        return this;
    }

    /**
     * May be called before or after setText: updateLayout loads the icon once iconRes is set.
     */
    public OrderProgressView setIconAndLine(int iconRes, int lineColorLeftRes, int lineColorRightRes, Position position) {
        int lineColorLeft = getResources().getColor(lineColorLeftRes);
        int lineColorRight = getResources().getColor(lineColorRightRes);
        this.iconRes = iconRes;
        this.icon = null;
        this.lineColor = lineColorLeft;
        this.lineColorRight = lineColorRight;
        this.position = position;
        extendLine = true;
        updateLayout();
        return this;
    }

    /**
     * Resolves the string resource and passes it to setText, which also applies the size and
     * colour.
     */
    public OrderProgressView setTextResource(int resid, int fontSizeRes, int colorRes) {
        text = getContext().getResources().getString(resid);
        return setText(text, fontSizeRes, colorRes);
    }

    public OrderProgressView setText(String text, int fontSizeRes, int colorRes) {
        this.text = text;
        textPaint.setColor(getContext().getResources().getColor(colorRes));
        float size = getContext().getResources().getDimension(fontSizeRes);
        textPaint.setTextSize(size);
        // Cleared so that updateLayout builds a new StaticLayout; the setIconAndLine overloads
        // keep the existing layout.
        textLayout = null;
        updateLayout();
        return this;
    }

    private void updateLayout() {
        // Null text becomes empty so that measureText and StaticLayout get a string; empty text
        // gives a layout of width 0.
        text = (text == null) ? "" : text;
        float textWidth = textPaint.measureText(text, 0, text.length());
        if (textLayout == null) {
            // The layout width is the measured width of the text, so the text is laid out at its
            // natural width and centred in that width.
            textLayout = new StaticLayout(text, textPaint, (int) textWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
        }

        // The drawable is loaded when it is null and iconRes is set. setIconAndLine clears it so a
        // new iconRes is loaded.
        if (icon == null && iconRes != 0) {
            icon = getResources().getDrawable(iconRes);
        }

        if (icon != null) {
            // Centres the icon horizontally within the desired width and places its top iconTop
            // below the view's top.
            int left = (getDesiredWidth() - icon.getIntrinsicWidth()) / 2;
            int top = (int) iconTop;
            icon.setBounds(left, top, left + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());
        }
        if (textLayout != null) {
            int tleft = (getDesiredWidth() - textLayout.getWidth()) / 2;
            // Counting up from the desired height, the text's top ends up at iconTop + icon height
            // + textGap, which puts it textGap below the icon.
            int ttop = getDesiredHeight() - textLayout.getHeight() - (int) textBottom;
            textOffset.set(tleft, ttop);
        }
    }

    /**
     * The larger of icon width plus twice iconPadding and text width plus twice textPadding.
     * Example in pixels: icon 24 with iconPadding 80 gives 184, text 100 with textPadding 20 gives
     * 140, so the width is 184.
     */
    private int getDesiredWidth() {
        int mIconWidth = icon == null ? 0 : icon.getIntrinsicWidth();
        int mTextWidth = textLayout == null ? 0 : textLayout.getWidth();
        return ((mIconWidth + iconPadding * 2) > mTextWidth) ? (int) (mIconWidth + iconPadding * 2)
                : (int) (mTextWidth + textPadding * 2);
    }

    private int getDesiredHeight() {
        int mIconHeight = icon == null ? 0 : icon.getIntrinsicHeight();
        int mTextHeight = textLayout == null ? 0 : textLayout.getHeight();
        // Stacks, top to bottom: the top margin, the icon, the gap, the text and the bottom
        // margin.
        return (int) (mIconHeight + iconTop + textGap + mTextHeight + textBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = measureDimension(widthMeasureSpec, getDesiredWidth());
        int h = measureDimension(heightMeasureSpec, getDesiredHeight());
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        int width = getDesiredWidth();
        // Without an icon (no setIconAndLine yet), cy is iconTop and iw is 0.
        int cy = (int) iconTop + (icon == null ? 0 : icon.getIntrinsicHeight()) / 2;
        int iw;
        // With this disabled indicator drawable, iw is treated as 0, so the lines reach LINE_GAP
        // from the horizontal centre instead of stopping at the icon's edges.
        if (icon != null && iconRes != R.drawable.ic_indicator_ordertracking_small_disable) {
            iw = icon.getIntrinsicWidth();
        } else {
            iw = 0;
        }
        if (this.position == Position.Left) {
            // x is the icon's left edge; the Left position draws only the segment from the left
            // edge of the view towards the icon, in lineColor.
            int x = (width - iw) / 2;
            if (extendLine) {
                canvas.drawLine(0, cy, x - LINE_GAP, cy, linePaint);
            } else {
                canvas.drawLine(0, cy, x, cy, linePaint);
            }
        } else if (this.position == Position.Middle) {
            int x = (width - iw) / 2;
            canvas.drawLine(0, cy, x - LINE_GAP, cy, linePaint);
            if (lineColorRight != 0) {
                linePaint.setColor(lineColorRight);
            }
            // width - x is the icon's right edge; this segment uses lineColorRight unless that is
            // 0, in which case it keeps lineColor.
            canvas.drawLine(width - x + LINE_GAP, cy, width, cy, linePaint);
        } else if (this.position == Position.Right) {
            // The Right position draws only the segment to the right of the icon, always in
            // lineColorRight; x here is the icon's right edge.
            linePaint.setColor(lineColorRight);
            int x = width - (width - iw) / 2;
            if (extendLine) {
                canvas.drawLine(x + LINE_GAP, cy, width, cy, linePaint);
            } else {
                canvas.drawLine(x, cy, width, cy, linePaint);
            }
        }

        // The icon is drawn after the lines so that it covers any line that reaches under it.
        if (icon != null) {
            icon.draw(canvas);
        }

        if (textLayout != null) {
            // StaticLayout draws from the canvas origin, so the origin is moved to textOffset
            // first; this is the last drawing step, so no other drawing is affected by the shift.
            canvas.translate(textOffset.x, textOffset.y);
            textLayout.draw(canvas);
        }
    }

    /**
     * Maps a MeasureSpec to a size: EXACTLY uses the given size, AT_MOST caps the desired size at
     * the given size, and UNSPECIFIED uses the desired size.
     */
    public static int measureDimension(int measureSpec, int desiredSize) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(desiredSize, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = desiredSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }
}
