/*
 * Starts the shuttle bus hybrid order detail page. It passes the link's orderId and orderSerialId,
 * plus a refresh request, as page parameters.
 */
package com.gartetec.link.shuttlebus;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 接送机机订单详情
 */
public class OrderDetail extends CbdAppLink {

    private String   orderSerialId;

    @Override
    public void redirect(@NonNull Context context) {
        String orderId = values.get("orderId");
        String orderSerialId = values.get("orderSerialId");

        //requestParams 必传字段值
        ShuttleBusProject routeProject = new ShuttleBusProject();
        //startActivity 必传字段
        routeProject.pageIndex = ShuttleBusProject.PageIndex.ORDER_DETAIL;

        // updateUrlParam 请求参数
        routeProject.pageParams.put("orderId", orderId); // 可选,请求参数
        // Both ids are put exactly as read, with no presence check, so the page receives whatever
        // the link carried.
        routeProject.pageParams.put("orderSerialId", orderSerialId); // 可选,请求参数
        // needRefresh "1" is added on every call, whatever the link values are.
        routeProject.pageParams.put("needRefresh", "1"); //可选参数

        // startActivity 可选的字段
        CommonStartParams params = new CommonStartParams(routeProject);
        // common is given the same project object the constructor already received.
        params.common = routeProject;
        // The activity always finishes on success here, whereas the Home links take this value
        // from needLogin.
        params.finishOnSuccess = true;
        params.autoStart = true;//自动启动项目，不需要用户操作
        WebViewActivity.startActivity(context, params);
    }

}
