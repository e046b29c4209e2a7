package com.gartetec.fastcar;

import com.gartetec.hybrid.project.custom.customcharateredbus.CustomCharteredBusProject;
import com.gartetec.hybrid.project.custom.opcharteredbus.OPCharteredBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.airportcarhandler.ExistRegularCar;

import app.http.HttpResult;
import app.http.HttpTask;
import app.raldadex.CommonStartParams;

/**
 * 包车: asks whether a regular car runs between the two cities; with one the chartered bus home page
 * opens, without one the OP chartered bus order page, both with the cities and date.
 */
class ContractLineCheckTask extends HttpTask<ExistRegularCar.ResBody> {

    private final FastCarContractFragment fragment;
    private final ExistRegularCar.ReqBody reqBody;

    ContractLineCheckTask(FastCarContractFragment fragment, ExistRegularCar.ReqBody reqBody) {
        super(fragment, new ExistRegularCar(), reqBody);
        this.fragment = fragment;
        this.reqBody = reqBody;
    }

    @Override
    protected void onSuccess(HttpResult<ExistRegularCar.ResBody> result) {
        super.onSuccess(result);
        BaseHybridProject project;
        if (JsonUtils.isTrue(result.getResponse().getBody().existRegularCar)) {
            project = new CustomCharteredBusProject();
            project.pageIndex = 0;
        } else {
            project = new OPCharteredBusProject();
            project.pageIndex = 2;
        }
        project.pageParams.put("startCity", reqBody.departure);
        project.pageParams.put("endCity", reqBody.destination);
        project.pageParams.put("searchDate", reqBody.dptDate);
        if (fragment.getActivity() != null) {
            WebViewActivity.startActivity(fragment.getActivity(), new CommonStartParams(project));
        }
    }
}
