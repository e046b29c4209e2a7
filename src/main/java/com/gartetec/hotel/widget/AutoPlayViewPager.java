/*
 * Turns a `ViewPager` into a carousel that advances one page every 4 seconds and wraps from the
 * last page to the first. A delayed `Handler` message drives each step. The `playing` flag ensures
 * only one message chain is pending. Touching the pager cancels the chain and releasing it
 * restarts it, and attaching or detaching the view starts or stops it.
 */
package com.gartetec.hotel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class AutoPlayViewPager extends ViewPager {

    private static final int AUTO_PLAY_INTERVAL = 4000;
    private static final int MSG_AUTO_PLAY = 101;

    /**
     * While true, a due message stops playback instead of advancing, so a drag is never
     * interrupted.
     */
    private boolean touching;
    /**
     * Guards start and stop so repeated calls don't queue a second message chain or remove a chain
     * that isn't running.
     */
    private boolean playing;
    private boolean autoPlayEnabled = true;

    /**
     * The handler holds the pager only through a weak reference, so a queued message does not keep
     * a discarded pager reachable.
     */
    private Handler handler = new PlayHandler(this);

    public AutoPlayViewPager(Context context) {
        super(context);
    }

    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Down cancels the pending step; up or cancel restarts it, so the next advance comes a
        // full interval after the finger lifts.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (autoPlayEnabled) {
                    stopAutoPlay();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (autoPlayEnabled) {
                    startAutoPlay();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending messages are removed before the view leaves the window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    public void startAutoPlay() {
        if (autoPlayEnabled && !playing) {
            playing = true;
            handler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        if (autoPlayEnabled && playing) {
            playing = false;
            handler.removeMessages(MSG_AUTO_PLAY);
        }
    }

    private static class PlayHandler extends Handler {

        private WeakReference<AutoPlayViewPager> pagerRef;

        public PlayHandler(AutoPlayViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pagerRef != null && pagerRef.get() != null) {
                AutoPlayViewPager pager = pagerRef.get();
                // With no adapter the count is 0, which stops playback; it restarts on the next
                // attach or touch release.
                int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
                if (!pager.touching && count != 0) {
                    // For example, with 3 pages and the current item 2, next is (2+1)%3 = 0, so it
                    // wraps to the first page.
                    int next = (pager.getCurrentItem() + 1) % count;
                    pager.setCurrentItem(next, true);
                    // Each handled step schedules the next one itself, which keeps the chain going
                    // until it is stopped.
                    sendEmptyMessageDelayed(MSG_AUTO_PLAY, AUTO_PLAY_INTERVAL);
                } else {
                    pager.stopAutoPlay();
                }
            }
        }
    }
}
