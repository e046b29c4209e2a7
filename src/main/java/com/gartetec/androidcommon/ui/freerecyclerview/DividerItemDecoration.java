/*
 * Draws filled rectangles between RecyclerView items and reserves matching space around each item.
 * getItemOffsets makes room around every item, and onDraw paints into that room according to the
 * orientation. Both take their thickness from getDividerSize, so the drawn size and the reserved
 * gap stay equal. The setters return this so they can be chained, and the constructor creates the
 * Paint before setDividerColor writes into it.
 */
package com.gartetec.androidcommon.ui.freerecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import resources.R;

/**
 * RecyclerView 分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 分割线方向
     */
    public enum Orientation {
        /**
         * VERTICAL puts a line under each item, HORIZONTAL puts a bar to the right of each item,
         * and GRID does both.
         */
        HORIZONTAL, VERTICAL, GRID
    }


    private Orientation orientation = Orientation.VERTICAL;
    /**
     * -1 means no explicit size, so getDividerSize reads a dimension resource instead.
     */
    private int dividerSize = -1;
    private Paint paint;
    private int dividerColor = android.R.color.transparent;

    public DividerItemDecoration() {
        this(Orientation.VERTICAL);
    }

    public DividerItemDecoration(Orientation orientation) {
        setOrientation(orientation);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // Must run after the Paint is created, because setDividerColor writes straight into it.
        setDividerColor(dividerColor);
    }

    public DividerItemDecoration setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public DividerItemDecoration setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
        return this;
    }

    /**
     * The value is passed unchanged to Paint.setColor.
     */
    public DividerItemDecoration setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        paint.setColor(this.dividerColor);
        return this;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == Orientation.VERTICAL) {
            drawVertical(c, parent);
        } else if (orientation == Orientation.HORIZONTAL) {
            drawHorizontal(c, parent);
        } else if (orientation == Orientation.GRID) {
            drawVertical(c, parent);
            drawHorizontal(c, parent);
        }
    }

    /**
     * Each rectangle spans the parent's width inside its horizontal padding and starts just below
     * the child's bottom margin. With a child bottom of 200, no margin and a size of 2, it covers
     * y 200 to 202. Only children that are currently attached get a line.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + getDividerSize(parent.getContext());
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * Works like drawVertical on the other axis: each bar spans the parent's height inside its
     * vertical padding and runs from the child's right edge plus its right margin, size pixels
     * further right.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + getDividerSize(parent.getContext());
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Resolved on every call, so a later setDividerSize takes effect on the next layout pass.
        final int offset = getDividerSize(parent.getContext());
        if (orientation == Orientation.VERTICAL) {
            outRect.set(0, 0, 0, offset);
        } else if (orientation == Orientation.HORIZONTAL) {
            outRect.set(offset, 0, offset, 0);
        } else if (orientation == Orientation.GRID) {
            outRect.set(offset, offset, offset, offset);
        }
    }

    private int getDividerSize(Context context) {
        // An explicit size of 4 returns 4 pixels, while the default -1 loads the line height
        // dimension as whole pixels.
        return dividerSize == -1 ? context.getResources().getDimensionPixelSize(R.dimen.line_height) : dividerSize;
    }
}
