/*
 * A TextView that always allows a pull in both directions, regardless of its content.
 */
package com.gartetec.projectcommon.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 继承自TextView实现了PullableView接口的可下拉textview
 */
public class PullableTextView extends TextView implements PullableView {

    public PullableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning true leaves the decision to PullToRefreshLayout's enabled flags alone.
     */
    @Override
    public boolean canPullDown() {
        return true;
    }

    @Override
    public boolean canPullUp() {
        return true;
    }
}
