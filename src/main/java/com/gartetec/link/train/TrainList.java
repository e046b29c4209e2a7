package com.gartetec.link.train;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import date.DateUtils;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.link.CbdAppLink;
import com.gartetec.train.searchlist.TrainSearchListActivity;

import app.servicetype.JsonUtils;

/**
 * 车次列表
 */
public class TrainList extends CbdAppLink {
    @Override
    public void redirect(@NonNull Context context) {
        String fromStation = values.get("fromStationCN");
        String toStation = values.get("toStationCN");
        String searchDate = values.get("searchDate");
        String onlyHighSpeed = values.get("onlyGD");

        if (fromStation != null && fromStation.equals(toStation)) {
            UiUtils.showToast(context, R.string.train_home_search_warning);
        } else {
            TrainSearchListActivity.SearchParams params = new TrainSearchListActivity.SearchParams();
            params.fromStation = fromStation;
            params.toStation = toStation;
            params.searchDate = DateUtils.parseDate(searchDate);
            params.onlyGD = JsonUtils.isTrueString(onlyHighSpeed);
            params.sortType = "0";
            if (params.isParamsValid()) {
                Intent intent = new Intent(context, TrainSearchListActivity.class);
                intent.putExtra("params", params);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
