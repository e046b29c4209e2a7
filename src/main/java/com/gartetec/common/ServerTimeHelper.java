/*
 * Fetches the current time from the server through an HttpTask built around the GetServerTime
 * request while showing the given loading dialog, then hands a Date to the callback. The server's
 * time string is parsed with DateUtils. An empty value or a failed request falls back to the
 * device clock, so the callback is reached on both the success and the error path.
 */
package com.gartetec.common;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.effect.LoadingDialogListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.Tracking;
import date.DateUtils;

import com.gartetec.R;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.ui.LoadingDialog;
import com.gartetec.webservice.commonhandler.GetServerTime;

import java.util.Date;

/**
 * 获取服务器时间
 */
public class ServerTimeHelper {

    /**
     * 获取服务器时间回调处理
     */
    public interface ServerTimeCallback {
        /**
         * 返回获取的时间
         */
        void onTimeReceived(Date date);
    }

    /**
     * 从服务器获取当前时间
     */
    public static void fetchServerTime(final Tracking.RequestTracker tracker,
                                       @NonNull LoadingDialog loadingDialog,
                                       @NonNull final ServerTimeCallback callback) {
        // The dialog is made non-cancelable and given its tip before the request starts.
        loadingDialog.setCancelable(false);
        loadingDialog.setTip(R.string.waiting);
        // The anonymous view host uses the dialog's context and reports the tracker passed in by
        // the caller.
        final HttpTask<GetServerTime.ResBody> task = new HttpTask<GetServerTime.ResBody>(new DefaultViewHost(loadingDialog.getContext()) {
            @Override
            public Tracking.RequestTracker getTracker() {
                return tracker;
            }
        }, new GetServerTime()) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetServerTime.ResBody> response) {
                // The superclass callback runs first; then the body's serverTime string decides
                // which Date is delivered.
                super.onSuccess(response);
                String serverTime = response.getResponse().getBody().serverTime;
                if (!TextUtils.isEmpty(serverTime)) {
                    Date date = DateUtils.parseDate(serverTime);
                    callback.onTimeReceived(date);
                } else {
                    // 从服务器获取时间失败，使用本地时间
                    callback.onTimeReceived(new Date(System.currentTimeMillis()));
                }
            }

            @Override
            protected void onError(HttpError error) {
                // super.onError still runs before the fallback time is delivered.
                super.onError(error);
                // 请求失败时同样使用本地时间
                callback.onTimeReceived(new Date(System.currentTimeMillis()));
            }
        };
        task.ignoreError();
        task.appendUIEffect(LoadingDialogListener.createCancelable(false));
        task.startRequest();
    }
}
