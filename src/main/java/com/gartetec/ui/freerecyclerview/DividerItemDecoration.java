/*
 * Item decoration that reserves a gap beside each list child in getItemOffsets and paints a solid
 * strip in onDraw: below each child, to its right, or both for GRID. The size comes from setSize
 * or, while it stays -1, from the line_height dimension. The colour defaults to transparent, so
 * dividers stay invisible until setColor is called, and the setters return this for chaining.
 */
package com.gartetec.ui.freerecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartetec.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private Orientation orientation = Orientation.VERTICAL;
    private int size = -1;
    private int color = android.graphics.Color.TRANSPARENT;

    public DividerItemDecoration(Orientation orientation) {
        setOrientation(orientation);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // Runs after paint is created because setColor writes into it; this loads the default
        // transparent colour.
        setColor(color);
    }

    public DividerItemDecoration() {
        this(Orientation.VERTICAL);
    }

    public DividerItemDecoration setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public DividerItemDecoration setSize(int size) {
        this.size = size;
        return this;
    }

    public DividerItemDecoration setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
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
     * Each strip spans the list's width inside its padding and starts at the child's bottom plus
     * its bottom margin: with a child bottom of 200, no margin and size 2, it fills y 200 to 202.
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
     * Each strip spans the list's height inside its padding and starts at the child's right edge
     * plus its right margin.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + getDividerSize(parent.getContext()); //DividerWidth(px)
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = getDividerSize(parent.getContext());
        if (orientation == Orientation.VERTICAL) {
            outRect.set(0, 0, 0, space);
        } else if (orientation == Orientation.HORIZONTAL) {
            // Horizontal mode insets both left and right by space, so neighbours sit two sizes
            // apart, while drawHorizontal paints a strip one size wide at each child's right edge.
            outRect.set(space, 0, space, 0);
        } else if (orientation == Orientation.GRID) {
            // GRID insets all four sides, and onDraw paints both the bottom and the right strips.
            outRect.set(space, space, space, space);
        }
    }

    /**
     * 获取分割线的尺寸
     *
     * @param context 根据 context 获取 dimens,如果你自定义过size的尺寸,则直接使用自定义的.单位像素(px)
     */
    private int getDividerSize(Context context) {
        return size == -1 ? context.getResources().getDimensionPixelSize(R.dimen.line_height)
                : size;
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL, GRID
    }


}
