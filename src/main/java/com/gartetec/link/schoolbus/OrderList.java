/*
 * Opens the main screen at page index 2 with a refresh extra of "1". This is the same target the
 * shuttle bus order list link uses.
 */
package com.gartetec.link.schoolbus;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.common.AllProject;
import com.gartetec.link.CbdAppLink;
import com.gartetec.main.homepage.MainActivity;

/**
 * 校车订单列表
 */
public class OrderList extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {

        // 启动主页面
        AllProject commonProject = new AllProject();
        commonProject.pageIndex = 2;
        // The refresh flag goes into the project's start extras, which travel with
        // CommonStartParams to MainActivity.
        commonProject.startParams.extras.put("refresh", "1");

        MainActivity.startActivityFromAppLink(context, new CommonStartParams(commonProject));
    }

}
