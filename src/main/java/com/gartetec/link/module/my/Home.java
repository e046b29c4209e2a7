/*
 * Deep-link handler that ignores its parameters and opens the main screen on a fixed page index
 * with its title hidden.
 */
package com.gartetec.link.module.my;

import android.app.Activity;

import com.gartetec.common.AllProject;
import com.gartetec.link.module.BaseLinkModule;
import com.gartetec.main.homepage.MainActivity;

import app.params.CommonStartParams;

import java.util.Map;

public class Home extends BaseLinkModule {
    public Home(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        AllProject request = new AllProject();
        // Page index 3 is fixed here, while the school-bus and shuttle-bus order list links open
        // the same main screen on index 2.
        request.pageIndex = 3;
        CommonStartParams commonParams = new CommonStartParams(request);
        commonParams.showTitle = false;
        MainActivity.startActivity(mActivity, commonParams);
    }
}
