/*
 * Wraps a CountNumberView together with a tip line that states the maximum seat count.
 */
package com.gartetec.fastcar.orderwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.widget.CountNumberView;

public class PassengerNumbersView extends LinearLayout {
    TextView limitTipsView;
    CountNumberView countNumberView;

    public PassengerNumbersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_passenger_numbers, this);
        limitTipsView = findViewById(R.id.tv_number_limit_tips);
        countNumberView = findViewById(R.id.view_count_number);
    }

    public void setNumberRange(int min, int max, int defaultValue) {
        // The tip text comes from max; the order page passes 0, tickets left and 0, so with 5
        // tickets left the tip shows 5 and the counter allows 0 to 5.
        String tips = getResources().getString(R.string.fastcar_passenger_numbers_tips, max);
        limitTipsView.setText(tips);
        countNumberView.setRange(min, max, defaultValue);
    }

    public int getInputValue() {
        return countNumberView.getValue();
    }

    /**
     * Exposes the inner counter so the host can attach change and limit listeners.
     */
    public CountNumberView getCountNumberView() {
        return countNumberView;
    }
}
