/*
 * Shows or hides a fixed group of views together: subclasses decide through isVisible, and each
 * updateVisibility call applies that result to every view.
 */
package com.gartetec.common.passenger.edit;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * UI显示隐藏Toggle
 */
abstract class VisibilityToggle {

    @NonNull
    private List<View> views = new ArrayList<>();

    VisibilityToggle(View... view) {
        views.addAll(Arrays.asList(view));
    }

    public void updateVisibility() {
        boolean visible = isVisible();
        for (View view : views) {
            // Hidden views use GONE, so they take no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public abstract boolean isVisible();

}
