/*
 * A horizontal LinearLayout that hides any child that does not fully fit the available width. Each
 * child is measured in order while the used width adds up padding and margins, and a child whose
 * running total passes the parent width is set to GONE.
 */
package com.gartetec.common.servicepackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 控制显示宽度的LinearLayout
 */
public class LimitWidthLinearLayout extends LinearLayout {

    public LimitWidthLinearLayout(Context context) {
        super(context);
    }

    public LimitWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitWidthLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children, the normal LinearLayout measurement applies.
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Children hidden on an earlier pass are still measured and counted here, so each pass
            // decides every child again.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams childLayoutParams = (LayoutParams) child.getLayoutParams();
            int childHeight = child.getMeasuredHeight() + childLayoutParams.topMargin + childLayoutParams.bottomMargin;

            if (height < childHeight) {
                height = childHeight;
            }
            if (i == 0) {
                width += getPaddingLeft();
            }
            width += child.getMeasuredWidth() + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
            if (i == childCount - 1) {
                // 最后一个子view加上右padding
                width += getPaddingRight();
            }
            // The total keeps growing after the first overflow, so every later child is also
            // hidden. For example, with a width of 300, padding of 10 on each side and three
            // children 120 wide, the totals are 130, 250 and 380, so only the third child is
            // hidden.
            if (width > parentWidth) {
                child.setVisibility(GONE);
            } else {
                child.setVisibility(VISIBLE);
            }
        }
        // The width always takes the parent's size. The height is the tallest child plus vertical
        // padding, but never less than the height spec's size.
        int measuredWidth = parentWidth;
        height += getPaddingTop() + getPaddingBottom();
        int measuredHeight = Math.max(parentHeight, height);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
