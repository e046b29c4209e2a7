/*
 * Reads the WeChat app id from the application meta-data and sends an authorization request for
 * user info. If WeChat is not installed, it only shows a toast.
 */
package login.wechat;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.gartetec.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.SystemUtils;
import app.util.UiUtils;

/**
 * 微信登录：向微信请求授权，授权结果由 WXEntryActivity 以 PayRecord 事件送回登录页
 */
public class WeChatLogin {

    private final Activity activity;

    public WeChatLogin(@NonNull Activity activity) {
        this.activity = activity;
    }

    public void login() {
        Bundle meta = SystemUtils.getAppMetaData(activity);
        // Missing meta-data, or a missing key, gives an empty app id rather than null.
        String appId = meta == null ? "" : meta.getString("WECHAT_API_KEY", "");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        // 未安装微信时只提示
        if (!api.isWXAppInstalled()) {
            UiUtils.showToast(activity, R.string.share_we_chat_not_installed_warning);
            return;
        }
        // Registration happens only after the install check, so nothing is registered when WeChat
        // is absent.
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state field carries the package name, and WeChat returns it unchanged with its
        // answer.
        req.state = activity.getPackageName();
        api.sendReq(req);
    }
}
