/*
 * Text view that works as a send-SMS button for phone verification. requestVerCode installs its
 * click handling. On a valid phone number, a click asks the server for a code, keeps the returned
 * code for getMessageCode and passes the Callback an SMS intent addressed to the server's number.
 * A second path runs through startRequest, scheduleRequest and stopRequest to drive
 * LoadingHandler. The handler starts Callback.createRequest tasks, and six seconds after
 * startRequest it cancels the current one, reports onCancelled and dismisses the loading dialog.
 * Both paths write the same request field, and startCountDown makes the view visible again 40
 * seconds after it is called.
 */
package com.gartetec.common.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.FormValidator;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.webservice.memberhandler.ActiveVerCode;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 发送短信
 */
public class PostMessageView extends AppCompatTextView {

    /**
     * Delay before startCountDown shows the view again; the timer ticks every second but only
     * onFinish acts.
     */
    private static final int COUNTDOWN_MILLIS = 40 * 1000; // 40S后重新显示
    private CountDownTimer countDownTimer; // 40S
    /**
     * 发送短信后返回的通行证
     */
    private String messageCode;
    /**
     * Created lazily by startRequest or scheduleRequest; stopRequest uses it directly, so one of
     * those must have run first.
     */
    private LoadingHandler loadingHandler;
    private Callback callback;
    @Nullable
    private HttpTask<ActiveVerCode.ResBody> request; // 当前任务请求
    /**
     * Set by the timeout message and cleared by startRequest; while it is true, request messages
     * do nothing.
     */
    private boolean timedOut;
    /**
     * The listener is stored rather than installed, because the view's real click listener is the
     * one set in requestVerCode, which calls this one first.
     */
    private View.OnClickListener clickListener;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Does not call super. The stored listener only runs from the handler that requestVerCode
        // installs, so without that call a click does nothing.
        this.clickListener = l;
    }

    public PostMessageView(@NonNull Context context) {
        this(context, null);
    }

    public PostMessageView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostMessageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ------------------现在发送短信以下流程----------------------------------
    public interface Callback {

        /**
         * Called by LoadingHandler for each request message; the task is started at once and
         * stored so the timeout can cancel it.
         */
        HttpTask createRequest();

        /**
         * Receives the SMS intent; an ActivityNotFoundException thrown here is caught and shown as
         * a toast.
         */
        void sendSms(Intent intent);

        /**
         * Called when the six-second timeout fires.
         */
        void onCancelled();
    }

    // 点击发送短信
    public void requestVerCode(@NonNull final EditText editText,
                               @NonNull final ActiveVerCode.ActiveVerType type) {
        super.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // While no Callback is set, a click does nothing, and the stored click listener is
                // not called either.
                if (callback != null) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                    // The code request is sent only when FormValidator accepts the phone number in
                    // editText.
                    if (FormValidator.validatePhone(editText)) {
                        ActiveVerCode.ReqBody reqBody = new ActiveVerCode.ReqBody();
                        reqBody.mobileNo = editText.getText().toString().trim();
                        reqBody.type = type.type;

                        // Overwrites the shared request field, which the timeout path can also
                        // cancel and clear.
                        request = new HttpTask<ActiveVerCode.ResBody>(
                                new DefaultViewHost(getContext()), reqBody) {
                            @Override
                            protected void onSuccess(@NonNull HttpResult<ActiveVerCode.ResBody> result) {
                                super.onSuccess(result);
                                ActiveVerCode.ResBody resBody = result.getResponse().getBody();
                                messageCode = resBody.code;// 服务器端返回的验证码
                                Intent smsIntent = buildSmsIntent(resBody.recipient,// Server端 发送短信的电话
                                        resBody.sMSContent);// 发送短信的内容
                                // A null intent means no activity handles either SMS form, so the
                                // same toast as a failed launch is shown.
                                if (smsIntent != null) {
                                    try {
                                        callback.sendSms(smsIntent);
                                    } catch (ActivityNotFoundException e) {
                                        UiUtils.showToast(PostMessageView.this.getContext(), R.string.login_need_sms);
                                    }
                                } else {
                                    UiUtils.showToast(PostMessageView.this.getContext(), R.string.login_need_sms);
                                }
                            }
                        };
                        // Shows a loading dialog while the request runs.
                        request.appendUIEffect(LoadingDialogListener.create());
                        request.startRequest();
                    }
                }
            }
        });
    }

    public String getMessageCode() {
        return messageCode;
    }

    /**
     * Prefers ACTION_SENDTO with an smsto: URI that carries the recipient. If no activity resolves
     * that, it falls back to ACTION_VIEW with the SMS MIME type and the number in an address
     * extra. It returns null when neither resolves.
     */
    private Intent buildSmsIntent(String tto, String smsText) {
        Intent result = null;
        Uri uri = Uri.parse("smsto:" + tto);
        Intent sendToIntent = new Intent(Intent.ACTION_SENDTO, uri);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setType("vnd.android-dir/mms-sms");
        if (canHandleIntent(getContext(), sendToIntent)) {
            result = sendToIntent;
            result.putExtra("sms_body", smsText);
        } else if (canHandleIntent(getContext(), viewIntent)) {
            result = viewIntent;
            result.putExtra("address", tto);
            result.putExtra("sms_body", smsText);
        }
        return result;
    }

    /**
     * Checks whether any activity matches a bare intent with this action, using the
     * default-category filter.
     */
    public static boolean canHandleIntent(@NonNull Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    private static boolean canHandleIntent(@NonNull Context context, @NonNull Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    // 开启 40S 倒计时
    public void startCountDown() {
        // Cancels an earlier timer, so repeated calls restart the 40 seconds instead of running
        // two timers.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The view is shown only when its context is an Activity that is not finishing; in
                // any other context it stays as it was.
                if (getContext() instanceof Activity
                        && !((Activity) getContext()).isFinishing()) {
                    setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    // 开始进行请求
    public void startRequest() {
        if (loadingHandler == null) {
            loadingHandler = new LoadingHandler(this);
        }
        // Clears an earlier timeout so request messages are handled again.
        timedOut = false;
        // Posts the first request at once and shows the activity's loading dialog, then arms the
        // six-second timeout.
        loadingHandler.startLoading();
        loadingHandler.scheduleTimeout();
    }

    public void scheduleRequest() {
        if (loadingHandler == null) {
            loadingHandler = new LoadingHandler(this);
        }
        loadingHandler.scheduleRequest();
    }

    // 请求后移除
    public void stopRequest() {
        // Removes queued MSG_TIMEOUT and MSG_REQUEST messages, then dismisses the activity's
        // loading dialog.
        loadingHandler.cancelPending();
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).buildLoadingDialog(false).dismiss();
        }
    }

    static class LoadingHandler extends Handler {

        private static final int TIMEOUT_MILLIS = 6000;// 6秒
        private static final int RETRY_DELAY_MILLIS = 1000;// 1秒

        /**
         * A weak reference, so queued messages do not keep the view and its activity alive; every
         * use checks that it is still set.
         */
        private WeakReference<PostMessageView> viewRef;

        public LoadingHandler(PostMessageView view) {
            viewRef = new WeakReference<PostMessageView>(view);
        }

        private static final int MSG_REQUEST = 1;
        private static final int MSG_TIMEOUT = 2;

        @NonNull
        private Runnable sendRequestTask = new Runnable() {

            @Override
            public void run() {
                sendEmptyMessage(MSG_REQUEST);
            }
        };

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the view has been collected are ignored.
            if (viewRef != null && viewRef.get() != null) {
                PostMessageView view = viewRef.get();
                switch (msg.what) {
                    case MSG_REQUEST:
                        // After a timeout, or while no callback is set, request messages are
                        // dropped.
                        if (!view.timedOut && view.callback != null) {
                            view.request = view.callback.createRequest();
                            view.request.startRequest();
                        }
                        break;
                    case MSG_TIMEOUT:
                        // The timeout marks the view as timed out, cancels and clears any running
                        // request, removes a queued request task, notifies the callback and ends
                        // loading.
                        view.timedOut = true;
                        if (view.request != null) {
                            view.request.cancel(true);
                            view.request = null;
                        }
                        if (sendRequestTask != null) {
                            removeCallbacks(sendRequestTask);
                        }
                        if (view.callback != null) {
                            view.callback.onCancelled();
                        }
                        // stopRequest also removes any remaining MSG_TIMEOUT and MSG_REQUEST
                        // messages and dismisses the loading dialog.
                        view.stopRequest();
                        break;
                }

            }
        }

        private void startLoading() {
            // The task is posted rather than run directly, so the request starts on a later pass
            // of this handler's looper.
            post(sendRequestTask);
            if (viewRef != null && viewRef.get() != null) {
                PostMessageView view = viewRef.get();
                if (view.getContext() instanceof BaseActivity) {
                    ((BaseActivity) view.getContext()).buildLoadingDialog(false).show();
                }
            }
        }

        private void cancelPending() {
            removeMessages(MSG_TIMEOUT);
            removeMessages(MSG_REQUEST);
        }

        private void scheduleRequest() {
            // Queues one more request after one second. Nothing here repeats it, so the caller
            // must call again for each retry.
            postDelayed(sendRequestTask, RETRY_DELAY_MILLIS);
        }

        private void scheduleTimeout() {
            // MSG_TIMEOUT fires six seconds later unless cancelPending removes it first.
            sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MILLIS);
        }

    }

}
