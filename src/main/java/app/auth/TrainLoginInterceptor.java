/*
 * Connects the train-ticket login screen to the interceptor mechanism: canIntercept returns
 * TrainLoginActivity.isLogin, and intercept launches TrainLoginActivity for a result.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.core.interceptor.Interceptor;
import com.gartetec.train.login.TrainLoginActivity;

/**
 * 火车票登录拦截器
 */
public class TrainLoginInterceptor extends Interceptor {

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public boolean canIntercept(Context context) {
        return TrainLoginActivity.isLogin(context);
    }

    @Override
    public void intercept(@NonNull Activity activity) {
        // The number passed here is getPriority(), 1, and it changes whenever the priority does.
        TrainLoginActivity.startActivityForResult(activity, getPriority());
    }

}
