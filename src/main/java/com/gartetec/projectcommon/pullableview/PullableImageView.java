/*
 * An ImageView that lets PullToRefreshLayout start a pull in either direction at any time.
 */
package com.gartetec.projectcommon.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 继承自ImageView实现了PullableView接口的可下拉图像控件
 */
public class PullableImageView extends ImageView implements PullableView {

    public PullableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both checks return true unconditionally, so only the layout's own enabled flags decide.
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
