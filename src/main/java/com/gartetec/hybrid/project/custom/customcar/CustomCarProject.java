/*
 * Configures the custom car hybrid project: its type code, display names, icons and order status
 * checker, plus routes into its web pages. Each navigation method builds a new CustomCarProject,
 * sets pageIndex and pageParams on it, wraps it in a WebViewConfig and starts WebViewActivity.
 * loadLinesInfo first asks the server for lines matching a search and picks the page from the
 * number of lines returned.
 */
package com.gartetec.hybrid.project.custom.customcar;

import android.app.Activity;
import android.content.Context;

import webconfig.OrderDetailParams;
import webconfig.WebViewConfig;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PaySuccessActivity;
import com.gartetec.common.payment.PayOrder;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.fastcarhandler.GetLineList;

import java.util.Map;

/**
 * 定制包车
 */
public class CustomCarProject extends BaseHybridProject {

    /**
     * Also sent as projectType in the line list request made by loadLinesInfo.
     */
    public static final int PROJECT_TYPE = 9;

    /**
     * 线路id
     */
    public static final String KEY_LINE_ID = "lineId";

    @Override
    public int getDefaultVersion() {
        return 175;
    }

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @Override
    public String getProjectNameCn(Context context) {
        return context.getString(R.string.project_custom_car);
    }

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
    public OrderStatusChecker getOrderStatusConfig() {
        // Returns a new CustomCarOrderStatus on each call, which adds no codes of its own to
        // OrderStatus.
        return new CustomCarOrderStatus();
    }

    @Override
    public void openProjectHome(Activity activity, Map<String, String> extra) {
        // The extra map is not read; the home page opens with only its page index set.
        CustomCarProject project = new CustomCarProject();
        project.pageIndex = PageIndex.HOME;
        WebViewActivity.startActivity(activity, new WebViewConfig(project));
    }

    @Override
    public boolean leaveAfterPayed(Activity lastPage, PayOrder payOrder) {
        // 打开支付成功页面
        PaySuccessActivity.startActivityForResult(lastPage, payOrder);
        return false;
    }

    @Override
    public void openOrderDetail(Context context, OrderDetailParams params) {
        CustomCarProject project = new CustomCarProject();
        project.pageIndex = PageIndex.ORDER_DETAIL;
        project.pageParams.put("orderId", params.orderId);
        project.pageParams.put("orderSerialId", params.orderSerialId);
        // The boolean needRefresh is encoded as the string "1" or "0" for the web page.
        project.pageParams.put("needRefresh", params.needRefresh ? "1" : "0");

        WebViewConfig config = new WebViewConfig(project);
        // Marks the config as an order detail page in addition to the ORDER_DETAIL page index.
        config.isOrderDetail = true;
        WebViewActivity.startActivity(context, config);
    }

    @Override
    public void paymentTimeout(Activity page, Map<String, String> pageParams) {
        // A payment timeout sends the user back to the project home; the page params are passed
        // along, but openProjectHome does not read them.
        openProjectHome(page, pageParams);
    }

    @Override
    public int getPushActionOfOrderDetail() {
        return 57;
    }

    /**
     * Values stored in pageIndex to select which page of the project WebViewActivity opens.
     */
    public static class PageIndex {
        public static final int HOME = 0;
        /** 搜索 */
        public static final int LINE_LIST = 1;
        /** 详情 */
        public static final int LINE_DETAIL = 2;
        public static final int ORDER_DETAIL = 3;
    }

    /**
     * 根据搜索结果，跳转到线路列表或线路详情
     */
    public static void loadLinesInfo(final Context context, final String departure, final String destination,
            final String depDate) {
        GetLineList.ReqBody reqBody = new GetLineList.ReqBody();
        reqBody.departure = departure;
        reqBody.destination = destination;
        reqBody.depDate = depDate;
        reqBody.projectType = CustomCarProject.PROJECT_TYPE;
        new HttpTask<GetLineList.ResBody>(new HttpTaskCallbackAdapter(context), reqBody) {
            @Override
            protected void onSuccess(SuccessContent<GetLineList.ResBody> result) {
                super.onSuccess(result);
                GetLineList.ResBody body = result.getResponse().getBody();
                // For example, zero lines shows the no_lines toast. One line opens LINE_DETAIL
                // with the search values plus that line's lineId under KEY_LINE_ID. Three lines
                // open LINE_LIST with only the search values.
                int size = body.lines.size();
                if (size == 0) {// 线路列表为空
                    ToastUtils.show(context, R.string.no_lines);
                } else if (size == 1) {
                    // 单条线路直接跳转到详情页
                    CustomCarProject project = new CustomCarProject();
                    project.pageIndex = PageIndex.LINE_DETAIL;
                    project.pageParams.put("startCity", departure);
                    project.pageParams.put("endCity", destination);
                    project.pageParams.put("searchDate", depDate);
                    project.pageParams.put(KEY_LINE_ID, body.lines.get(0).lineId);
                    WebViewActivity.startActivity(context, new WebViewConfig(project));
                } else {
                    // 多条线路，跳转到线路列表
                    CustomCarProject project = new CustomCarProject();
                    project.pageIndex = PageIndex.LINE_LIST;
                    project.pageParams.put("startCity", departure);
                    project.pageParams.put("endCity", destination);
                    project.pageParams.put("searchDate", depDate);
                    WebViewActivity.startActivity(context, new WebViewConfig(project));
                }
            }
        }.startRequest();
    }

}
