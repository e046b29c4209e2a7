package com.gartetec.car.citylist;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.gartetec.common.indexedlist.IndexBar;

/**
 * Touching a letter of the bar scrolls the list to its section and shows the letter large; it is
 * hidden half a second after the touch ends.
 */
class LetterTouchListener implements IndexBar.OnTouchingLetterChangedListener {

    private final CarCityListFragment fragment;
    private final Runnable hideLetter = new Runnable() {
        @Override
        public void run() {
            fragment.letterLayout.setVisibility(View.GONE);
        }
    };

    LetterTouchListener(CarCityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetter(String s) {
        Integer position = fragment.indexBar.getLetterPositionMap().get(s);
        if (position != null && position != -1) {
            ((LinearLayoutManager) fragment.cityList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            fragment.letterView.setText(s);
            fragment.letterLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTouchingStateChanged(boolean isTouching) {
        fragment.handler.removeCallbacks(hideLetter);
        if (!isTouching) {
            fragment.handler.postDelayed(hideLetter, 500);
        }
    }
}
