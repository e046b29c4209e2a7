/*
 * Draws one node of an order progress row: an icon near the top, horizontal lines at the icon's
 * middle height and one block of centered text at the bottom. The icon and text setters store
 * resources and call layoutContent, which builds the text layout, loads the icon and places both
 * inside the desired size. onMeasure reports that size, and onDraw paints lines, icon and text
 * from the stored positions. LinePosition picks the sides: Left draws only left of the icon, Right
 * only right, Middle both.
 */
package com.gartetec.common.widget;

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

/**
 * 订单进度节点：图标、两侧连线和文字
 */
public class OrderProgressView extends View {

    /**
     * Pixel gap kept between each line end and the icon edge.
     */
    private final float lineGap = 10f;
    private TextPaint textPaint;
    private Point textOffset;
    private float iconSidePadding;
    private float textSidePadding;
    private float iconTextGap;
    private float iconTop;
    private float textBottomPadding;
    private float lineWidth;
    private LinePosition position;
    private StaticLayout textLayout;
    private Drawable icon;
    private int iconRes;
    private int lineColor;
    /**
     * 如果左右两边颜色不一致，使用非0 值会设置指定颜色
     */
    private int rightLineColor = 0;
    private String text;
    /**
     * Set by both icon setters; onDraw then stops each line lineGap short of the icon.
     */
    private boolean lineShortened = false;

    public OrderProgressView(Context context) {
        this(context, null);
    }

    public OrderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    /**
     * Fits a desired size to a measure spec. With AT_MOST 200 and desired 150 it returns 150; with
     * EXACTLY 200 it returns 200 whatever is desired; UNSPECIFIED returns the desired size.
     */
    public static int resolveMeasureSize(int measureSpec, int desiredSize) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = desiredSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(desiredSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private void initDimensions() {
        iconTextGap = getContext().getResources().getDimension(2131165313);
        iconSidePadding = getContext().getResources().getDimension(2131165308);
        textSidePadding = getContext().getResources().getDimension(2131165310);
        lineWidth = getContext().getResources().getDimension(2131165309);
        iconTop = getContext().getResources().getDimension(2131165312);
        textBottomPadding = getContext().getResources().getDimension(2131165311);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textOffset = new Point(0, 0);
    }

    private void layoutContent() {
        text = text == null ? "" : text;
        // The layout width is the text's measured single-line width. An existing layout is reused
        // until setText clears it, so icon setters never rebuild the text.
        int textWidthSize = (int) textPaint.measureText(text, 0, text.length());
        if (textLayout == null) {
            textLayout = new StaticLayout(text, textPaint, textWidthSize, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
        }

        // The drawable is loaded only once per view, once an icon setter has given iconRes.
        if (icon == null && iconRes != 0) {
            icon = getResources().getDrawable(iconRes);
        }
        if (icon != null) {
            // The text layout is built before this step because getDesiredWidth includes its
            // width. The icon is centered horizontally in that width and placed iconTop below the
            // view's top.
            int iconLeft = (getDesiredWidth() - icon.getIntrinsicWidth()) / 2;
            int iconTopBounds = (int) iconTop;
            int iconRight = icon.getIntrinsicWidth() + iconLeft;
            int iconBottom = icon.getIntrinsicHeight() + iconTopBounds;
            icon.setBounds(iconLeft, iconTopBounds, iconRight, iconBottom);
        }
        if (textLayout != null) {
            int textBottom = (int) textBottomPadding;
            int textLeft = (getDesiredWidth() - textLayout.getWidth()) / 2;
            // The text sits at the bottom. With icon 40, iconTop 8, gap 6, text 20 and bottom
            // padding 10, the height is 84 and the text top is 84 - 20 - 10 = 54, just below the
            // icon plus gap.
            int textTop = getDesiredHeight() - textLayout.getHeight() - textBottom;
            textOffset.set(textLeft, textTop);
        }
    }

    private int getDesiredHeight() {
        int iconHeight = icon == null ? 0 : icon.getIntrinsicHeight();
        int textHeight = textLayout != null ? textLayout.getHeight() : 0;
        return (int) (iconHeight + iconTop + iconTextGap + textHeight + textBottomPadding);
    }

    private int getDesiredWidth() {
        int iconWidth = icon == null ? 0 : icon.getIntrinsicWidth();
        int textWidth = textLayout != null ? textLayout.getWidth() : 0;
        // Whichever is wider wins, and the icon's padded width is compared with the bare text
        // width. An icon of 40 with side padding 30 gives 100, so text 120 wide wins and adds
        // twice textSidePadding, while text 80 wide would leave 100.
        return iconWidth + iconSidePadding * 2.0F > textWidth ? (int) (iconWidth + iconSidePadding * 2.0F) : (int) (textWidth + textSidePadding * 2.0F);
    }

    public OrderProgressView setTextRes(int stringRes, int fontSizeRes, int colorRes) {
        text = getContext().getResources().getString(stringRes);
        return setText(text, fontSizeRes, colorRes);
    }

    public OrderProgressView setIconWithLines(int iconRes, int lineColorLeftRes, int lineColorRightRes, LinePosition position) {
        // Both colors are resolved here; the left one goes to lineColor and the right one to
        // rightLineColor.
        int lineColorLeft = getResources().getColor(lineColorLeftRes);
        int lineColorRight = getResources().getColor(lineColorRightRes);
        this.iconRes = iconRes;
        lineColor = lineColorLeft;
        rightLineColor = lineColorRight;
        this.position = position;
        lineShortened = true;
        layoutContent();
        return this;
    }

    public OrderProgressView setIcon(int iconRes, int lineColorRes, LinePosition position) {
        int lineColor = getResources().getColor(lineColorRes);
        this.iconRes = iconRes;
        this.lineColor = lineColor;
        // Both sides share one color, so Middle draws its right line in the same color as its
        // left.
        rightLineColor = this.lineColor;
        this.position = position;
        lineShortened = true;
        layoutContent();
        return this;
    }

    public OrderProgressView setText(String text, int fontSizeRes, int colorRes) {
        this.text = text;
        textPaint.setColor(getContext().getResources().getColor(colorRes));
        float textSize = getContext().getResources().getDimension(fontSizeRes);
        textPaint.setTextSize(textSize);
        textLayout = null;
        layoutContent();
        return this;
    }

    @Override
    protected
    void onDraw(Canvas canvas) {
        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
        int width = getDesiredWidth();
        // Lines run at the icon's vertical center, or at iconTop when no icon is loaded.
        int iconMiddleHeight = (int) iconTop + (icon == null ? 0 : icon.getIntrinsicHeight()) / 2;
        // For this one icon resource, or no icon, the width is taken as 0, so lines run to the
        // horizontal center, less lineGap.
        int iconWidth = iconRes == 2130837689 || icon == null ? 0 : icon.getIntrinsicWidth();

        // position stays null until an icon setter runs, and then no line is drawn.
        if (position == LinePosition.Left) {
            // With width 120 and icon 40, lineEndOffset is 40 and the shortened line ends at 30,
            // ten pixels left of the icon.
            int lineEndOffset = (width - iconWidth) / 2;
            if (lineShortened) {
                canvas.drawLine(0, iconMiddleHeight, lineEndOffset - lineGap, iconMiddleHeight, linePaint);
            } else {
                canvas.drawLine(0, iconMiddleHeight, lineEndOffset, iconMiddleHeight, linePaint);
            }
        } else if (position == LinePosition.Middle) {
            canvas.drawLine(0, iconMiddleHeight, (width - iconWidth) / 2 - lineGap, iconMiddleHeight, linePaint);
            // A color whose int value is 0 counts as unset here, so the right line keeps the left
            // color.
            if (rightLineColor != 0) {
                linePaint.setColor(rightLineColor);
            }
            canvas.drawLine(width - (width - iconWidth) / 2 + lineGap, iconMiddleHeight, width, iconMiddleHeight, linePaint);
        } else if (position == LinePosition.Right) {
            // The right-hand line always takes rightLineColor, which both icon setters fill.
            linePaint.setColor(rightLineColor);
            int lineStartOffset = width - (width - iconWidth) / 2;
            if (lineShortened) {
                canvas.drawLine(lineStartOffset + lineGap, iconMiddleHeight, width, iconMiddleHeight, linePaint);
            } else {
                canvas.drawLine(lineStartOffset, iconMiddleHeight, width, iconMiddleHeight, linePaint);
            }
        }
        if (icon != null) {
            icon.draw(canvas);
        }
        if (textLayout != null) {
            // The translation is not undone, so the text must stay the last thing drawn.
            canvas.translate(textOffset.x, textOffset.y);
            textLayout.draw(canvas);
        }
    }

    @Override
    protected
    void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveMeasureSize(widthMeasureSpec, getDesiredWidth());
        int height = resolveMeasureSize(heightMeasureSpec, getDesiredHeight());
        setMeasuredDimension(width, height);
    }
}
