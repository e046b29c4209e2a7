/*
 * Gives SwipeBackHelper the window to move and the activity beneath.
 */
package com.gartetec.slideback;

import android.app.Activity;
import android.view.Window;

/**
 * 滑动返回的宿主：当前页面的窗口，以及滑动时露出的下层页面
 */
public interface SwipeBackHost {

    Window getWindow();

    Activity getActivity();
}
