/*
 * A ScrollView that allows a pull down at scroll offset 0, and a pull up once it is scrolled to
 * the end of its content.
 */
package com.gartetec.projectcommon.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 继承自ScrollView实现了PullableView接口的可拉控件类
 */
public class PullableScrollView extends ScrollView implements PullableView {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // Relies on a child at index 0. With a 1500 px child in a 1000 px view, pull-up opens at
        // scrollY 500 or more, and content shorter than the view allows it at any offset.
        return getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight());
    }

}
