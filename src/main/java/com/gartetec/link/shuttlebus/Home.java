/*
 * Starts the shuttle bus hybrid home page in WebViewActivity with auto-start on and no page
 * parameters.
 */
package com.gartetec.link.shuttlebus;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 接送机首页
 */
public class Home extends CbdAppLink {
    @Override
    public void redirect(@NonNull Context context) {
        //requestParams 必传字段值
        ShuttleBusProject projectParams = new ShuttleBusProject();
        // startActivity 必传字段
        projectParams.pageIndex = ShuttleBusProject.PageIndex.HOME;

        // finishOnSuccess is left at its default, unlike the order detail link, which sets it to
        // true.
        CommonStartParams params = new CommonStartParams(projectParams);
        params.autoStart = true;//自动启动项目，不需要用户操作
        WebViewActivity.startActivity(context, params);
    }
}
