/*
 * Opens AllProject at page index 1 through MainActivity.startActivityFromAppLink, which receives
 * the start params instead of an Intent being built here; no link values are read.
 */
package com.gartetec.link.citychannel;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.common.AllProject;
import com.gartetec.link.CbdAppLink;
import com.gartetec.main.homepage.MainActivity;

/**
 * 城市频道首页
 */
public class Home extends CbdAppLink {

    @Override public void redirect(@NonNull Context context) {
        AllProject project = new AllProject();
        project.pageIndex = 1;
        MainActivity.startActivityFromAppLink(context, new CommonStartParams(project));
    }
}
