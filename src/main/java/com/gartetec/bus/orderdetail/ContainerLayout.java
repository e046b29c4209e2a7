/*
 * Sizes a FrameLayout to the height of the current tab's content only: onMeasure measures each
 * child at its natural height and keeps the height of the child whose tag equals the current
 * fragment's tab id as a string. setCurrentFragment stores that fragment and requests a new
 * layout, so the height follows tab switches.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 高度跟随当前Fragment内容的容器Layout
 */
public class ContainerLayout extends FrameLayout {

    private BaseTabFragment mCurrentFragment;

    public ContainerLayout(@NonNull Context context) {
        super(context);
    }

    public ContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // With no current fragment the id 0 is used; if no child tag matches, height stays 0
            // and the container collapses. A tab id of 5, for example, matches a child tagged "5".
            int currentFragmentTabId = mCurrentFragment == null ? 0 : mCurrentFragment.getTabId();
            int height = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // UNSPECIFIED lets each child report its full height instead of one capped by the
                // parent.
                int hms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                measureChild(child, widthMeasureSpec, hms);
                Object tag = child.getTag();
                if (tag != null && tag.equals(String.valueOf(currentFragmentTabId))) {
                    height = child.getMeasuredHeight();
                }
            }
            setMeasuredDimension(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public void setCurrentFragment(BaseTabFragment currentFragment) {
        mCurrentFragment = currentFragment;
        // requestLayout runs onMeasure again with the new tab id.
        requestLayout();
    }
}
