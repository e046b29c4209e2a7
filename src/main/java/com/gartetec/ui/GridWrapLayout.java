/*
 * Measures each visible child to an exact cell width, lets it choose its own height, and then
 * places the children row by row in child order. onMeasure and onLayout share cellWidth and walk
 * the children the same way, skipping GONE ones, so the rows measured are the rows laid out. Each
 * row is as tall as its tallest child.
 */
package com.gartetec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows of {@code columns} cells of equal width, with the divider margin
 * between cells and between rows; its height wraps the rows.
 */
public class GridWrapLayout extends ViewGroup {

    private int columns = 3;
    private int dividerMargin = 0;

    public GridWrapLayout(Context context) {
        super(context);
    }

    public GridWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumns(int columns) {
        // Clamped to at least one so that cellWidth never divides by zero.
        this.columns = Math.max(1, columns);
        requestLayout();
    }

    /** @param dimenRes a dimension resource: the gap between cells and between rows */
    public void setDividerMargin(int dimenRes) {
        dividerMargin = getResources().getDimensionPixelSize(dimenRes);
        requestLayout();
    }

    private int cellWidth(int width) {
        // Width 330, no padding, margin 15 and 3 columns give (330 - 30) / 3 = 100 px per cell; a
        // negative content width becomes 0.
        int content = width - getPaddingLeft() - getPaddingRight() - dividerMargin * (columns - 1);
        return Math.max(0, content / columns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = cellWidth(width);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            visible++;
            // A row closes after every columns-th visible child and adds its height plus one gap.
            if (visible % columns == 0) {
                height += rowHeight + dividerMargin;
                rowHeight = 0;
            }
        }
        // A partial last row still adds its height. A full last row has already added a trailing
        // gap, which is taken back: two full rows of height 40 give 80 plus one gap.
        if (visible % columns != 0) {
            height += rowHeight;
        } else if (visible > 0) {
            height -= dividerMargin;
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = cellWidth(r - l);
        int top = getPaddingTop();
        int rowHeight = 0;
        int column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // With cells of 100 and a margin of 15, column 2 starts 230 px after the left padding.
            int left = getPaddingLeft() + column * (cellWidth + dividerMargin);
            child.layout(left, top, left + cellWidth, top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            column++;
            if (column == columns) {
                column = 0;
                top += rowHeight + dividerMargin;
                rowHeight = 0;
            }
        }
    }
}
