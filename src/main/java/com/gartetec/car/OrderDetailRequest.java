package com.gartetec.car;

import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.orderhandler.GetCarOrderDetail;

/**
 * Loads the car order detail into the page. The page's stateful layout shows the progress (when
 * asked), the content, or the failure to tap for a reload; a pull to refresh ends with the request.
 */
class OrderDetailRequest extends HttpTask<GetCarOrderDetail.ResBody> {

    private final CarOrderDetailActivity activity;
    private boolean showProgress;

    OrderDetailRequest(CarOrderDetailActivity activity, BaseActivity host, GetCarOrderDetail webService,
                       GetCarOrderDetail.ReqBody reqBody) {
        super(new ActivityTaskCallback(host), webService, reqBody);
        this.activity = activity;
    }

    OrderDetailRequest withLoadingProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress && activity.getStatefulLayout() != null) {
            activity.getStatefulLayout().setState(StatefulLayoutState.ON_PROGRESS);
        }
    }

    @Override
    protected void onSuccess(SuccessContent<GetCarOrderDetail.ResBody> successContent) {
        super.onSuccess(successContent);
        finishRefreshing(StatefulLayoutState.NORMAL);
        activity.mOrderInfo = successContent.getResponse().getBody();
        activity.initView(activity.mOrderInfo);
    }

    @Override
    protected void onError(ErrorContent errorContent) {
        super.onError(errorContent);
        // An order already shown stays; only a page without one shows the failure.
        finishRefreshing(activity.mOrderInfo == null ? StatefulLayoutState.NO_NETWORK : StatefulLayoutState.NORMAL);
    }

    private void finishRefreshing(StatefulLayoutState state) {
        if (activity.getSwipeRefreshLayout() != null) {
            activity.getSwipeRefreshLayout().setRefreshing(false);
        }
        if (activity.getStatefulLayout() != null) {
            activity.getStatefulLayout().setState(state);
        }
    }
}
