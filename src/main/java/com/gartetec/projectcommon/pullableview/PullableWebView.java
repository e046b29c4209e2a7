/*
 * A WebView that allows a pull down only while scrolled to the top and never reports that it can
 * pull up, so PullToRefreshLayout starts no new load-more pull with it.
 */
package com.gartetec.projectcommon.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 继承自WebView实现了PullableView接口的可拉控件类
 */
public class PullableWebView extends WebView implements PullableView {
    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }

}
