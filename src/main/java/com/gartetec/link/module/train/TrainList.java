/*
 * Deep-link handler that opens the train search list with the given departure and arrival names,
 * date and high-speed-only flag. It shows a warning message instead when both names are equal.
 */
package com.gartetec.link.module.train;

import android.app.Activity;

import com.gartetec.androidcommon.utils.DensityUtils;

import date.DateUtils;

import com.gartetec.R;
import com.gartetec.link.module.BaseLinkModule;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.train.searchlist.TrainSearchListActivity;

import java.util.Map;

public class TrainList extends BaseLinkModule {
    public TrainList(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        String fromStationCN = params.get("fromStationCN"); // 出发地名称
        String toStationCN = params.get("toStationCN"); // 目的地名称
        String searchDate = params.get("searchDate"); // 上车日期
        String onlyGD = params.get("onlyGD"); // 是否只查询高铁
        // Identical departure and arrival names show a warning instead of opening the list;
        // a missing fromStationCN is not treated as identical.
        if (fromStationCN != null && fromStationCN.equals(toStationCN)) {
            // The text comes from the train_home_search_warning string resource and is shown
            // through DensityUtils.show on the hosting activity, and no screen is started.
            String warning = mActivity.getString(R.string.train_home_search_warning);
            DensityUtils.show(mActivity, warning);
        } else {
            // 跳入火车票查询列表页
            TrainSearchListActivity.TrainSearchParams trainSearchParams = new TrainSearchListActivity.TrainSearchParams();
            trainSearchParams.fromStationCN = fromStationCN;
            trainSearchParams.toStationCN = toStationCN;
            trainSearchParams.date = DateUtils.parseDate(searchDate);
            // onlyGD is converted with JsonUtils.isTrue, and trainType is fixed to the string "0"
            // for every link.
            trainSearchParams.onlyGD = JsonUtils.isTrue(onlyGD);
            trainSearchParams.trainType = "0";
            TrainSearchListActivity.startActivity(mActivity, trainSearchParams);
        }
    }
}
