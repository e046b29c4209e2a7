/*
 * Lays out child views as a grid of two equal columns. onMeasure forces every child to the same
 * column width and sums one height per row; onLayout then walks the children in index order and
 * pairs them into rows. Both passes read the measured sizes, so onLayout depends on onMeasure
 * having run first, which is the order the Android view system calls them in.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out its children in two columns: even children on the left, odd children on the right.
 */
public class CustomContainer extends ViewGroup {

    public CustomContainer(Context context) {
        super(context);
    }

    public CustomContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int itemHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Each column is half of the width left after a 10-pixel gap, so a width of 1000 gives
            // (1000 - 10) / 2 = 495.
            int widthSpec = MeasureSpec.makeMeasureSpec((width - 10) / 2, MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightMeasureSpec);
            // The loop overwrites this value for each child, so the row height comes from the last
            // child measured.
            itemHeight = child.getMeasuredHeight();
        }
        // An odd count rounds up: 5 children give 5 / 2 + 5 % 2 = 3 rows, and no children give a
        // height of 0.
        int totalHeight = itemHeight * (childCount / 2 + childCount % 2);
        setMeasuredDimension(widthMeasureSpec, totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int totalWidth = getMeasuredWidth();
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int bottom = top + height;
            int left = 0;
            if (i % 2 != 0) {
                // Right-aligning keeps the 10-pixel gap: with a width of 1000 and children 495
                // wide, the right child starts at 1000 - 495 = 505.
                left = totalWidth - width;
            }
            int right = left + width;
            child.layout(left, top, right, bottom);
            // move to the next row after the right-hand child
            if (i % 2 != 0)
                top += height;
        }
    }
}
