/*
 * Base login fragment that decides whether a CMCC login entry is shown. Once the view exists, it
 * registers a connectivity receiver and fetches the CMCCLoginLock dictionary value. The entry is
 * visible only when that value is true, the connection is not Wi-Fi, and the SIM's subscriber id
 * or operator code matches one of three fixed prefixes. refreshCmccLogin runs on the fetch result
 * and on each connectivity broadcast, and does nothing while the fetch is pending. loginWithCmcc
 * sends a subclass-supplied token to the server, saves the returned login info and leaves the
 * login screen.
 */
package com.gartetec.main.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.view.View;

import com.gartetec.androidcommon.utils.NetworkUtils;
import app.util.SystemUtils;
import app.effect.LoadingDialogListener;
import app.servicetype.JsonUtils;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.webservice.commonhandler.GetDictionaryValue;
import com.gartetec.webservice.threeloginhandler.LoginByCmcc;

/**
 * 中国移动登录.
 */
@SaveInstanceNotRequired
public abstract class CmccLoginFragment extends LoginFragment {

    /**
     * Set while the lock request is in flight, so connectivity broadcasts arriving meanwhile leave
     * visibility untouched.
     */
    private volatile boolean cmccLoginPending = false;
    /**
     * Server-side switch. It stays false unless a non-empty dictionary reply arrives, so the entry
     * remains hidden after an error.
     */
    private boolean cmccLoginEnabled = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity here and unregistered in onDestroyView; the two calls must
        // stay paired across these callbacks.
        mActivity.registerReceiver(connectivityReceiver, filter);
        GetDictionaryValue.ReqBody reqBody = new GetDictionaryValue.ReqBody();
        reqBody.code = "CMCCLoginLock";
        new HttpTask<GetDictionaryValue.ResBody>(this, reqBody) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                cmccLoginPending = true;
            }

            @Override
            protected void onSuccess(@NonNull HttpResult<GetDictionaryValue.ResBody> result) {
                super.onSuccess(result);
                GetDictionaryValue.ResBody resBody = result.getResponse().getBody();
                // Only a non-empty list clears the pending flag and applies the first entry's
                // value through JsonUtils.isTrueString.
                if (resBody.dictionaryList != null && resBody.dictionaryList.size() > 0) {
                    //重置加载状态
                    cmccLoginPending = false;

                    cmccLoginEnabled = JsonUtils.isTrueString(resBody.dictionaryList.get(0).value);
                    refreshCmccLogin();
                }
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // Failure clears the pending flag with cmccLoginEnabled still false, so later
                // broadcasts hide the entry.
                cmccLoginPending = false;
            }
        }.ignoreError()
                .startRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivity.unregisterReceiver(connectivityReceiver);
    }


    @NonNull
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                refreshCmccLogin();
            }
        }
    };

    private void refreshCmccLogin() {
        if (!cmccLoginPending) {
            // Both conditions must hold; for example, on Wi-Fi the entry is hidden whatever the
            // server flag says.
            setCmccLoginVisible(isCmccNetwork(mActivity.getApplicationContext()) && cmccLoginEnabled);
        }
    }


    /**
     * 设置移动登录按钮显示状态.
     */
    protected abstract void setCmccLoginVisible(boolean visible);

    protected void loginWithCmcc(String uniqueId, String accessToken) {
        LoginByCmcc.ReqBody reqBody = new LoginByCmcc.ReqBody();
        // The client id comes from manifest meta-data and is an empty string when absent.
        reqBody.clientId = SystemUtils.getAppMetaData(getContext()).getString("CMCC_API_ID", "");
        reqBody.accessToken = accessToken;
        reqBody.uniqueId = uniqueId;
        new HttpTask<LoginByCmcc.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<LoginByCmcc.ResBody> result) {
                super.onSuccess(result);
                LoginByCmcc.ResBody resBody = result.getResponse().getBody();
                // Login data is stored tagged with LoginActivity's simple name; leaveLogin then
                // exits the login flow.
                LoginActivity.saveLoginInfo(CmccLoginFragment.this.getContext(), resBody, LoginActivity.class.getSimpleName());
                leaveLogin();
            }
        }.appendUIEffect(LoadingDialogListener.create())
                .startRequest();
    }


    /**
     * 判断是否在网络状态
     *
     * @param context Context
     * @return boolean
     */
    private boolean isCmccNetwork(@NonNull Context context) {
        // Requires an active connection that is not Wi-Fi, plus a matching SIM.
        return NetworkUtils.isNetworkConnected(context) && !NetworkUtils.isWifiConnected(context) && hasCmccSim(context);
    }

    /**
     * 判断SIM卡是否为移动卡
     *
     * @param context Context
     * @return boolean
     */
    private boolean hasCmccSim(@NonNull Context context) {
        try {
            Context appContext = context.getApplicationContext();
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // The subscriber id is tried first. Any exception thrown here, including a
            // SecurityException when phone-state permission is missing, is caught below and yields
            // false.
            String imsi = telephonyManager.getSubscriberId();
            if (imsi == null) {
                // Without a subscriber id, the operator code is checked only when the SIM is
                // ready, and it must equal one of the three values exactly. The subscriber id
                // below only has to start with one of them.
                if (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
                    String operator = telephonyManager.getSimOperator();
                    // 中国移动系列
                    boolean flag = operator != null
                            && (operator.equals("46000")
                            || operator.equals("46002")
                            || operator.equals("46007"));
                    if (flag) {
                        return true;
                    }
                }
            } else {
                boolean flag = imsi.startsWith("46000")
                        || imsi.startsWith("46002") || imsi.startsWith("46007");
                if (flag) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
