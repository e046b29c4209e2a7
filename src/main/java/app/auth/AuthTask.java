/*
 * Requests a login through AuthApi and reports the outcome to a LoginListener on the main thread.
 * The constructor must run first: it builds the authApi and handler that execute relies on.
 * execute passes the app credentials to authApi.request, and the callback turns the JSON reply
 * into a Message. A reply with "uniqueid" becomes a success carrying the id and token in a Bundle;
 * anything else becomes a failure. LoginHandler unpacks that message and calls the listener, if it
 * is still reachable.
 */
package app.auth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.pay.ActivityTask;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import auth.AuthApi;
import auth.AuthCallback;

public class AuthTask extends ActivityTask {
    private static final int WHAT_SUCCESS = 1;
    private static final int WHAT_FAILURE = 2;

    private static final String UNIQUE_ID_KEY = "uniqueid";
    private static final String ACCESS_TOKEN_KEY = "accessToken";

    private String appId;
    private String appSecret;
    private LoginHandler handler;
    private AuthApi authApi;

    public AuthTask(Activity activity,
                    String appId,
                    String appSecret,
                    LoginListener listener) {
        super(activity);
        this.appId = appId;
        this.appSecret = appSecret;
        authApi = AuthApi.getInstance(activity);
        handler = new LoginHandler(listener);
    }

    @Override
    public void execute() {
        authApi.request(appId, appSecret, 2, new AuthCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // obtainMessage sets this handler as the target, so sendMessage below delivers to
                // LoginHandler.handleMessage whatever thread this callback runs on.
                Message message = handler.obtainMessage();
                Bundle bundle;
                // A null reply and a reply without "uniqueid" both count as failure. A missing
                // access token does not: optString then yields an empty string.
                if (jsonObject != null && jsonObject.has(UNIQUE_ID_KEY)) {
                    message.what = WHAT_SUCCESS;
                    bundle = new Bundle();
                    bundle.putString(UNIQUE_ID_KEY, jsonObject.optString(UNIQUE_ID_KEY));
                    bundle.putString(ACCESS_TOKEN_KEY, jsonObject.optString(ACCESS_TOKEN_KEY));
                    message.setData(bundle);
                } else {
                    message.what = WHAT_FAILURE;
                }
                handler.sendMessage(message);
            }
        });
    }

    public interface LoginListener {
        void onSuccess(String uniqueId, String accessToken);
        void onFailure();
    }

    // Delivers results on the main thread; holds the listener weakly.
    private static class LoginHandler extends Handler {
        private WeakReference<LoginListener> listener;

        public LoginHandler(LoginListener listener) {
            super(Looper.getMainLooper());
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the weakly held listener has been collected, the message is dropped and neither
            // callback runs.
            LoginListener listener = this.listener.get();

            if (listener != null) {
                switch (msg.what) {
                    case WHAT_SUCCESS:
                        Bundle bundle = msg.getData();
                        // The empty-string defaults cover a Bundle lacking either key, so the
                        // listener never receives null here.
                        listener.onSuccess(bundle.getString(UNIQUE_ID_KEY, ""), bundle.getString(ACCESS_TOKEN_KEY, ""));
                        break;
                    case WHAT_FAILURE:
                        listener.onFailure();
                        break;
                    default: break;
                }
            }
        }
    }
}
