/*
 * A main-thread Handler: each message moves the pager one page forward, wrapping to the first
 * page, and then reposts itself with the same what. One message therefore keeps the loop going
 * until it is removed. AdView is held weakly; once it is collected, nothing is reposted and the
 * loop ends.
 */
package com.gartetec.projectcommon.scrollad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;

import java.lang.ref.WeakReference;

/**
 * Turns the carousel to the next picture every four seconds, back to the first after the last.
 */
class AdHandler extends Handler {

    private static final long INTERVAL_MS = 4000;
    private final WeakReference<AdView> adViewRef;

    AdHandler(AdView adView) {
        super(Looper.getMainLooper());
        adViewRef = new WeakReference<AdView>(adView);
    }

    @Override
    public void handleMessage(Message msg) {
        AdView adView = adViewRef.get();
        if (adView == null) {
            return;
        }
        PagerAdapter adapter = adView.adPager.getAdapter();
        // With fewer than two pages nothing moves, but the message is still reposted.
        if (adapter != null && adapter.getCount() > 1) {
            // With 3 pages and current item 2, (2 + 1) % 3 gives 0.
            int next = (adView.adPager.getCurrentItem() + 1) % adapter.getCount();
            adView.adPager.setCurrentItem(next);
        }
        sendEmptyMessageDelayed(msg.what, INTERVAL_MS);
    }
}
