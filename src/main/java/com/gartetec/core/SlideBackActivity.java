/*
 * Adds swipe-to-close by passing each touch event to a SwipeBackHelper created lazily on the first
 * touch. If the helper consumes an event, normal dispatch is skipped. The helper's host pairs this
 * window with the activity returned by ActivityStack.getPreviousActivity, and finish notifies the
 * helper before closing.
 */
package com.gartetec.core;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import com.gartetec.core.interceptor.InterceptorActivity;
import com.gartetec.slideback.SwipeBackHelper;
import com.gartetec.slideback.SwipeBackHost;

/**
 * 支持滑动关闭Activity
 */
public class SlideBackActivity extends InterceptorActivity implements SwipeBackHelper.SwipeBackCallback {
    private SwipeBackHelper mSwipeBackHelper;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!supportSlideBack()) {
            return super.dispatchTouchEvent(ev);
        } else {
            if (mSwipeBackHelper == null) {
                mSwipeBackHelper = new SwipeBackHelper(new WindowHost(getWindow()));
            }
            // Short-circuits: when the helper returns true, the views never receive the event.
            return mSwipeBackHelper.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void finish() {
        if (mSwipeBackHelper != null) {
            // The helper exists only after a touch, so activities never touched skip this.
            mSwipeBackHelper.onActivityFinish();
        }
        super.finish();
    }

    @Override
    public boolean supportSlideBack() {
        return true;
    }

    @Override
    public boolean canBeSlideBack() {
        return true;
    }

    public static class WindowHost implements SwipeBackHost {
        private Window window;

        public WindowHost(Window window) {
            this.window = window;
        }

        @Override
        public Window getWindow() {
            return window;
        }

        @Override
        public Activity getActivity() {
            // Returns the previous activity on the stack, not the one that owns this window.
            return ActivityStack.getPreviousActivity();
        }
    }

}
