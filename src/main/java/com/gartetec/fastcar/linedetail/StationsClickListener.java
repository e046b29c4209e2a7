package com.gartetec.fastcar.linedetail;

import android.view.View;

import com.gartetec.webservice.fastcarhandler.GetLineList;

/**
 * Opens the detail of the line with the list screen's search values.
 */
class StationsClickListener implements View.OnClickListener {

    private final FastCarLineInfoView lineInfoView;
    private final FastCarLineActivity.LineRequestParams lineRequestParam;
    private final GetLineList.Lines lineInfo;

    StationsClickListener(FastCarLineInfoView lineInfoView, FastCarLineActivity.LineRequestParams lineRequestParam, GetLineList.Lines lineInfo) {
        this.lineInfoView = lineInfoView;
        this.lineRequestParam = lineRequestParam;
        this.lineInfo = lineInfo;
    }

    @Override
    public void onClick(View v) {
        lineInfoView.openLineDetail(lineRequestParam, lineInfo.lineId);
    }
}
