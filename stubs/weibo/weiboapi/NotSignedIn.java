// Part of the Sina Weibo stand-in (not an SDK class): the answer of its open API calls, which need a
// signed-in user and there is none.
package weiboapi;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

final class NotSignedIn {

    private NotSignedIn() {
    }

    static void answer(final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("{\"error\":\"not signed in\"}"));
            }
        });
    }
}
