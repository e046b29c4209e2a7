/*
 * Deep-link handler that ignores its parameters and opens the school-bus screen with a new, empty
 * SearchParams object.
 */
package com.gartetec.link.module.schoolbus;

import android.app.Activity;

import com.gartetec.bus.schoolbus.SchoolBusActivity;
import com.gartetec.link.module.BaseLinkModule;

import app.params.SearchParams;

import java.util.Map;

public class Home extends BaseLinkModule {
    public Home(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        // 跳入校车首页
        SchoolBusActivity.startActivity(mActivity, new SearchParams());
    }
}
