/*
 * Deep-link handler for the train home screen. When the CN and PY values are present for both
 * stations, it opens the screen prefilled with them and the date. Otherwise it opens the plain
 * search screen.
 */
package com.gartetec.link.module.train;

import android.app.Activity;
import android.text.TextUtils;

import com.gartetec.link.module.BaseLinkModule;
import com.gartetec.train.home.TrainHomeActivity;
import com.gartetec.train.home.TrainHomeParams;

import java.util.Map;

public class Home extends BaseLinkModule {
    private String searchDate;
    private String fromStationPY;
    private String fromStationCN;
    private String toStationPY;
    private String toStationCN;

    public Home(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        String fromStationPY = params.get("fromStationPY"); // 出发地拼音
        String fromStationCN = params.get("fromStationCN"); // 出发地名称
        String toStationPY = params.get("toStationPY"); // 目的地拼音
        String toStationCN = params.get("toStationCN"); // 目的地名称
        String searchDate = params.get("searchDate"); // 上车日期
        // If any one of the four values is null or empty, the plain path is taken. For example, a
        // link with both CN names but no toStationPY is not prefilled, even when searchDate is
        // given.
        if (TextUtils.isEmpty(fromStationCN) || TextUtils.isEmpty(fromStationPY)
                || TextUtils.isEmpty(toStationCN) || TextUtils.isEmpty(toStationPY)) {
            // 跳入火车票查询页
            TrainHomeActivity.startActivity(mActivity, true);
        } else {
            TrainHomeParams trainHomeParams = new TrainHomeParams();
            trainHomeParams.fromStationName = fromStationCN;
            trainHomeParams.fromStationPinyin = fromStationPY;
            trainHomeParams.toStationName = toStationCN;
            trainHomeParams.toStationPinyin = toStationPY;
            // searchDate is passed on as the raw string, whereas the list links parse it with
            // DateUtils.parseDate.
            trainHomeParams.travelDate = searchDate;
            TrainHomeActivity.startActivity(mActivity, trainHomeParams);
        }
    }
}
