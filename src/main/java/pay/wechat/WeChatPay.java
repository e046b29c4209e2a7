/*
 * Turns the server-provided WeChatPayInfo into a WeChat PayReq and sends it. The app id both
 * registers the API and goes into the request; the other fields are copied unchanged.
 */
package pay.wechat;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.ActivityTask;

/**
 * 微信客户端支付：向微信发起支付请求，支付结果由 WXPayEntryActivity 以 PayResult 事件送回
 */
public class WeChatPay extends ActivityTask {

    private final WeChatPayInfo payInfo;

    public WeChatPay(Activity activity, WeChatPayInfo payInfo) {
        super(activity);
        this.payInfo = payInfo;
    }

    @Override
    public void execute() {
        // No installed-client check is made here, unlike in WeChatLogin.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, payInfo.getAppId());
        api.registerApp(payInfo.getAppId());
        PayReq req = new PayReq();
        req.appId = payInfo.getAppId();
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        req.packageValue = payInfo.getPackageValue();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimeStamp();
        req.sign = payInfo.getSign();
        // The boolean result of sendReq is not used.
        api.sendReq(req);
    }
}
