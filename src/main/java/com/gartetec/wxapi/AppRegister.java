/*
 * Registers the app with WeChat whenever a broadcast reaches this receiver. onReceive builds a
 * WeChat API object and registers the app id read from the WECHAT_API_KEY meta-data entry.
 */
package com.gartetec.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.util.SystemUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 接收系统广播，将应用注册到微信
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(@NonNull Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // Falls back to an empty id when the meta-data has no WECHAT_API_KEY entry.
        String appId = SystemUtils.getAppMetaData(context).getString("WECHAT_API_KEY", "");
        // 将该app注册到微信
        api.registerApp(appId);
    }

}
