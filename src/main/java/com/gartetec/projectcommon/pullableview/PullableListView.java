/*
 * A ListView that tells PullToRefreshLayout whether it is at its top or bottom edge, judged from
 * the visible rows. An empty list allows both pulls.
 */
package com.gartetec.projectcommon.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 继承自ListView实现了PullableView接口的可拉控件类
 */
public class PullableListView extends ListView implements PullableView {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A partly hidden first row has a negative top, so row 0 must be fully shown at the top before
     * a pull down starts.
     */
    @Override
    public boolean canPullDown() {
        // 滚动到顶部
        if (getCount() == 0) {
            // 没有item的时候也可以下拉刷新
            return true;
        }
        // 第一个可见的view，并且是第一项，距离父view的顶部大于等于0
        return getFirstVisiblePosition() == 0 && (getChildAt(0) != null) && getChildAt(0).getTop() >= 0;
    }

    /**
     * getChildAt counts only visible rows, so the index is last minus first; for example, rows 3
     * to 9 visible gives child 6. That row's bottom must not pass the list's measured height.
     */
    @Override
    public boolean canPullUp() {
        // 滚动到底部
        if (getCount() == 0) {
            // 没有item的时候也可以上拉加载
            return true;
        }
        // 最后一个可见的view，并且是最后一项，底部不超出控件高度
        return getLastVisiblePosition() == (getCount() - 1)
                && (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null)
                && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight();
    }

}
