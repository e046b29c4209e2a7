/*
 * Fades the title bar's background and the title text in as the page scrolls. Alpha rises linearly
 * from 0 to 1 over the header height minus the bar height, and it is recalculated on every scroll
 * change and once when the views are set.
 */
package com.gartetec.hotel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 酒店详情滚动视图：随滚动距离改变标题栏的透明度，滚过头部图片后标题栏完全显示
 */
public class ObservableScrollView extends NestedScrollView {
    private View headerView;
    private View titleBar;
    private View titleView;

    public ObservableScrollView(@NonNull Context context) {
        super(context);
    }

    public ObservableScrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param headerView 头部图片视图
     * @param titleBar   标题栏
     * @param titleView  标题文字
     */
    public void setHeaderViews(@NonNull View headerView, @NonNull View titleBar, @NonNull View titleView) {
        this.headerView = headerView;
        this.titleBar = titleBar;
        this.titleView = titleView;
        // Applies the fade for the current scroll position right away, without waiting for the
        // next scroll.
        updateTitleBar(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTitleBar(t);
    }

    private void updateTitleBar(int scrollY) {
        // Until setHeaderViews is called, scrolling leaves the title bar alone.
        if (headerView == null) {
            return;
        }
        int range = headerView.getHeight() - titleBar.getHeight();
        // Example: a 600px header and a 100px bar give a range of 500, so scrollY 250 gives alpha
        // 0.5; when the range is 0 or less, any scroll shows the bar fully.
        float alpha = range <= 0 ? (scrollY > 0 ? 1f : 0f) : Math.min(1f, Math.max(0f, (float) scrollY / range));
        if (titleBar.getBackground() != null) {
            // mutate() keeps other users of the same drawable from changing with this bar; 0.5
            // becomes 127.
            titleBar.getBackground().mutate().setAlpha((int) (alpha * 255));
        }
        titleView.setAlpha(alpha);
    }
}
