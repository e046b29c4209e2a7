/*
 * Same as the app order list link: main screen at page index 2 with a refresh extra, link values
 * unused.
 */
package com.gartetec.link.bus;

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

    @Override
    public void redirect(@NonNull Context context) {
        AllProject project = new AllProject();
        project.pageIndex = 2;
        // The refresh extra is the sole value this link adds.
        project.startParams.extras.put("refresh", "1");
        MainActivity.startActivityFromAppLink(context, new CommonStartParams(project));
    }

}
