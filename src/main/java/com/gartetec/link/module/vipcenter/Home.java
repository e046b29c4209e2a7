/*
 * Opens the member-center web page for a link request. It reads pageIndex and needLogin from the
 * incoming map, adds the member's first-visit flag and avatar mark id to the page parameters,
 * copies the remaining entries in, and starts the web view screen. The needLogin entry is removed
 * from the caller's own map first, so it is not forwarded as a page parameter.
 */
package com.gartetec.link.module.vipcenter;

import android.app.Activity;

import com.gartetec.common.MemberUtils;
import com.gartetec.hybrid.project.vipcenter.VipCenterProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.module.BaseLinkModule;
import com.gartetec.projectcommon.webservice.JsonUtils;

import webview.CommonParams;

import java.util.Map;

/**
 * 跳转会员中心
 */
public class Home extends BaseLinkModule {

    public Home(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        // Without a non-empty map, the page opens at index 0 without requiring login.
        int pageIndex = 0;
        boolean needLogin = false;
        if (params != null && params.size() > 0) {
            pageIndex = JsonUtils.parseInt(params.get("pageIndex"));
            needLogin = JsonUtils.isTrue(params.get("needLogin"));
            params.remove("needLogin");
        }
        int genderMarkId = MemberUtils.getUserAvatarMarkId(mActivity);
        boolean isFirstTime = MemberUtils.isFirstTimeInMemberCenter(mActivity);

        VipCenterProject vipCenter = new VipCenterProject();
        vipCenter.pageIndex = pageIndex;
        vipCenter.pageParams.put("firstTimeComeIn", isFirstTime ? "1" : "0");
        vipCenter.pageParams.put("gender", String.valueOf(genderMarkId));
        // These are copied after the two fixed entries, so a caller key named firstTimeComeIn or
        // gender replaces them. For example, {pageIndex:"2", from:"ad"} gives page index 2 and
        // page params firstTimeComeIn, gender, pageIndex and from.
        if (params != null && params.size() > 0) {
            vipCenter.pageParams.putAll(params);
        }

        CommonParams commonParams = new CommonParams(vipCenter);
        commonParams.needLogin = needLogin;
        WebViewActivity.startActivity(mActivity, commonParams);
    }

}
