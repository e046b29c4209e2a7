package com.gartetec.fastcar.linedetail;

import com.gartetec.core.BaseActivity;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.fastcarhandler.GetLineList;

import app.effect.StatefulLayoutListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

/**
 * Fills the line list screen with one line view per line found; no line shows the empty state.
 */
class ActivityLineListRequest extends HttpTask<GetLineList.ResBody> {

    private final FastCarLineActivity activity;

    ActivityLineListRequest(FastCarLineActivity activity, BaseActivity host, GetLineList webService, GetLineList.ReqBody reqBody) {
        super(host, webService, reqBody);
        this.activity = activity;
    }

    @Override
    public ActivityLineListRequest ignoreError() {
        super.ignoreError();
        return this;
    }

    ActivityLineListRequest withLoadingProgress(boolean showProgress) {
        appendUIEffect(StatefulLayoutListener.createWithProgress(showProgress));
        return this;
    }

    @Override
    protected void onSuccess(HttpResult<GetLineList.ResBody> result) {
        super.onSuccess(result);
        GetLineList.ResBody resBody = result.getResponse().getBody();
        activity.mFastCarLineLayout.removeAllViews();
        if (LineListRequest.statusOf(resBody) == FastCarLineActivity.EXTRA_FAST_CAR_LINES_STATUS_EMPTY) {
            if (activity.getStatefulLayout() != null) {
                activity.getStatefulLayout().setState(StatefulLayoutState.NO_RESULT);
            }
            return;
        }
        for (GetLineList.Lines line : resBody.lines) {
            FastCarLineInfoView lineView = new FastCarLineInfoView(activity);
            lineView.setEventId(FastCarLineActivity.EVENT_TAG);
            lineView.bindLine(line, activity.mRequestParams);
            activity.mFastCarLineLayout.addView(lineView);
        }
    }
}
