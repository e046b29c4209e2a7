/*
 * Sends the link to the main screen by building an AllProject with page index 3 and handing it to
 * MainActivity.startActivityFromAppLink.
 */
package com.gartetec.link.my;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.common.AllProject;
import com.gartetec.link.CbdAppLink;
import com.gartetec.main.homepage.MainActivity;

public class Home extends CbdAppLink {
    @Override
    public void redirect(@NonNull Context context) {
        // 启动主页面
        AllProject commonProject = new AllProject();
        // The order-list links reach the same MainActivity entry with index 2.
        commonProject.pageIndex = 3;

        MainActivity.startActivityFromAppLink(context, new CommonStartParams(commonProject));
    }
}
