/*
 * Sizes the home banner ad so its height always follows its width at a 4:15 ratio, then measures
 * its children against that fixed height.
 */
package com.gartetec.main.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.gartetec.projectcommon.scrollad.AdView;

public class HomeAdView extends AdView {
    public HomeAdView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 1080 px gives 1080 * 4 / 15 = 288 px of height, whatever height the
        // parent offered.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(size * 4 / 15, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }
}
