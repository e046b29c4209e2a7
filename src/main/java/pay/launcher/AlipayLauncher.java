/*
 * Starts an Alipay payment in two steps: asks the server for pay content for one order, then hands
 * that string to AlipayPayment. pay picks the endpoint by project type, sending train orders to
 * the train GetAlipay service and every other type to the payhandler one. Both paths fill the
 * request the same way, with the member id from AppPreferences, the order id and the project type,
 * and both report request errors to payErrorCallback.
 */
package pay.launcher;

import android.support.annotation.NonNull;

import app.effect.LoadingDialogListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.payment.alipay.AlipayPayment;
import com.gartetec.webservice.train.pay.GetAlipay;
import com.gartetec.train.TrainProject;

/**
 * 调用支付宝支付接口
 */
public class AlipayLauncher {

    /**
     * 支付宝支付
     *
     * @param activity       The root Activity
     * @param orderProject   火车票是7
     * @param orderId        orderId校验
     * @param payErrorCallback 错误处理的接口
     */
    public static void pay(@NonNull final BaseActivity activity,
                           final int orderProject,
                           final String orderId,
                           @NonNull PayErrorCallback payErrorCallback) {
        // Only an exact match with TrainProject.projectType takes the train path; any other value,
        // known or not, uses the general endpoint.
        if (orderProject == TrainProject.projectType) {
            payTrain(activity, orderProject, orderId, payErrorCallback);
        } else {
            payGeneral(activity, orderProject, orderId, payErrorCallback);
        }
    }

    private static void payTrain(@NonNull final BaseActivity activity,
                                 final int orderProject,
                                 final String orderId,
                                 @NonNull final PayErrorCallback payErrorCallback) {
        GetAlipay.ReqBody reqBody = new GetAlipay.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(activity);
        // The orderId argument is sent as orderSerialId, so callers must pass the serial id.
        reqBody.orderSerialId = orderId;
        reqBody.projectType = orderProject;
        // The task gets a loading dialog from createCancelable(false) and has ignoreError() in its
        // call chain before startRequest() sends it.
        new HttpTask<GetAlipay.ResBody>(activity, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetAlipay.ResBody> result) {
                super.onSuccess(result);
                // The payContent string from the response is passed unchanged to AlipayPayment.
                final String payContent = result.getResponse().getBody().payContent;
                new AlipayPayment(activity, payContent).execute();
            }

            @Override
            protected void onError(HttpError error) {
                // The base handling runs before the caller's callback sees the error.
                super.onError(error);
                payErrorCallback.onError(error);
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).ignoreError().startRequest();
    }

    private static void payGeneral(@NonNull final BaseActivity activity,
                                   final int orderType,
                                   final String orderId,
                                   @NonNull final PayErrorCallback payErrorCallback) {
        // Fully qualified names keep these classes apart from the imported train GetAlipay of the
        // same name.
        com.gartetec.webservice.payhandler.GetAlipay.ReqBody reqBody = new com.gartetec.webservice.payhandler.GetAlipay.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(activity);
        reqBody.orderSerialId = orderId;
        reqBody.projectType = orderType;
        new HttpTask<com.gartetec.webservice.payhandler.GetAlipay.ResBody>(activity, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<com.gartetec.webservice.payhandler.GetAlipay.ResBody> result) {
                super.onSuccess(result);
                final String payContent = result.getResponse().getBody().payContent;
                new AlipayPayment(activity, payContent).execute();
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                payErrorCallback.onError(error);
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).ignoreError().startRequest();
    }
}
