/*
 * Opens the main screen at page index 1 with its title hidden; the link's parameters are not read.
 */
package com.gartetec.link.module.citychannel;

import android.app.Activity;

import com.gartetec.common.AllProject;
import com.gartetec.link.module.BaseLinkModule;
import com.gartetec.main.homepage.MainActivity;

import app.params.CommonStartParams;

import java.util.Map;

/**
 * 城际约车首页
 */
public class Home extends BaseLinkModule {

    public Home(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        AllProject request = new AllProject();
        request.pageIndex = 1;
        CommonStartParams commonParams = new CommonStartParams(request);
        // showTitle belongs to the CommonStartParams wrapper, not to the AllProject request, so it
        // can only be set after wrapping.
        commonParams.showTitle = false;
        MainActivity.startActivity(mActivity, commonParams);
    }
}
