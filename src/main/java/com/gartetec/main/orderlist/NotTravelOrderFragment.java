/*
 * The order tab for orders not yet travelled (category 4). It inherits all loading behaviour from
 * BaseOrderFragment and only changes the empty state: custom text and a booking button that logs
 * "quyuding" under page "cbd_031" and opens MainActivity with a new BusProject.
 */
package com.gartetec.main.orderlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import app.params.CommonStartParams;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.Tracker;

/**
 * 未乘车的订单
 */
@SaveInstanceNotRequired
public class NotTravelOrderFragment extends BaseOrderFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so mBinding and the stateful-layout binding already
        // exist when the empty-state views are changed.
        mBinding.statefulLayout.getNoResultText().setText(R.string.orders_no_result_tip);
        mBinding.statefulLayout.getNoResultButton().setText(R.string.orders_book);
        mBinding.statefulLayout.getNoResultButton().setVisibility(View.VISIBLE);
        mBinding.statefulLayout.getNoResultButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                Tracker.trackEvent(getContext(),"cbd_031","quyuding");
                // 预定页
                MainActivity.startActivity(view.getContext(), new CommonStartParams(new BusProject()));
            }
        });
    }

    @Override
    public int getCategoryType() {
        // Handed to the presenter on every refresh of this tab.
        return 4;
    }
}
