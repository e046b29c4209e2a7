package com.gartetec.fastcar.linedetail;

import android.content.Context;

import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.webservice.fastcarhandler.GetLineList;

import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;

/**
 * Looks up the fast car lines between two cities for a caller outside the line list and tells it
 * whether there are none, one or more.
 */
class LineListRequest extends HttpTask<GetLineList.ResBody> {

    private final LineListCallback callback;

    LineListRequest(Context context, GetLineList webService, GetLineList.ReqBody reqBody, LineListCallback callback) {
        super(new DefaultViewHost(context), webService, reqBody);
        this.callback = callback;
    }

    @Override
    public LineListRequest ignoreError() {
        super.ignoreError();
        return this;
    }

    LineListRequest withLoadingProgress(boolean showProgress) {
        if (showProgress) {
            appendUIEffect(LoadingDialogListener.create());
        }
        return this;
    }

    @Override
    protected void onSuccess(HttpResult<GetLineList.ResBody> result) {
        super.onSuccess(result);
        GetLineList.ResBody resBody = result.getResponse().getBody();
        callback.onLinesLoaded(statusOf(resBody), resBody);
    }

    static int statusOf(GetLineList.ResBody resBody) {
        int size = resBody.lines == null ? 0 : resBody.lines.size();
        if (size == 0) {
            return FastCarLineActivity.EXTRA_FAST_CAR_LINES_STATUS_EMPTY;
        }
        return size == 1 ? FastCarLineActivity.EXTRA_FAST_CAR_LINES_STATUS_ONLY
                : FastCarLineActivity.EXTRA_FAST_CAR_LINES_STATUS_MORE;
    }
}
