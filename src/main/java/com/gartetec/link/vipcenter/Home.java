package com.gartetec.link.vipcenter;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.vipcenter.VipCenterProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

import app.servicetype.JsonUtils;

/**
 * 会员中心首页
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
        VipCenterProject project = new VipCenterProject();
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
