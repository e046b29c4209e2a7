/*
 * A NestedScrollView that forwards each change of its vertical scroll offset to an optional
 * ScrollListener, after the normal scroll handling has run.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class CustomScrollView extends NestedScrollView {
    private ScrollListener listener;

    /**
     * A new listener takes effect on the next scroll change; null stops forwarding.
     */
    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public CustomScrollView(@NonNull Context context) {
        super(context);
    }

    public CustomScrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Only the new top offset t is passed on; the horizontal and previous offsets are
            // dropped.
            listener.onScrolled(t);
        }
    }

    public interface ScrollListener {
        void onScrolled(int top);
    }
}
