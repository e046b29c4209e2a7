/*
 * Opens the main screen at page index 2 with a refresh extra, ignoring any values carried by the
 * link.
 */
package com.gartetec.link.app;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.common.AllProject;
import com.gartetec.link.CbdAppLink;
import com.gartetec.main.homepage.MainActivity;

/**
 * 订单列表
 */
public class OrderList extends CbdAppLink {

    public static final String LINK = "cbdbusbutler://GTPApp/OrderList";

    @Override
    public void redirect(@NonNull Context context) {
        AllProject project = new AllProject();
        project.pageIndex = 2;
        // The value "1" under refresh is passed through the project's start params to the opened
        // page.
        project.startParams.extras.put("refresh", "1");
        MainActivity.startActivityFromAppLink(context, new CommonStartParams(project));
    }

}
