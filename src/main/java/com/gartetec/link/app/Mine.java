/*
 * Opens the main screen on page index 3 from a link, after first running the inherited redirect,
 * with no values read from the link.
 */
package com.gartetec.link.app;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.common.AllProject;
import com.gartetec.link.CbdAppLink;
import com.gartetec.main.homepage.MainActivity;

/**
 * 打开我的tab
 */
public class Mine extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        super.redirect(context);

        AllProject project = new AllProject();
        project.pageIndex = 3;
        MainActivity.startActivityFromAppLink(context, new CommonStartParams(project));
    }

}
