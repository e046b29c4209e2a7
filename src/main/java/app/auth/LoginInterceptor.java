/*
 * Connects the main login screen to the interceptor mechanism: canIntercept returns whatever
 * LoginActivity.isLogin reports, and intercept launches LoginActivity for a result.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.core.interceptor.Interceptor;
import com.gartetec.main.login.LoginActivity;

/**
 * 登录拦截器
 */
public class LoginInterceptor extends Interceptor {

    @Override
    public int getPriority() {
        return 999;
    }

    @Override
    public boolean canIntercept(Context context) {
        return LoginActivity.isLogin(context);
    }

    @Override
    public void intercept(@NonNull Activity activity) {
        // Passes getPriority(), 999, as the second argument, so this launch carries the same
        // number the interceptor reports as its priority.
        LoginActivity.startActivityForResult(activity, getPriority());
    }

}
