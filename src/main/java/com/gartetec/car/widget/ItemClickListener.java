package com.gartetec.car.widget;

import android.view.View;

import com.gartetec.R;

/**
 * Selects the tapped car type; its image carries the item's position as tag.
 */
class ItemClickListener implements View.OnClickListener {

    private final ObservableHorizontalScrollView scrollView;

    ItemClickListener(ObservableHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.findViewById(R.id.iv_item_car_home_car_type).getTag();
        if (tag instanceof Integer) {
            scrollView.selectPosition((Integer) tag);
        }
    }
}
