package com.gartetec.projectcommon.scrollad;

import android.view.View;

/**
 * Hands a tap on an ad picture to the carousel; the picture's tag is its position.
 */
class AdClickListener implements View.OnClickListener {

    private final AdView adView;

    AdClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            adView.onAdClicked((Integer) v.getTag());
        }
    }
}
