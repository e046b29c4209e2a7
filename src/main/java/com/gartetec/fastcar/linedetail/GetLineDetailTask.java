package com.gartetec.fastcar.linedetail;

import android.text.TextUtils;
import android.view.View;

import com.gartetec.httpservice.ViewHost;
import com.gartetec.webservice.fastcarhandler.GetLineDetailById;
import com.squareup.picasso.Picasso;

import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;

/**
 * Loads one line on one day: its price, map, departure times and boarding and alighting points.
 */
class GetLineDetailTask extends HttpTask<GetLineDetailById.ResBody> {

    private final FastCarLineDetailActivity activity;

    GetLineDetailTask(FastCarLineDetailActivity activity, ViewHost viewHost, GetLineDetailById webService,
                      GetLineDetailById.ReqBody reqBody) {
        super(viewHost, webService, reqBody);
        this.activity = activity;
    }

    @Override
    public GetLineDetailTask ignoreError() {
        super.ignoreError();
        return this;
    }

    GetLineDetailTask withLoadingProgress(boolean showProgress) {
        if (showProgress) {
            appendUIEffect(LoadingDialogListener.create());
        }
        return this;
    }

    @Override
    protected void onSuccess(HttpResult<GetLineDetailById.ResBody> result) {
        super.onSuccess(result);
        GetLineDetailById.ResBody resBody = result.getResponse().getBody();
        activity.mResBody = resBody;
        activity.mTicketPriceTv.setText(activity.getTicketPrice(resBody.ticketPrice));
        if (TextUtils.isEmpty(resBody.mapUrl)) {
            activity.mMapView.setVisibility(View.GONE);
        } else {
            activity.mMapView.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(resBody.mapUrl).into(activity.mMapView);
        }
        activity.mTicketInfoAdapter.setData(resBody.shiftItems);
        if (resBody.regularExpressLinePoints != null) {
            activity.mOnStationViewAdapter.setData(resBody.regularExpressLinePoints.startPoints);
            activity.mOffStationListAdapter.setData(resBody.regularExpressLinePoints.endPoints);
        } else {
            activity.mOnStationViewAdapter.setData(null);
            activity.mOffStationListAdapter.setData(null);
        }
    }
}
