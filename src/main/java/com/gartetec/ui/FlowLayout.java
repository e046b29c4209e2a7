package com.gartetec.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.gartetec.androidcommon.ui.widget.AutoLinefeedLayout;

/**
 * The name some lists use for {@link AutoLinefeedLayout}: children flow left to right and wrap
 * to a new line.
 */
public class FlowLayout extends AutoLinefeedLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
