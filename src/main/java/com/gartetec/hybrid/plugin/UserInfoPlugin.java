/*
 * Answers JavaScript queries about login state and the client. Each method ignores its empty
 * payload and replies through callback2js under the request's call id.
 */
package com.gartetec.hybrid.plugin;

import android.webkit.JavascriptInterface;

import com.gartetec.hybrid.entity.base.AsyncEntity;
import com.gartetec.hybrid.entity.base.ClientInfo;
import com.gartetec.hybrid.entity.base.EmptyEntity;
import com.gartetec.hybrid.entity.userinfo.ClientInfoEntity;
import com.gartetec.hybrid.entity.userinfo.IsLoginEntity;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.login.LoginActivity;

/**
 * 用户信息相关
 */
public class UserInfoPlugin extends BasePlugin {

    public UserInfoPlugin(WebViewActivity webViewActivity) {
        super(webViewActivity);
    }

    /**
     * 是否已登录
     */
    @JavascriptInterface
    public void login(String jsonParams) {
        AsyncEntity<EmptyEntity> entity = getAsyncParams(EmptyEntity.class, jsonParams);
        if (entity != null) {
            AsyncEntity<IsLoginEntity.ResParams> resEntity = new AsyncEntity<>(entity.getCallId());
            IsLoginEntity.ResParams resParams = new IsLoginEntity.ResParams();
            // isLogin is 1 when LoginActivity.isLogin reports a logged-in user and 0 otherwise.
            resParams.isLogin = LoginActivity.isLogin(mActivity) ? 1 : 0;
            resEntity.setParams(resParams);
            callback2js(resEntity);
        }
    }

    /**
     * 获取信息
     */
    @JavascriptInterface
    public void getSystemInfo(String jsonParams) {
        final AsyncEntity<EmptyEntity> entity = getAsyncParams(EmptyEntity.class, jsonParams);
        if (entity != null) {
            AsyncEntity<ClientInfoEntity.ResParams> resEntity
                    = new AsyncEntity<>(entity.getCallId());
            ClientInfoEntity.ResParams resParams = new ClientInfoEntity.ResParams();
            // ClientInfo is built from the activity anew on every request, so no value is cached
            // between calls.
            resParams.clientInfo = new ClientInfo(mActivity);
            resEntity.setParams(resParams);
            callback2js(resEntity);
        }
    }
}
