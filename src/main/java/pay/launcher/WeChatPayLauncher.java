/*
 * Starts a WeChat payment: fetches the signed prepay fields for one order, copies them into a
 * WeChatPayInfo and executes WeChatPay with it. pay sends train orders to the train GetWeiChatPay
 * service and all other types to the payhandler one. Both paths fill the request with the member
 * id, the order id as orderSerialId and the project type. Only request errors reach
 * payErrorCallback; a reply with missing fields ends quietly.
 */
package pay.launcher;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.effect.LoadingDialogListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.webservice.train.pay.GetWeiChatPay;
import com.gartetec.train.TrainProject;
import pay.wechat.WeChatPay;
import pay.wechat.WeChatPayInfo;

/**
 * 调用微信支付接口
 */
public class WeChatPayLauncher {

    /**
     * 微信支付
     *
     * @param activity       The root Activity
     * @param orderType      火车票是7
     * @param orderId        orderId校验
     * @param payErrorCallback 错误处理的接口
     */
    public static void pay(@NonNull final BaseActivity activity,
                           final int orderType,
                           final String orderId,
                           @NonNull PayErrorCallback payErrorCallback) {
        //如果是火车票支付则走火车票的支付流程 其他走一般逻辑
        if (orderType == TrainProject.projectType) {
            // Only an exact match with TrainProject.projectType takes the train path; every other
            // value uses the general endpoint.
            payTrain(activity, orderType, orderId, payErrorCallback);
        } else {
            payGeneral(activity, orderType, orderId, payErrorCallback);
        }
    }

    private static void payTrain(@NonNull final BaseActivity activity,
                                 final int orderType,
                                 final String orderId,
                                 @NonNull final PayErrorCallback payErrorCallback) {
        GetWeiChatPay.ReqBody reqBody = new GetWeiChatPay.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(activity);
        // As in the other launchers, the orderId argument is sent as the serial id.
        reqBody.orderSerialId = orderId;
        reqBody.projectType = orderType;
        // A non-cancelable loading dialog and ignoreError() are chained onto the task before
        // startRequest().
        new HttpTask<GetWeiChatPay.ResBody>(activity, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetWeiChatPay.ResBody> result) {
                super.onSuccess(result);
                GetWeiChatPay.ResBody resBody = result.getResponse().getBody();
                // Six fields must be non-empty before paying. If any is null or "" (say sign is
                // empty), the handler returns without starting WeChatPay and without calling
                // payErrorCallback. appId is not part of this check.
                if (TextUtils.isEmpty(resBody.nonceStr) ||
                        TextUtils.isEmpty(resBody.packageValue) ||
                        TextUtils.isEmpty(resBody.partnerId) ||
                        TextUtils.isEmpty(resBody.prepayId) ||
                        TextUtils.isEmpty(resBody.sign) ||
                        TextUtils.isEmpty(resBody.timeStamp)) {
                    return;
                }
                // Copies all seven fields, appId included, even though appId was not checked
                // above.
                WeChatPayInfo weChatPayInfo = new WeChatPayInfo();
                weChatPayInfo.setAppId(resBody.appId);
                weChatPayInfo.setPackageValue(resBody.packageValue);
                weChatPayInfo.setPartnerId(resBody.partnerId);
                weChatPayInfo.setPrepayId(resBody.prepayId);
                weChatPayInfo.setSign(resBody.sign);
                weChatPayInfo.setTimeStamp(resBody.timeStamp);
                weChatPayInfo.setNonceStr(resBody.nonceStr);
                // The payment starts from this success handler; pay itself returns nothing to its
                // caller.
                new WeChatPay(activity, weChatPayInfo).execute();
            }

            @Override
            protected void onError(HttpError error) {
                // Base handling runs before the caller's callback.
                super.onError(error);
                payErrorCallback.onError(error);
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).ignoreError().startRequest();
    }

    private static void payGeneral(@NonNull final BaseActivity activity,
                                   final int orderType,
                                   final String orderId,
                                   @NonNull final PayErrorCallback payErrorCallback) {
        // Fully qualified names separate the payhandler GetWeiChatPay classes from the imported
        // train ones.
        com.gartetec.webservice.payhandler.GetWeiChatPay.ReqBody reqBody = new com.gartetec.webservice.payhandler.GetWeiChatPay.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(activity);
        reqBody.orderSerialId = orderId;
        reqBody.projectType = orderType;
        new HttpTask<com.gartetec.webservice.payhandler.GetWeiChatPay.ResBody>(activity, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<com.gartetec.webservice.payhandler.GetWeiChatPay.ResBody> result) {
                super.onSuccess(result);
                com.gartetec.webservice.payhandler.GetWeiChatPay.ResBody resBody = result.getResponse().getBody();
                // Same six-field check as the train path; an empty field again ends the handler
                // silently, with no error reported.
                if (TextUtils.isEmpty(resBody.nonceStr) ||
                        TextUtils.isEmpty(resBody.packageValue) ||
                        TextUtils.isEmpty(resBody.partnerId) ||
                        TextUtils.isEmpty(resBody.prepayId) ||
                        TextUtils.isEmpty(resBody.sign) ||
                        TextUtils.isEmpty(resBody.timeStamp)) {
                    return;
                }
                // Train and general replies feed the same WeChatPayInfo and WeChatPay classes.
                WeChatPayInfo weChatPayInfo = new WeChatPayInfo();
                weChatPayInfo.setAppId(resBody.appId);
                weChatPayInfo.setPackageValue(resBody.packageValue);
                weChatPayInfo.setPartnerId(resBody.partnerId);
                weChatPayInfo.setPrepayId(resBody.prepayId);
                weChatPayInfo.setSign(resBody.sign);
                weChatPayInfo.setTimeStamp(resBody.timeStamp);
                weChatPayInfo.setNonceStr(resBody.nonceStr);
                new WeChatPay(activity, weChatPayInfo).execute();
            }

            @Override
            protected void onError(HttpError error) {
                // Request errors from the general endpoint reach the caller the same way as on the
                // train path.
                super.onError(error);
                payErrorCallback.onError(error);
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).ignoreError().startRequest();
    }
}
