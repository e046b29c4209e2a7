/*
 * Checks a red-packet password that the user types in. CommandView inflates its layout and hands
 * the views to a CommandHolder, which wires the input and the confirm button once setHint is
 * called. On confirm, the trimmed text is sent with the member id and the password type. A loading
 * overlay shows progress and then either success or the server's error description. When the
 * LoadingView animation ends, a CommandHandler message hides the overlay (after 3000 ms on
 * success, also clearing the input; at once on failure), and the registered CommandCallback hears
 * the outcome.
 */
package com.gartetec.common.redpacket;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.view.LoadingView;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.redpackethandler.SendPassword;

import app.effect.LoadingDialogListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.KeyboardUtils;

import java.lang.ref.WeakReference;

/**
 * 口令输入组件
 */
public class CommandView extends FrameLayout {
    /**
     * Owns all child views and the verification flow; initView creates it, so it is non-null once
     * either constructor returns.
     */
    private CommandHolder holder;

    //设置口令校验结果的回调
    public void setCallback(CommandCallback callback) {
        // Stored on the holder and read only after a verification animation ends, so it can be set
        // or replaced at any time before then.
        holder.setCallback(callback);
    }

    public CommandView(@NonNull Context context) {
        this(context, null);
    }

    public CommandView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super so getContext() is available for inflation; the one-argument
        // constructor reaches it through the two-argument one.
        initView();
    }

    private void initView() {
        // Inflates view_command with this view as parent and attaches it, so the holder's
        // findViewById calls can find the children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_command, this);
        holder = new CommandHolder(this);
    }

    /**
     * Must be called before the input does anything: it sets the hint and installs both click
     * listeners, binding pwdType into every verification request. Calling it again replaces the
     * listeners with ones for the new pwdType.
     */
    public void setHint(String pwdType, String hint) {
        holder.setupListeners(pwdType, hint);
    }

    public void setEventId(String eventId) {
        // Both click listeners use it as the tracking id and read it at click time, so it may be
        // set after setHint; it stays null until set.
        holder.eventId = eventId;
    }

    public interface CommandCallback {
        void onSuccess();//口令验证成功

        void onFailure();//口令验证失败
    }

    /**
     * Handles messages on the Looper that was current when the holder was built. It holds the
     * holder weakly, so a message whose holder has been collected is skipped.
     */
    private static class CommandHandler extends Handler {

        private static final int MSG_RESET = 1;
        private static final int MSG_HIDE = 2;

        /**
         * Time the success result stays on screen before MSG_RESET clears it; the failure path
         * posts MSG_HIDE with a delay of 0 instead.
         */
        private static final int DELAY_MS = 3000;

        private WeakReference<CommandHolder> holderRef;

        public CommandHandler(CommandHolder holder) {
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (holderRef == null || holderRef.get() == null) {
                return;
            }
            CommandHolder holder = holderRef.get();
            switch (msg.what) {
                case MSG_RESET:
                    // Only reset clears the typed password; MSG_HIDE below hides the overlay but
                    // keeps the text.
                    holder.queryInput.setText("");
                    holder.loadingView.setStatus(LoadingView.Status.Cancel);
                    holder.loadingLayout.setVisibility(GONE);
                    break;
                case MSG_HIDE:
                    holder.loadingView.setStatus(LoadingView.Status.Cancel);
                    holder.loadingLayout.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    }

    public static class CommandHolder {
        private View rootView;
        private View loadingLayout;
        private LoadingView loadingView;
        private TextView loadingTip;
        private EditText queryInput;
        private TextView confirmButton;

        private String eventId;
        private CommandHandler handler;

        private CommandCallback callback;

        public void setCallback(CommandCallback callback) {
            this.callback = callback;
        }

        public CommandHolder(View rootView) {
            this.rootView = rootView;

            loadingLayout = this.rootView.findViewById(R.id.llt_loading);
            // Being clickable, the overlay consumes taps that land on it while visible; it starts
            // hidden.
            loadingLayout.setClickable(true);
            loadingLayout.setVisibility(GONE);
            loadingView = this.rootView.findViewById(R.id.view_loading);
            loadingTip = this.rootView.findViewById(R.id.tv_loading_tip);
            queryInput = this.rootView.findViewById(R.id.et_query);
            confirmButton = this.rootView.findViewById(R.id.tv_confirm);

            handler = new CommandHandler(this);
        }

        public void setupListeners(final String pwdType, String hint) {
            queryInput.setHint(hint);
            queryInput.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    Tracker.trackEvent(v.getContext(), eventId, "shurukuang");
                }
            });
            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    Tracker.trackEvent(v.getContext(), eventId, "queding");
                    KeyboardUtils.hideKeyboard(v.getContext(), queryInput);
                    verifyPassword(pwdType);
                }
            });
        }

        /**
         * Shows the overlay in Loading state before the request starts. onSuccess and onError only
         * set the final LoadingView status and a progress listener; the callback fires when that
         * status animation finishes, not when the response arrives.
         */
        private void verifyPassword(final String pwdType) {
            final Context context = rootView.getContext();
            SendPassword.ReqBody reqBody = new SendPassword.ReqBody();
            reqBody.memberId = AppPreferences.getMemberId(context);
            // Input is trimmed, so an entry of only spaces is sent as an empty password.
            reqBody.passWord = queryInput.getText().toString().trim();
            reqBody.pwdType = pwdType;

            loadingLayout.setVisibility(VISIBLE);
            loadingView.setStatus(LoadingView.Status.Loading);
            // Clears any tip left from the previous attempt.
            loadingTip.setText("");
            new HttpTask<EmptyBody>(new DefaultViewHost(context), reqBody) {
                @Override
                protected void onSuccess(HttpResult<EmptyBody> result) {
                    super.onSuccess(result);
                    loadingLayout.setVisibility(VISIBLE);
                    // Success tip is green; the failure tip is red.
                    loadingTip.setTextColor(Color.parseColor("#11c876"));
                    loadingTip.setText(R.string.verify_password_success_tips);
                    loadingView.setStatus(LoadingView.Status.Success);
                    loadingView.setProgressListener(new LoadingView.ProgressListener() {
                        @Override
                        public void onProgressEnd(LoadingView loadingView) {
                            // The result stays visible for DELAY_MS (3000 ms) before MSG_RESET
                            // hides the overlay and clears the input; the callback below runs
                            // right away, before that reset.
                            handler.sendEmptyMessageDelayed(CommandHandler.MSG_RESET, CommandHandler.DELAY_MS);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }

                @Override
                protected void onError(@NonNull HttpError error) {
                    super.onError(error);
                    loadingLayout.setVisibility(VISIBLE);
                    loadingTip.setTextColor(Color.RED);
                    // Tip shows the response description from the error's header.
                    loadingTip.setText(error.getHeader().getRspDesc());
                    loadingView.setStatus(LoadingView.Status.Failed);
                    loadingView.setProgressListener(new LoadingView.ProgressListener() {
                        @Override
                        public void onProgressEnd(LoadingView loadingView) {
                            // Even with a delay of 0 the message is posted, so the overlay is
                            // hidden on a later loop pass, after the callback below has already
                            // run.
                            handler.sendEmptyMessageDelayed(CommandHandler.MSG_HIDE, 0);
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    });
                }
            }.appendUIEffect(LoadingDialogListener.createCancelable(false))
                    .ignoreError().startRequest();
        }
    }

}
