/*
 * Starts QQ authorization for the given activity with the "all" scope; the SDK reports the outcome
 * to the listener passed in.
 */
package login.qq;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ登录：向QQ请求授权，结果交给登录页的监听器
 */
public class QqLogin {

    private final Activity activity;
    private final String apiKey;
    private final IUiListener listener;

    public QqLogin(@NonNull Activity activity, String apiKey, @NonNull IUiListener listener) {
        this.activity = activity;
        this.apiKey = apiKey;
        this.listener = listener;
    }

    public void login() {
        // A new Tencent instance is created from the API key on every login call.
        Tencent.createInstance(apiKey, activity).login(activity, "all", listener);
    }
}
