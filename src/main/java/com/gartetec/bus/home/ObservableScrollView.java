/*
 * A NestedScrollView that reports scrolling and changes in its first child's measured height to
 * optional listeners. onScrollChanged passes every scroll to OnScrollChangeListener. onMeasure
 * compares the child's height with the last reported one and calls OnChildChangeListener with the
 * viewport height and the child height plus vertical padding. ScrollTipsTextView sets both
 * listeners to decide when to show or hide its tip.
 */
package com.gartetec.bus.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚动条事件监听
 **/

public class ObservableScrollView extends NestedScrollView {

    @Nullable
    private OnScrollChangeListener scrollChangeListener = null;
    private OnChildChangeListener onChildChangeListener;
    /**
     * Last child height passed on to the listener; it changes only when a listener is set, so a
     * listener attached later still gets the next differing measure.
     */
    private int lastChildHeight;

    public ObservableScrollView(@NonNull Context context) {
        super(context);
    }

    public ObservableScrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollChangeListener(OnScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    public void setOnChildChangeListener(OnChildChangeListener onChildChangeListener) {
        this.onChildChangeListener = onChildChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A zero height gives no viewport to compare against, so nothing is reported.
        if (heightSize == 0) {
            return;
        }

        // child的Height发生变化时，响应ChildHeightChanged
        View child = getChildAt(0);
        if (child != null) {
            int measuredHeight = child.getMeasuredHeight();
            if (measuredHeight != lastChildHeight) {
                if (onChildChangeListener != null) {
                    // The reported height includes the top and bottom padding; for example,
                    // padding 10 and 10 with a 500 px child gives 520.
                    int childHeight = getPaddingTop() + measuredHeight + getPaddingBottom();
                    onChildChangeListener.onChildHeightChanged(this, heightSize, childHeight);
                    lastChildHeight = measuredHeight;
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * 滚动条 监听
     */
    public interface OnScrollChangeListener {
        void onScrollChanged(ObservableScrollView who, int x, int y, int oldX, int oldY);
    }

    /**
     * 内容区域变化监听
     */
    public interface OnChildChangeListener {
        void onChildHeightChanged(ObservableScrollView who, int viewHeight, int childHeight);
    }

}
