/*
 * Arranges children into rows of childNumInRow equal-width columns, each row as tall as its
 * tallest child. onMeasure first measures every child, then takes each row's maximum height via
 * rowMaxHeight. It then remeasures each child to exactly parentWidth / childNumInRow wide and the
 * row's height tall. onLayout places children left to right by their measured sizes, wrapping
 * after the last column and moving down by the row's height.
 */
package com.gartetec.bus.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按每行固定个数等宽排列子 view 的网格布局
 */
public class GridViewGroup extends ViewGroup {

    public GridViewGroup(Context context) {
        super(context);
    }

    public GridViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int childNumInRow = 1;

    /**
     * Zero or negative values are ignored, which keeps the divisions by childNumInRow below from
     * dividing by zero.
     */
    public void setChildNumInRow(int childNumInRow) {
        if (childNumInRow > 0) {
            this.childNumInRow = childNumInRow;
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int parentW = MeasureSpec.getSize(widthMeasureSpec);
        //确定子view mode 这个在onlayout之前完成
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //确定child width height
        int totalheight = 0;
        int childCount = getChildCount();
        // Example: 7 children at 3 per row gives ceil(7/3) = 3 rows, the last holding one child.
        // Column width uses integer division, so a 1000 px width at 3 per row gives 333 px columns
        // and leaves 1 px unused.
        int rowNum = (int) Math.ceil((double) childCount / childNumInRow);
        //actual width
        int childWidth = parentW / childNumInRow;
        int childHeight = 0;
        for (int i = 0; i < rowNum; i++) {
            // The row height comes from the first measureChildren pass, before any child is forced
            // to a size. So it is the largest natural height in the row.
            childHeight = rowMaxHeight(i, childCount);
            for (int j = 0; j < childNumInRow; j++) {
                int index = i * childNumInRow + j;
                //相等就是将要绘制个数
                if (index >= childCount) {
                    break;
                }
                View view = getChildAt(index);
                // EXACTLY forces every child in the row to the shared column width and row height,
                // which onLayout relies on.
                view.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
            totalheight += childHeight;
        }
        // The width is the spec size whatever its mode. The height is the sum of all row heights,
        // or 0 with no children.
        setMeasuredDimension(parentW, totalheight);
    }

    // tallest measured child in the given row, used when measuring
    private int rowMaxHeight(int row, int childCount) {
        int defaultHeight = 0;
        for (int j = 0; j < childNumInRow; j++) {
            int index = row * childNumInRow + j;
            if (index >= childCount) {
                break;
            } else {
                View view = getChildAt(index);
                int h = view.getMeasuredHeight();
                defaultHeight = defaultHeight > h ? defaultHeight : h;
            }
        }
        return defaultHeight;
    }

    /**
     * Uses the sizes fixed in onMeasure and starts at 0,0 in this view's own coordinates. Padding
     * is not applied.
     */
    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int rowNum = (int) Math.ceil((double) childCount / childNumInRow);
        int childWidth;
        int childHeight;
        //初始ui left top 触点
        int left = 0;
        int top = 0;
        for (int i = 0; i < rowNum; i++) {
            left = 0;
            for (int j = 0; j < childNumInRow; j++) {
                int index = i * childNumInRow + j;
                if (index >= childCount) {
                    break;
                } else {
                    View view = getChildAt(index);
                    childWidth = view.getMeasuredWidth();
                    childHeight = view.getMeasuredHeight();
                    view.layout(left, top, left + childWidth, top + childHeight);
                    //此view 前 j列已经等于rownum 移除到下一行
                    if (j % childNumInRow == childNumInRow - 1) {
                        left = 0;
                        top += childHeight;
                    } else {
                        left += childWidth;
                    }
                }
            }
        }
    }


}
