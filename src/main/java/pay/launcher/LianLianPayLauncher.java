/*
 * Starts a LianLian bank-card payment: requests pay content for one order, rewrites its risk_item
 * entry as a string and passes the resulting JSON text to BankCardPay. pay sends train orders to
 * the train GetLlPay service and all other types to the payhandler one, and both paths build the
 * same request. isQuickPay decides which of agreeNo and cashierCode is sent, and the other is
 * blanked. Failures of the request and failures while building the content both end at
 * payErrorCallback.
 */
package pay.launcher;

import android.support.annotation.NonNull;

import app.effect.LoadingDialogListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.httpservice.ResultCode;
import com.gartetec.webservice.train.pay.GetLlPay;
import com.gartetec.train.TrainProject;
import org.json.JSONObject;
import pay.bankcard.BankCardPay;

/**
 * 调用连连支付接口
 */
public class LianLianPayLauncher {

    /**
     * 连连银通支付
     *
     * @param activity       The root Activity
     * @param orderType      火车票是7
     * @param orderId        orderId校验
     * @param isQuickPay   是否可以快速支付;true快速支付,false普通支付
     * @param agreeNo        快捷支付必传的参数
     * @param cashierCode    普通支付必传
     * @param payErrorCallback 错误处理的接口
     */
    public static void pay(@NonNull final BaseActivity activity,
                           final int orderType,
                           final String orderId,
                           final boolean isQuickPay,
                           final String agreeNo,
                           final String cashierCode,
                           @NonNull PayErrorCallback payErrorCallback) {
        //如果是火车票支付则走火车票的支付流程 其他走一般逻辑
        if (orderType == TrainProject.projectType) {
            // All arguments pass through unchanged; only the endpoint differs between the two
            // branches.
            payTrain(activity, orderType, orderId, isQuickPay, agreeNo, cashierCode, payErrorCallback);
        } else {
            payGeneral(activity, orderType, orderId, isQuickPay, agreeNo, cashierCode, payErrorCallback);
        }
    }

    private static void payTrain(@NonNull final BaseActivity activity,
                                 final int orderType,
                                 final String orderId,
                                 final boolean isQuickPay,
                                 final String agreeNo,
                                 final String cashierCode,
                                 @NonNull final PayErrorCallback payErrorCallback) {
        GetLlPay.ReqBody reqBody = new GetLlPay.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(activity);
        // orderId goes out as orderSerialId, alongside the member id from AppPreferences.
        reqBody.orderSerialId = orderId;
        reqBody.projectType = orderType;
        // Exactly one of the two codes carries the caller's value. For example, isQuickPay true
        // with agreeNo "A" and cashierCode "C" sends agreeNo "A" and cashierCode ""; with
        // isQuickPay false it sends cashierCode "C" and agreeNo "".
        if (isQuickPay) {
            reqBody.cashierCode = "";
            reqBody.agreeNo = agreeNo;
        } else {
            reqBody.cashierCode = cashierCode;
            reqBody.agreeNo = "";
        }
        new HttpTask<GetLlPay.ResBody>(activity, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetLlPay.ResBody> result) {
                super.onSuccess(result);
                GetLlPay.ResBody resBody = result.getResponse().getBody();
                // JsonUtils turns the pay content object into a JSONObject before the try block,
                // so this step lies outside the catch below.
                JSONObject jsonObject = JsonUtils.toJsonObject(resBody.payContent);
                // Any exception while building the content, such as a null risk_item or a JSON
                // failure, is caught. In that case BankCardPay is not started and
                // payErrorCallback gets a JSON error.
                try {
                    // Replaces the risk_item entry with the text from risk_item.toString(), so
                    // BankCardPay receives it as a JSON string value.
                    jsonObject.put("risk_item", resBody.payContent.risk_item.toString());
                    final String payContent = jsonObject.toString();
                    new BankCardPay(activity, payContent).execute();
                } catch (Exception e) {
                    // The error carries ResultCode.JSON_ERROR with an empty message and a null
                    // third argument.
                    payErrorCallback.onError(new HttpError(ResultCode.JSON_ERROR, "", null));
                }
            }

            @Override
            protected void onError(HttpError error) {
                // Request errors reach payErrorCallback here, content failures in onSuccess.
                super.onError(error);
                payErrorCallback.onError(error);
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).ignoreError().startRequest();
    }

    private static void payGeneral(@NonNull final BaseActivity activity,
                                   final int orderType,
                                   final String orderId,
                                   final boolean isQuickPay,
                                   final String agreeNo,
                                   final String cashierCode,
                                   @NonNull final PayErrorCallback payErrorCallback) {
        // Fully qualified names separate the payhandler GetLlPay classes from the imported train
        // ones.
        com.gartetec.webservice.payhandler.GetLlPay.ReqBody reqBody = new com.gartetec.webservice.payhandler.GetLlPay.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(activity);
        reqBody.orderSerialId = orderId;
        reqBody.projectType = orderType;
        // Same choice as on the train path: quick pay sends agreeNo, normal pay sends cashierCode.
        if (isQuickPay) {
            reqBody.cashierCode = "";
            reqBody.agreeNo = agreeNo;
        } else {
            reqBody.cashierCode = cashierCode;
            reqBody.agreeNo = "";
        }
        new HttpTask<com.gartetec.webservice.payhandler.GetLlPay.ResBody>(activity, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<com.gartetec.webservice.payhandler.GetLlPay.ResBody> result) {
                super.onSuccess(result);
                com.gartetec.webservice.payhandler.GetLlPay.ResBody resBody = result.getResponse().getBody();
                // Content is built exactly as on the train path, including the conversion before
                // the try.
                JSONObject jsonObject = JsonUtils.toJsonObject(resBody.payContent);
                try {
                    jsonObject.put("risk_item", resBody.payContent.risk_item.toString());
                    final String payContent = jsonObject.toString();
                    new BankCardPay(activity, payContent).execute();
                } catch (Exception e) {
                    // A failure while rewriting risk_item or starting BankCardPay reports
                    // JSON_ERROR instead of a request error.
                    payErrorCallback.onError(new HttpError(ResultCode.JSON_ERROR, "", null));
                }
            }

            @Override
            protected void onError(HttpError error) {
                // Base handling runs first, then the caller's callback.
                super.onError(error);
                payErrorCallback.onError(error);
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).ignoreError().startRequest();
    }
}
