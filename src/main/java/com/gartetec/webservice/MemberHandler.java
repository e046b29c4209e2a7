/*
 * Supplies the server module path for the general member requests, inherited by subclasses.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 所有会员权限相关接口基类
 */
public abstract class MemberHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/Member/Common/MemberHandler.ashx";// 会员通用接口
    }
}
