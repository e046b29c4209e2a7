/*
 * Launches the airport bus hybrid page. It reads pageIndex and needLogin, forwards the remaining
 * values as page parameters, forces tabIndex "0", and then starts WebViewActivity with auto-start
 * on.
 */
package com.gartetec.link.toairportbus;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

import app.servicetype.JsonUtils;

/**
 * 开通城市接送机首页
 * <p/>
 * pageIndex--页码, needLogin--是否需要登录
 */
public class Home extends CbdAppLink {
    @Override
    public void redirect(@NonNull Context context) {
        int pageIndex = 0;
        boolean needLogin = false;
        if (values != null && values.size() > 0) {
            // With null or empty values, pageIndex stays 0 and needLogin stays false, and no
            // parameters are copied.
            pageIndex = JsonUtils.parseInt(values.get("pageIndex"));
            needLogin = JsonUtils.isTrueString(values.get("needLogin"));

            // 剔除needLogin字段, 其他字段都透传
            values.remove("needLogin");
        }

        // RequestParams --> 必传字段
        AirportBusProject projectParams = new AirportBusProject();
        projectParams.pageIndex = pageIndex;

        // RequestParams --> updateUrlParams 条件参数
        if (values != null && values.size() > 0) {
            // needLogin is removed above before this putAll, so it never reaches the page.
            // pageIndex, however, is forwarded as a page parameter too.
            projectParams.pageParams.putAll(values);
        }
        // This put comes after putAll, so any tabIndex from the link is overwritten. For example,
        // values {pageIndex:"2", tabIndex:"1"} end with pageIndex 2 and tabIndex "0".
        projectParams.pageParams.put("tabIndex", "0");

        // CommonStartParams --> startActivity 必传字段
        CommonStartParams params = new CommonStartParams(projectParams);
        // The web activity finishes on success only when the link's needLogin was a true string.
        params.finishOnSuccess = needLogin;
        params.autoStart = true;//自动启动项目，不需要用户操作
        WebViewActivity.startActivity(context, params);
    }
}
