package com.gartetec.link.tourtransport;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import app.servicetype.JsonUtils;

import com.gartetec.hybrid.project.traveltraffic.TravelTrafficProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 旅游交通首页
 */
public class Home extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        boolean needLogin = false;
        int pageIndex = 0;//默认展示首页
        if (values != null && values.size() > 0) {
            //外围路由指定首页
            pageIndex = JsonUtils.parseInt(values.get("pageIndex"));
            needLogin = JsonUtils.isTrueString(values.get("needLogin"));
            values.remove("needLogin");
        }
        TravelTrafficProject project = new TravelTrafficProject();
        project.pageIndex = pageIndex;
        if (values != null && values.size() > 0) {
            //外围路由中的参数
            project.pageParams.putAll(values);
        }
        CommonStartParams params = new CommonStartParams(project);
        params.finishOnSuccess = needLogin;
        params.autoStart = true;
        WebViewActivity.startActivity(context, params);
    }
}
