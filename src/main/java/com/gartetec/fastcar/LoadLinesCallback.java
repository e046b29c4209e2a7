package com.gartetec.fastcar;

import android.app.Activity;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.fastcar.linedetail.FastCarLineActivity;
import com.gartetec.fastcar.linedetail.FastCarLineDetailActivity;
import com.gartetec.fastcar.linedetail.LineListCallback;
import com.gartetec.webservice.fastcarhandler.GetLineDetailById;
import com.gartetec.webservice.fastcarhandler.GetLineList;

import date.DateUtils;

/**
 * After the customized fast car search: no line gives a tip, a single line opens its detail, more
 * lines open the line list.
 */
class LoadLinesCallback implements LineListCallback {

    private final FastCarCustomizeFragment fragment;
    private final String startCityCode;
    private final String endCityCode;

    LoadLinesCallback(FastCarCustomizeFragment fragment, String startCityCode, String endCityCode) {
        this.fragment = fragment;
        this.startCityCode = startCityCode;
        this.endCityCode = endCityCode;
    }

    @Override
    public void onLinesLoaded(int status, GetLineList.ResBody resBody) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        String depDate = DateUtils.toDateString(fragment.date);
        if (status == FastCarLineActivity.EXTRA_FAST_CAR_LINES_STATUS_EMPTY) {
            ToastUtils.showToast(activity, R.string.no_lines);
        } else if (status == FastCarLineActivity.EXTRA_FAST_CAR_LINES_STATUS_ONLY) {
            GetLineDetailById.ReqBody reqBody = new GetLineDetailById.ReqBody();
            reqBody.departure = startCityCode;
            reqBody.destination = endCityCode;
            reqBody.depDate = depDate;
            reqBody.lineId = resBody.lines.get(0).lineId;
            reqBody.projectType = 9;
            FastCarLineDetailActivity.startActivity(activity, reqBody);
        } else {
            FastCarLineActivity.LineRequestParams params = new FastCarLineActivity.LineRequestParams();
            params.departure = startCityCode;
            params.destination = endCityCode;
            params.depDate = depDate;
            params.projectType = 9;
            FastCarLineActivity.startActivity(activity, params);
        }
    }
}
