/*
 * A ScrollView with no behaviour of its own; each of the three constructors passes its context,
 * attributes and default style straight to ScrollView.
 */
package com.gartetec.main.citychannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 城市频道外层滚动控件，包住频道的各个模块
 */
public class OuterScrollView extends ScrollView {

    public OuterScrollView(Context context) {
        super(context);
    }

    public OuterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OuterScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
