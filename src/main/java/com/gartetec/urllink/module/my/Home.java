/*
 * Opens the main activity on a new AllProject at page index 0. It reads no link parameters, so the
 * base's no-op parse is kept.
 */
package com.gartetec.urllink.module.my;

import android.app.Activity;

import com.gartetec.common.AllProject;
import app.params.CommonStartParams;
import com.gartetec.common.ui.homepage.MainActivity;
import com.gartetec.urllink.module.BaseLinkModule;

/** 我的 */
public class Home extends BaseLinkModule {
    public Home(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public void redirect() {
        AllProject commonProject = new AllProject();
        commonProject.pageIndex = 0;
        MainActivity.startActivity(mActivity, new CommonStartParams(commonProject));
    }

}
