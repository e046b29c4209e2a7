package com.gartetec.car.widget;

/**
 * Scrolls the strip smoothly to the given offset, so that the selected item stands in the centre.
 */
class DelayedScrollRunnable implements Runnable {

    private final ObservableHorizontalScrollView scrollView;
    private final int scrollX;

    DelayedScrollRunnable(ObservableHorizontalScrollView scrollView, int scrollX) {
        this.scrollView = scrollView;
        this.scrollX = scrollX;
    }

    @Override
    public void run() {
        scrollView.smoothScrollTo(scrollX, 0);
    }
}
