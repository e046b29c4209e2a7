package com.gartetec.link.train;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.link.CbdAppLink;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.train.TrainProject;

/**
 * 火车票首页
 */
public class Home extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        TrainProject project = new TrainProject();
        project.pageIndex = 0;
        CommonStartParams commonStartParams = new CommonStartParams(project);
        if (values != null) {
            commonStartParams.common.startParams.extras.putAll(values);
        }
        MainActivity.startActivityFromAppLink(context, commonStartParams);
    }
}
