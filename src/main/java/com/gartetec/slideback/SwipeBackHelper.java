/*
 * Drives slide-to-close for one page from its touch stream. A gesture counts only if its down
 * lands in the left edge strip, and it becomes a slide once the finger has moved right by more
 * than the touch slop. While sliding, the current window's decor view follows the finger and the
 * page below is pulled along with it. On release the helper either animates the page off and
 * finishes the activity, or animates both pages back to zero. The host must feed every MotionEvent
 * to onTouchEvent, honour its return value, and call onActivityFinish when the page closes.
 */
package com.gartetec.slideback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 从屏幕左边缘向右滑动关闭页面：当前页面随手指移动，超过三分之一宽度松手即关闭，否则回到原位
 */
public class SwipeBackHelper {

    /** 页面对滑动返回的支持 */
    public interface SwipeBackCallback {
        /** 本页是否可以滑动关闭 */
        boolean supportSlideBack();

        /** 作为下层页面时是否随滑动移动 */
        boolean canBeSlideBack();
    }

    /**
     * Width of the left edge strip in dp, converted to pixels in the constructor; at density 3 it
     * is 60 px.
     */
    private static final int EDGE_SIZE_DP = 20;
    /**
     * Duration in milliseconds of both the slide-out and the snap-back animations.
     */
    private static final int ANIMATION_DURATION = 200;

    private final SwipeBackHost mHost;
    private final int mEdgeSize;
    private final int mTouchSlop;
    /**
     * mTracking means the gesture began in the edge strip, and mSliding means it has passed the
     * touch slop; both are reset on every down, up and cancel.
     */
    private boolean mTracking = false;
    private boolean mSliding = false;
    private float mDownX;

    public SwipeBackHelper(SwipeBackHost host) {
        mHost = host;
        Context context = host.getWindow().getContext();
        mEdgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Returns true while a slide is in progress, so the page underneath the finger gets no touch.
     */
    public boolean onTouchEvent(MotionEvent event) {
        View decorView = mHost.getWindow().getDecorView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                // Raw screen coordinates are used so the test does not change while the decor view
                // itself is being translated.
                mTracking = mDownX <= mEdgeSize;
                mSliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking) {
                    break;
                }
                // Clamped at zero so a leftward move never pushes the page past its resting
                // position.
                float distance = Math.max(0, event.getRawX() - mDownX);
                if (!mSliding && distance > mTouchSlop) {
                    mSliding = true;
                }
                if (mSliding) {
                    moveTo(decorView, distance);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Saved first because both flags are cleared before the release is handled.
                boolean wasSliding = mSliding;
                mTracking = false;
                mSliding = false;
                if (wasSliding) {
                    // Only a real up past a third of the width closes the page, and a cancel
                    // always snaps back; on a 1080 px view, 400 px of translation closes and 300
                    // px returns.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && decorView.getTranslationX() > decorView.getWidth() / 3f) {
                        slideOut(decorView);
                    } else {
                        decorView.animate().translationX(0).setDuration(ANIMATION_DURATION).start();
                        View previous = getPreviousDecorView();
                        if (previous != null) {
                            previous.animate().translationX(0).setDuration(ANIMATION_DURATION).start();
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** 页面关闭时，下层页面回到原位 */
    public void onActivityFinish() {
        View previous = getPreviousDecorView();
        if (previous != null) {
            previous.setTranslationX(0);
        }
    }

    private void moveTo(View decorView, float distance) {
        decorView.setTranslationX(distance);
        // The page below starts a third of a width to the left: on a 900 px view it sits at -300
        // at distance 0 and reaches 0 when the top page has moved the full 900.
        View previous = getPreviousDecorView();
        if (previous != null) {
            // 下层页面以三分之一的速度跟随
            previous.setTranslationX((distance - decorView.getWidth()) / 3f);
        }
    }

    private void slideOut(View decorView) {
        decorView.animate().translationX(decorView.getWidth()).setDuration(ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // finish waits for the animation's end so the page is fully off screen
                        // first; a context that is not an Activity leaves the page open.
                        Context context = mHost.getWindow().getContext();
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                }).start();
    }

    private View getPreviousDecorView() {
        // The page underneath moves only if its activity opts in through
        // SwipeBackCallback.canBeSlideBack and still has a window.
        Activity previous = mHost.getActivity();
        if (previous instanceof SwipeBackCallback && ((SwipeBackCallback) previous).canBeSlideBack()
                && previous.getWindow() != null) {
            return previous.getWindow().getDecorView();
        }
        return null;
    }
}
