/*
 * Contract for a page indicator that listens to ViewPager page changes and can be bound to a
 * pager, moved to a page, or refreshed.
 */
package com.gartetec.hotel.album;

import android.support.v4.view.ViewPager;

/**
 * 和ViewPaper绑定的接口
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    //将indicator与view pager绑定
    void bindViewPager(ViewPager view, int initialPosition);

    //将indicator与view pager绑定
    void setViewPager(ViewPager view);

    //设置当前页面
    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void refresh();
}
