package com.gartetec.androidcommon.ui;

import android.view.View;

import app.util.UiUtils;

/**
 * Finds views by id for adapters and holders, as {@link UiUtils#findView} does.
 */
public class ViewFinder extends UiUtils {

    public static <T extends View> T find(View view, int viewId) {
        return findView(view, viewId);
    }

    public static <T extends View> T findById(View view, int viewId) {
        return findView(view, viewId);
    }
}
