/*
 * Opens the main screen at page index 2 with a refresh extra of "1", the same target as the school
 * bus order list link.
 */
package com.gartetec.link.shuttlebus;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.common.AllProject;
import com.gartetec.link.CbdAppLink;
import com.gartetec.main.homepage.MainActivity;

/**
 * 接送机订单列表
 */
public class OrderList extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        // 启动主页面
        AllProject commonProject = new AllProject();
        // Index 2 is shared with the school bus order list, so both links land on the same
        // main-screen page.
        commonProject.pageIndex = 2;
        commonProject.startParams.extras.put("refresh", "1");//跳到订单列表时，是否刷新接送机订单列表界面

        MainActivity.startActivityFromAppLink(context, new CommonStartParams(commonProject));
    }

}
