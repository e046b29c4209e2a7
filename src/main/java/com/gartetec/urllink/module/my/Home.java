package com.gartetec.urllink.module.my;

import android.app.Activity;

import com.gartetec.common.CommonProject;
import com.gartetec.common.StartCommand;
import com.gartetec.common.ui.homepage.MainActivity;
import com.gartetec.urllink.module.BaseLinkModule;

/** 我的 */
public class Home extends BaseLinkModule {
    public Home(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public void redirect() {
        CommonProject commonProject = new CommonProject();
        commonProject.pageIndex = 0;
        MainActivity.startActivity(mActivity, new StartCommand(commonProject));
    }

}
