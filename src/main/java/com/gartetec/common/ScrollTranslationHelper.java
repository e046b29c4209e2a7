/*
 * Slides a view out of sight while a RecyclerView is dragged and brings it back when scrolling
 * stops. attachTranslateOnScroll adds a scroll listener whose two callbacks share a scroll state
 * and an animating flag. onScrolled shifts the target's translationY by each drag delta, and
 * onScrollStateChanged animates it back to 0 once the list is idle.
 */
package com.gartetec.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 滑动RecycleView,底部浮动上下跟着滑动
 */
public class ScrollTranslationHelper {

    /**
     * 滑动RecycleView,目标View的下滑
     */
    public static void attachTranslateOnScroll(@NonNull RecyclerView recyclerView, @NonNull final View target) {
        // Each call adds a new listener with its own state, so attaching twice to one list stacks
        // two listeners on the target.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
            // True while the return animation runs; it blocks drag updates and keeps a second
            // animator from starting.
            private boolean animating = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                scrollState = newState;
                // Only the idle state triggers the return, so the target waits until a fling has
                // fully settled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    float translationY = target.getTranslationY();
                    if (translationY != 0 && !animating) {
                        animating = true;
                        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, translationY, 0);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                animating = false;
                            }
                        });
                        // Brings the target back to 0 over 200 ms.
                        animator.setDuration(200);
                        animator.start();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only finger drags move the target; the settling phase after a fling adds no
                // translation.
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING && !animating) {
                    // Clamped to [0, measured height]. For example, height 120, translation 100
                    // and dy 30 give 120 (fully pushed down), while translation 20 and dy -50 give
                    // 0.
                    float translationY = Math.max(0, Math.min(target.getMeasuredHeight(), target.getTranslationY() + dy));
                    target.setTranslationY(translationY);
                }
            }
        });
    }
}
