// Stand-in for the Sina Weibo SDK's SsoHandler (under the package the app imports it from), a sign-in
// service: there is no Weibo here, so every sign-in answers cancelled on the main thread.
package weibosso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import weiboauth.AuthInfo;
import weiboauth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
