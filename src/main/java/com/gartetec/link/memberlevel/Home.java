/*
 * Turns a member-level link into a hybrid web page launch. It reads pageIndex and needLogin from
 * the link's values, forwards every other value as page parameters, and starts WebViewActivity
 * with auto-start on.
 */
package com.gartetec.link.memberlevel;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.memberlevel.MemberLevelProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

import app.servicetype.JsonUtils;

/**
 * 会员等级
 * <p/>
 * pageIndex--页码, needLogin--是否需要登录
 */
public class Home extends CbdAppLink {
    @Override

    public void redirect(@NonNull Context context) {
        // These defaults of page 0 and no login step are kept when values is null or empty.
        int pageIndex = 0;
        boolean needLogin = false;
        if (values != null && values.size() > 0) {
            pageIndex = JsonUtils.parseInt(values.get("pageIndex"));
            needLogin = JsonUtils.isTrueString(values.get("needLogin"));

            // 剔除needLogin字段, 其他字段都透传
            values.remove("needLogin");
        }

        // The needLogin key is removed before this point, so the putAll below never forwards it to
        // the page. pageIndex stays in values, so it is sent both as the field and as a page
        // parameter.
        MemberLevelProject projectParams = new MemberLevelProject();
        // startActivity 必传字段
        projectParams.pageIndex = pageIndex;

        // updateUrlParam 条件参数
        if (values != null && values.size() > 0) {
            projectParams.pageParams.putAll(values);
        }

        CommonStartParams params = new CommonStartParams(projectParams);
        // A true needLogin string makes the web activity finish once it succeeds.
        params.finishOnSuccess = needLogin;
        params.autoStart = true;//自动启动项目，不需要用户操作
        WebViewActivity.startActivity(context, params);

    }
}
