package com.gartetec.car.widget;

/**
 * Posted when the finger lifts: while the strip still moves it reports FLING and checks again;
 * once the scroll position holds, it reports IDLE and selects the car type under the centre.
 */
class ScrollSettleRunnable implements Runnable {

    private final ObservableHorizontalScrollView scrollView;

    ScrollSettleRunnable(ObservableHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        int scrollX = scrollView.getScrollX();
        if (scrollX == scrollView.lastScrollX) {
            scrollView.scrollState = ObservableHorizontalScrollView.ScrollState.IDLE;
            if (scrollView.scrollListener != null) {
                scrollView.scrollListener.onScroll(scrollView.scrollState, scrollX);
            }
            scrollView.handler.removeCallbacks(this);
            scrollView.selectPosition(scrollView.container.getPositionAtOffset(scrollX));
        } else {
            scrollView.scrollState = ObservableHorizontalScrollView.ScrollState.FLING;
            if (scrollView.scrollListener != null) {
                scrollView.scrollListener.onScroll(scrollView.scrollState, scrollX);
            }
            scrollView.lastScrollX = scrollX;
            scrollView.handler.postDelayed(this, 50);
        }
    }
}
