/*
 * Runs the real-time custom car hybrid project. Each open method builds a fresh CustomCarProject,
 * sets its pageIndex to a PageIndex value, fills its pageParams and hands it to WebViewActivity
 * through CommonStartParams. loadLinesInfo adds a network step first: it queries the lines for a
 * city pair and date, then shows a toast, the line detail page or the line list page depending on
 * how many lines come back. After payment the pay-success screen opens, and a payment timeout
 * sends the user back to the home page with the caller's parameters.
 */
package com.gartetec.hybrid.project.customcar;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import app.http.HttpResult;
import app.http.HttpTask;
import app.params.CommonStartParams;
import app.params.OrderParams;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PaySuccessActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.push.message.customcar.OpenCustomCarOrderDetail;
import com.gartetec.webservice.fastcarhandler.GetLineList;

import java.util.Map;

/**
 * 快车实时定制
 */
public class CustomCarProject extends BaseHybridProject {

    /** 该项目自定义类型 */
    public static final int PROJECT_TYPE = 9;

    /**
     * Page parameter key under which the chosen line's id is passed to the line detail page.
     */
    public static final String KEY_LINE_ID = "lineId";

    /**
     * Page indexes stored in pageIndex to choose which web page a new project instance opens.
     */
    public static class PageIndex {
        public static final int HOME = 0;
        public static final int LINE_LIST = 1;
        public static final int LINE_DETAIL = 2;
        public static final int ORDER_DETAIL = 3;
    }

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_custom_car);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "ExpressBus";
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_fast_car;
    }

    @Override
    public int getLogoIconId() {
        return R.drawable.logo_fast_car;
    }

    @Override
    public int getDefaultVersion() {
        return 235;
    }

    @NonNull
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        // CustomCarOrderStatus adds nothing to OrderStatus, so this project uses the inherited
        // status rules unchanged.
        return new CustomCarOrderStatus();
    }

    @Override
    public void openProjectHome(@NonNull Context context, @NonNull Map<String, String> pageParams) {
        // A new instance is configured instead of this one, so this instance's own pageIndex and
        // pageParams stay untouched.
        CustomCarProject project = new CustomCarProject();
        project.pageIndex = PageIndex.HOME;
        // All caller parameters are copied into the new project's page parameters unchanged.
        project.pageParams.putAll(pageParams);
        WebViewActivity.startActivity(context, new CommonStartParams(project));
    }

    @Override
    public boolean leaveAfterPayed(@NonNull Activity activity, @NonNull PayParams payResult) {
        // Starts the pay-success screen for a result and returns false; DirectExpressBusProject
        // instead opens order detail and returns true.
        PaySuccessActivity.startActivityForResult(activity, payResult);
        return false;
    }

    @Override
    public void openOrderDetail(@NonNull Context context, @NonNull OrderParams params) {
        CustomCarProject project = new CustomCarProject();
        project.pageIndex = PageIndex.ORDER_DETAIL;
        // The boolean needRefresh is sent as the string "1" or "0".
        project.pageParams.put("orderId", params.orderId);
        project.pageParams.put("orderSerialId", params.orderSerialId);
        project.pageParams.put("needRefresh", params.needRefresh ? "1" : "0");
        CommonStartParams startParams = new CommonStartParams(project);
        // Only the order detail start sets finishOnSuccess; the home and line pages use the
        // default CommonStartParams.
        startParams.finishOnSuccess = true;
        WebViewActivity.startActivity(context, startParams);
    }

    @Override
    public void paymentTimeout(@NonNull Context context, @NonNull Map<String, String> pageParams) {
        // A payment timeout reuses openProjectHome with the same parameters, so the user lands on
        // the home page.
        openProjectHome(context, pageParams);
    }

    @Override
    public int getPushActionOfOrderDetail() {
        return OpenCustomCarOrderDetail.ACTION;
    }

    /**
     * Queries the lines between two cities for a date and opens the matching page when the request
     * succeeds. With zero lines a toast is shown. With exactly one line the line detail page opens
     * for that line. With two or more the line list page opens; for example, three lines give
     * LINE_LIST with startCity, endCity, searchDate and entrance but no lineId.
     */
    public static void loadLinesInfo(@NonNull final Context context, String pStartCityId, String pEndCityId,
                                     String searchDate, final String entryFlag) {
        GetLineList.ReqBody reqBody = new GetLineList.ReqBody();
        reqBody.departure = pStartCityId;
        reqBody.destination = pEndCityId;
        reqBody.depDate = searchDate;
        // The request carries this project's type, 9, alongside the city pair and date.
        reqBody.projectType = PROJECT_TYPE;
        new HttpTask<GetLineList.ResBody>(new DefaultViewHost(context), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetLineList.ResBody> result) {
                // The base handler runs first, before the response body is read and a page is
                // chosen.
                super.onSuccess(result);
                GetLineList.ResBody body = result.getResponse().getBody();
                int size = body.lines.size();
                if (size == 0) {
                    UiUtils.showToast(context, R.string.no_lines);
                } else if (size == 1) {
                    // 进入详情页
                    CustomCarProject project = new CustomCarProject();
                    project.pageIndex = PageIndex.LINE_DETAIL;
                    project.pageParams.put("startCity", pStartCityId);
                    project.pageParams.put("endCity", pEndCityId);
                    project.pageParams.put("searchDate", searchDate);
                    // With a single line its id is passed directly, so the detail page opens
                    // without a list step.
                    project.pageParams.put(KEY_LINE_ID, body.lines.get(0).lineId);
                    project.pageParams.put("entrance", entryFlag);
                    WebViewActivity.startActivity(context, new CommonStartParams(project));
                } else {
                    // 车次列表页
                    CustomCarProject project = new CustomCarProject();
                    project.pageIndex = PageIndex.LINE_LIST;
                    project.pageParams.put("startCity", pStartCityId);
                    project.pageParams.put("endCity", pEndCityId);
                    project.pageParams.put("searchDate", searchDate);
                    project.pageParams.put("entrance", entryFlag);
                    WebViewActivity.startActivity(context, new CommonStartParams(project));
                }
            }
        }.startRequest();
    }

}
